package com.dramevo.standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The bulletin's pub/sub over RESP on the server's one port: AUTH with an access token, then
 * SUBSCRIBE / UNSUBSCRIBE room ids; a room change is pushed as ["message", roomId, GameStatus
 * JSON], a closed room with an empty payload.
 */
final class Bulletin implements StandInServer.LineProtocol {
    private static final Bulletin INSTANCE = new Bulletin();

    private final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();

    static Bulletin get() {
        return INSTANCE;
    }

    @Override
    public boolean accepts(String firstLine) {
        return firstLine.startsWith("*");
    }

    /** Sends the payload to every connection subscribed to the channel. */
    void publish(String channel, String payload) {
        for (Subscriber s : subscribers) {
            if (s.channels.contains(channel)) {
                s.send("message", channel, payload);
            }
        }
    }

    @Override
    public void serve(String firstLine, InputStream in, OutputStream out) throws IOException {
        Subscriber me = new Subscriber(out);
        subscribers.add(me);
        try {
            String line = firstLine;
            while (line != null) {
                // Every command must be a RESP array, unlike Redis, which also takes inline
                // commands. A later line without a leading "*" fails in Integer.parseInt, and that
                // exception ends the connection.
                List<String> command = readArray(line, in);
                if (!command.isEmpty()) {
                    handle(me, command);
                }
                line = StandInServer.readLine(in);
            }
        } finally {
            subscribers.remove(me);
        }
    }

    private void handle(Subscriber me, List<String> command) throws IOException {
        String name = command.get(0).toLowerCase();
        List<String> args = command.subList(1, command.size());
        if (name.equals("auth")) {
            me.authed = args.size() == 1 && Accounts.isToken(args.get(0));
            me.raw(me.authed ? "+OK\r\n" : "-ERR invalid password\r\n");
        } else if (!me.authed) {
            me.raw("-NOAUTH Authentication required.\r\n");
        } else if (name.equals("subscribe")) {
            for (String ch : args) {
                me.channels.add(ch);
                me.confirm("subscribe", ch);
            }
        } else if (name.equals("unsubscribe")) {
            List<String> drop = args.isEmpty() ? new ArrayList<>(me.channels) : args;
            if (drop.isEmpty()) {
                me.confirm("unsubscribe", null);
            }
            for (String ch : drop) {
                me.channels.remove(ch);
                me.confirm("unsubscribe", ch);
            }
        } else if (name.equals("ping")) {
            // Always a plain +PONG, unlike Redis, which under RESP2 answers a connection holding
            // subscriptions with the array ["pong", ""].
            me.raw("+PONG\r\n");
        } else {
            me.raw("-ERR unknown command '" + name + "'\r\n");
        }
    }

    /** Reads the rest of an array of bulk strings whose "*n" line has been read. */
    private static List<String> readArray(String head, InputStream in) throws IOException {
        int n = Integer.parseInt(head.substring(1).trim());
        List<String> parts = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            String len = StandInServer.readLine(in);
            if (len == null || !len.startsWith("$")) {
                throw new IOException("expected a bulk string");
            }
            byte[] data = new byte[Integer.parseInt(len.substring(1))];
            int off = 0;
            while (off < data.length) {
                int r = in.read(data, off, data.length - off);
                if (r < 0) {
                    throw new IOException("connection closed");
                }
                off += r;
            }
            StandInServer.readLine(in);
            parts.add(new String(data, StandardCharsets.UTF_8));
        }
        return parts;
    }

    private static final class Subscriber {
        final OutputStream out;
        final Set<String> channels = new LinkedHashSet<>();
        volatile boolean authed;

        Subscriber(OutputStream out) {
            this.out = out;
        }

        synchronized void raw(String s) throws IOException {
            out.write(s.getBytes(StandardCharsets.UTF_8));
            out.flush();
        }

        void confirm(String kind, String channel) throws IOException {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            b.write(("*3\r\n").getBytes(StandardCharsets.UTF_8));
            bulk(b, kind);
            bulk(b, channel);
            b.write((":" + channels.size() + "\r\n").getBytes(StandardCharsets.UTF_8));
            raw(b.toString("UTF-8"));
        }

        void send(String... parts) {
            try {
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                b.write(("*" + parts.length + "\r\n").getBytes(StandardCharsets.UTF_8));
                for (String p : parts) {
                    bulk(b, p);
                }
                raw(b.toString("UTF-8"));
            } catch (IOException ignored) {
                // The reading side notices the closed connection and drops the subscriber.
            }
        }

        private static void bulk(ByteArrayOutputStream b, String s) throws IOException {
            if (s == null) {
                b.write("$-1\r\n".getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] data = s.getBytes(StandardCharsets.UTF_8);
            b.write(("$" + data.length + "\r\n").getBytes(StandardCharsets.UTF_8));
            b.write(data);
            b.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
    }
}

package com.dramevo.standin;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the game's web service (web API, content files, game rooms, bulletin pub/sub):
 * one small server on a 127.0.0.1 port, keeping its state in memory. Every app host resolves to
 * it through the system property "minemultiplayer.server". HTTP/1.1 (Content-Length bodies,
 * Connection: close) is the default; other socket protocols are told apart by the first line the
 * client sends (the bulletin's RESP starts with '*').
 */
public final class StandInServer {

    /** Answers one HTTP request; may throw Reply.Failure to answer with an error. */
    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    /** A socket protocol other than HTTP, chosen by the first line the client sends. */
    public interface LineProtocol {
        boolean accepts(String firstLine);

        void serve(String firstLine, InputStream in, OutputStream out) throws IOException;
    }

    public static final String SETTING = "minemultiplayer.server";
    /** Address of the server already running in this JVM, whichever class loader started it. */
    private static final String RUNNING = "standin.server.running";

    private final ServerSocket socket;
    private final List<Route> routes = new CopyOnWriteArrayList<>();
    private final List<LineProtocol> protocols = new CopyOnWriteArrayList<>();

    /**
     * Starts the one server of this JVM (once) and points the app's setting at it; returns its
     * "127.0.0.1:port". Test sandboxes load classes anew, so the JVM's system properties (and
     * their lock) record the running server.
     */
    public static String start() {
        synchronized (System.getProperties()) {
            String running = System.getProperty(RUNNING);
            if (running == null) {
                StandInServer server;
                try {
                    server = new StandInServer();
                } catch (IOException e) {
                    throw new IllegalStateException("stand-in server did not start", e);
                }
                // One registration line per area.
                Accounts.register(server);
                Social.register(server);
                Records.register(server);
                Content.register(server);
                MarketMaps.register(server);
                GameRooms.register(server);
                Avatars.register(server);
                Chat.register(server);
                server.protocol(Bulletin.get());
                server.protocol(Relay.get());
                Thread accept = new Thread(server::acceptLoop, "stand-in-server");
                accept.setDaemon(true);
                accept.start();
                running = server.address();
                System.setProperty(RUNNING, running);
            }
            System.setProperty(SETTING, running);
            return running;
        }
    }

    private StandInServer() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
    }

    public String address() {
        return "127.0.0.1:" + socket.getLocalPort();
    }

    /** Registers a handler for a method and a path pattern such as "/api/v1/user/{userId}/friends". */
    public void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    public void protocol(LineProtocol protocol) {
        protocols.add(protocol);
    }

    private void acceptLoop() {
        while (true) {
            try {
                final Socket client = socket.accept();
                Thread t = new Thread(() -> serve(client), "stand-in-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try (Socket s = client) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            String first = readLine(in);
            if (first == null) {
                return;
            }
            for (LineProtocol p : protocols) {
                if (p.accepts(first)) {
                    p.serve(first, in, out);
                    return;
                }
            }
            Reply reply;
            try {
                reply = dispatch(Request.read(first, in));
            } catch (Reply.Failure f) {
                reply = f.reply;
            } catch (Exception e) {
                reply = Reply.text(500, String.valueOf(e));
            }
            reply.write(out);
        } catch (IOException ignored) {
        }
    }

    private Reply dispatch(Request request) throws Exception {
        boolean pathKnown = false;
        for (Route r : routes) {
            Map<String, String> params = r.match(request.path);
            if (params == null) {
                continue;
            }
            pathKnown = true;
            if (r.method.equals(request.method)) {
                request.pathParams = params;
                return r.handler.handle(request);
            }
        }
        // This 405 carries no Allow header, unlike HTTP, which requires one listing the methods
        // the path accepts.
        return Reply.text(pathKnown ? 405 : 404, request.method + " " + request.path);
    }

    /** Reads a line ending in LF (a CR before it is dropped); null at the end of the stream. */
    public static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            line.write(b);
        }
        if (b == -1 && line.size() == 0) {
            return null;
        }
        String s = new String(line.toByteArray(), StandardCharsets.UTF_8);
        return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/");
            this.handler = handler;
        }

        Map<String, String> match(String path) {
            String[] got = path.split("/");
            if (got.length != parts.length) {
                return null;
            }
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{") && parts[i].endsWith("}")) {
                    params.put(parts[i].substring(1, parts[i].length() - 1), decode(got[i]));
                } else if (!parts[i].equals(got[i])) {
                    return null;
                }
            }
            return params;
        }
    }

    static <T> List<T> page(List<T> all, Integer page, Integer size) {
        if (page == null || size == null || size <= 0) {
            return all;
        }
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}

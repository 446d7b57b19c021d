package com.dramevo.standin;

import com.dramevo.standin.Accounts.Account;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The rooms' relay, reached at the game address of the create/enter replies (stand-in for the game
 * service's relay; its client is the relay library stubs/native/router.c, whose header gives the
 * protocol). A player joins with the relay token of the room it entered, is announced to those
 * already there (it knows them from the enter reply, the host first) and passes game datagrams to
 * and from the host; the host kicks or bans guests. Leaving the relay leaves the room; the host
 * leaving closes it. Error codes are the library's: -12 refused, -32 host gone, -33 kicked,
 * -34 joined again elsewhere, -35 room closed.
 */
final class Relay implements StandInServer.LineProtocol {
    private static final Relay INSTANCE = new Relay();

    private final Map<String, Map<Long, Conn>> rooms = new HashMap<>();
    private final Map<String, Long> nextRid = new HashMap<>();
    private final Map<String, Set<Long>> banned = new HashMap<>();

    static Relay get() {
        return INSTANCE;
    }

    @Override
    public boolean accepts(String firstLine) {
        return firstLine.startsWith("RELAY ");
    }

    @Override
    public void serve(String firstLine, InputStream in, OutputStream out) throws IOException {
        // RELAY <host> <userId> <token> <gameType> <netType> <version> <nickname>
        String[] hello = firstLine.split(" ", 8);
        Conn me;
        synchronized (Accounts.STATE) {
            me = join(hello, out);
        }
        if (me == null) {
            return;
        }
        try {
            String line;
            while ((line = StandInServer.readLine(in)) != null && !line.equals("BYE")) {
                String[] p = line.split(" ");
                if (p[0].equals("PING") && p.length == 3) {
                    ping(me, p[1], Integer.parseInt(p[2]));
                } else if ((p[0].equals("KICK") || p[0].equals("BLACK")) && p.length == 2 && me.host) {
                    remove(me, Long.parseLong(p[1]), p[0].equals("BLACK"));
                } else if (p[0].equals("DATA") && p.length == 3) {
                    byte[] data = new byte[Integer.parseInt(p[2])];
                    int off = 0;
                    while (off < data.length) {
                        int n = in.read(data, off, data.length - off);
                        if (n < 0) {
                            return;
                        }
                        off += n;
                    }
                    forward(me, Long.parseLong(p[1]), data);
                }
            }
        } finally {
            synchronized (Accounts.STATE) {
                leave(me);
            }
        }
    }

    private Conn join(String[] hello, OutputStream out) throws IOException {
        Conn me = new Conn(out);
        long userId;
        try {
            me.host = hello[1].equals("1");
            userId = Long.parseLong(hello[2]);
        } catch (RuntimeException e) {
            me.send("ERR -12");
            return null;
        }
        JsonObject game = GameRooms.gameOf(userId);
        String roomId = game == null ? null : game.get("id").getAsString();
        String token = roomId == null ? null : GameRooms.token(roomId, userId);
        boolean isHost = game != null && game.get("hostId").getAsLong() == userId;
        Account account = Accounts.byId(userId);
        if (hello.length < 8 || token == null || !token.equals(hello[3]) || me.host != isHost
                || bans(roomId).contains(userId)) {
            me.send("ERR -12");
            return null;
        }
        Map<Long, Conn> room = rooms.computeIfAbsent(roomId, k -> new LinkedHashMap<>());
        for (Conn old : new ArrayList<>(room.values())) {
            if (old.userId == userId) {
                drop(room, old);
                old.end(-34);
            }
        }
        me.roomId = roomId;
        me.userId = userId;
        long next = nextRid.getOrDefault(roomId, 2L);
        me.rid = isHost ? 1 : next;
        if (!isHost) {
            nextRid.put(roomId, next + 1);
        }
        String name = hello[7].replace('\t', ' ');
        String pic = account.picUrl == null ? "" : account.picUrl.replace('\t', ' ');
        me.in = "IN\t" + userId + "\t" + me.rid + "\t" + account.level() + "\t" + account.growth + "\t"
                + (account.visitor ? 1 : 0) + "\t" + name + "\t" + pic + "\t" + name;
        me.send("OK " + me.rid);
        for (Conn other : room.values()) {
            other.send(me.in);
        }
        room.put(me.rid, me);
        return me;
    }

    /** Answers a ping with the host's last round trip; a room the hall has closed ends here. */
    private void ping(Conn me, String time, int rtt) throws IOException {
        int hostRtt;
        synchronized (Accounts.STATE) {
            me.rtt = rtt;
            Map<Long, Conn> room = rooms.get(me.roomId);
            if (room == null || room.get(me.rid) != me) {
                return;
            }
            if (GameRooms.gameById(me.roomId) == null) {
                rooms.remove(me.roomId);
                for (Conn c : room.values()) {
                    c.end(-35);
                }
                return;
            }
            Conn host = room.get(1L);
            hostRtt = host == null ? 0 : host.rtt;
        }
        me.send("PONG " + time + " " + hostRtt);
    }

    private void remove(Conn host, long rid, boolean ban) {
        synchronized (Accounts.STATE) {
            Map<Long, Conn> room = rooms.get(host.roomId);
            Conn guest = room == null || rid == 1 ? null : room.get(rid);
            if (guest != null) {
                if (ban) {
                    bans(host.roomId).add(guest.userId);
                }
                guest.end(-33);
            }
        }
    }

    /** The host's datagrams go to the guest it names; a guest's go to the host. */
    private void forward(Conn from, long rid, byte[] data) {
        Conn to;
        synchronized (Accounts.STATE) {
            Map<Long, Conn> room = rooms.get(from.roomId);
            to = room == null ? null : room.get(from.host ? rid : 1L);
        }
        if (to != null && to != from) {
            to.sendData(from.rid, data);
        }
    }

    private void leave(Conn me) {
        Map<Long, Conn> room = rooms.get(me.roomId);
        if (room == null || room.get(me.rid) != me) {
            return;
        }
        drop(room, me);
        if (me.host) {
            rooms.remove(me.roomId);
            for (Conn guest : room.values()) {
                guest.end(-32);
            }
        }
        GameRooms.leave(me.roomId, me.userId);
    }

    private static void drop(Map<Long, Conn> room, Conn gone) {
        room.remove(gone.rid);
        for (Conn c : room.values()) {
            c.send("OUT " + gone.rid);
        }
    }

    private Set<Long> bans(String roomId) {
        return banned.computeIfAbsent(roomId, k -> new HashSet<>());
    }

    private static final class Conn {
        final OutputStream out;
        String roomId;
        long userId;
        long rid;
        boolean host;
        String in;
        volatile int rtt;

        Conn(OutputStream out) {
            this.out = out;
        }

        synchronized void send(String line) {
            try {
                out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException ignored) {
                // The reading side sees the closed connection and leaves.
            }
        }

        synchronized void sendData(long fromRid, byte[] data) {
            try {
                out.write(("DATA " + fromRid + " " + data.length + "\n").getBytes(StandardCharsets.UTF_8));
                out.write(data);
                out.flush();
            } catch (IOException ignored) {
            }
        }

        /** Tells the player why and closes its connection; its reading side then ends. */
        synchronized void end(int code) {
            send("ERR " + code);
            try {
                out.close();
            } catch (IOException ignored) {
            }
        }
    }
}

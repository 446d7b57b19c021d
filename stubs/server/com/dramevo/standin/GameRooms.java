package com.dramevo.standin;

import com.dramevo.standin.Accounts.Account;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.dramevo.standin.Accounts.on;

/**
 * The game hall: rooms listed, created and entered per area, each with its host's and guests'
 * relay tokens and the relay address (this server). A room's id is its host's user id; a host
 * opening a new room closes the old one. Every change of a room goes out on the bulletin as its
 * GameStatus, an empty payload when it closes. Answers carry a code: 1 done, 2 room full,
 * 3 wrong token or password, 4 no such room or bad request, 11 visitor may not open a room or
 * the host blacklisted the guest, 103 the room takes no visitors.
 */
final class GameRooms {
    private static final int PAGE = 20;

    static final class Room {
        final JsonObject data = new JsonObject();
        final int areaId;
        final long created = System.currentTimeMillis();
        final String password;
        final List<Long> banned = new ArrayList<>();
        final Map<Long, JsonObject> players = new LinkedHashMap<>();
        final Map<Long, String> tokens = new LinkedHashMap<>();
        long nextRid = 1;

        Room(int areaId, String password) {
            this.areaId = areaId;
            this.password = password == null ? "" : password;
        }

        String id() {
            return data.get("id").getAsString();
        }
    }

    private static final Map<String, Room> rooms = new LinkedHashMap<>();
    /** The last game of each closed room, for the histories that name it. */
    private static final Map<String, JsonObject> closed = new LinkedHashMap<>();

    static void register(StandInServer server) {
        on(server, "GET", "/game/v1/rooms", r -> {
            JsonObject result = new JsonObject();
            JsonArray list = new JsonArray();
            result.add("gameList", list);
            if (!authorized(r)) {
                return Reply.json(result);
            }
            int type = r.intParam("gameType") == null ? 0 : r.intParam("gameType");
            String version = r.param("gameVersion");
            List<Room> found = new ArrayList<>();
            for (Room room : rooms.values()) {
                // The list's type 0 means every type; rooms are created on the same 1-based scale.
                if (room.areaId == r.longParam("areaId")
                        && (type == 0 || room.data.get("gameType").getAsInt() == type)
                        && (version == null || version.isEmpty() || version.equals(room.data.get("gameVersion").getAsString()))) {
                    found.add(0, room);
                }
            }
            int from = r.param("iTor") == null ? 0 : Integer.parseInt(r.param("iTor"));
            for (int i = from; i < Math.min(found.size(), from + PAGE); i++) {
                list.add(found.get(i).data);
            }
            result.addProperty("iTor", from + PAGE < found.size() ? String.valueOf(from + PAGE) : null);
            return Reply.json(result);
        });
        on(server, "POST", "/game/v1/rooms", r -> {
            Account host = Accounts.byToken(r.header("Access-Token"));
            JsonObject p = Reply.GSON.fromJson(r.text(), JsonObject.class);
            if (!authorized(r)) {
                return code(3);
            }
            if (host.visitor) {
                return code(11);
            }
            int areaId = (int) r.longParam("areaId");
            if (areaId == 0 || Accounts.str(p, "roomName") == null || !p.has("maxGuest")) {
                return code(4);
            }
            Room old = rooms.get(String.valueOf(host.id));
            if (old != null) {
                close(old.id());
            }
            Room room = new Room(areaId, Accounts.str(p, "password"));
            room.data.addProperty("id", String.valueOf(host.id));
            room.data.addProperty("name", Accounts.str(p, "roomName"));
            room.data.addProperty("hostId", host.id);
            room.data.addProperty("picUrl", Accounts.str(p, "hostPicUrl"));
            room.data.addProperty("level", p.has("hostLevel") ? p.get("hostLevel").getAsInt() : host.level());
            room.data.addProperty("gameVersion", Accounts.str(p, "gameVersion"));
            room.data.addProperty("gameType", p.has("gameType") ? p.get("gameType").getAsInt() : 0);
            room.data.addProperty("netType", 0);
            room.data.addProperty("pri", room.password.isEmpty() ? 0 : 1);
            room.data.addProperty("mapSize", p.has("mapSize") ? p.get("mapSize").getAsLong() : 0);
            room.data.addProperty("ping", 0);
            room.data.addProperty("maxGuest", p.get("maxGuest").getAsInt());
            room.data.addProperty("curGuest", 0);
            room.data.addProperty("noVisitor", p.has("novst") ? p.get("novst").getAsInt() : 0);
            room.data.addProperty("suspend", false);
            if (p.has("bls") && p.get("bls").isJsonArray()) {
                p.getAsJsonArray("bls").forEach(e -> room.banned.add(e.getAsLong()));
            }
            String token = join(room, host, Accounts.str(p, "hostNickName"), p.has("hostExp") ? p.get("hostExp").getAsLong() : host.growth);
            rooms.put(room.id(), room);
            JsonObject result = new JsonObject();
            result.addProperty("code", 1);
            result.add("gameData", room.data);
            result.addProperty("hostToken", token);
            result.addProperty("gameAddr", server.address());
            return Reply.json(result);
        });
        on(server, "POST", "/game/v1/rooms/enter", r -> {
            Account guest = Accounts.byToken(r.header("Access-Token"));
            JsonObject p = Reply.GSON.fromJson(r.text(), JsonObject.class);
            if (!authorized(r)) {
                return code(3);
            }
            String gameId = Accounts.str(p, "gameId");
            Room room = gameId == null ? null : rooms.get(gameId);
            if (gameId == null && p.has("fast") && p.get("fast").getAsBoolean()) {
                for (Room each : rooms.values()) {
                    if (each.areaId == r.longParam("areaId") && each.password.isEmpty() && !each.players.containsKey(guest.id)
                            && each.data.get("curGuest").getAsInt() < each.data.get("maxGuest").getAsInt()) {
                        room = each;
                    }
                }
            }
            if (room == null) {
                return code(4);
            }
            if (!room.players.containsKey(guest.id)) {
                if (room.banned.contains(guest.id) || Accounts.other(room.data.get("hostId").getAsLong()).blacklist.contains(guest.id)) {
                    return code(11);
                }
                if (guest.visitor && room.data.get("noVisitor").getAsInt() == 1) {
                    return code(103);
                }
                if (!room.password.equals(Accounts.str(p, "password") == null ? "" : Accounts.str(p, "password"))) {
                    return code(3);
                }
                if (room.data.get("curGuest").getAsInt() >= room.data.get("maxGuest").getAsInt()) {
                    return code(2);
                }
                join(room, guest, Accounts.str(p, "guestNickName"), p.has("guestExp") ? p.get("guestExp").getAsLong() : guest.growth);
                room.data.addProperty("curGuest", room.players.size() - 1);
            }
            Records.joined(guest, game(room));
            publish(room);
            JsonObject result = new JsonObject();
            result.addProperty("code", 1);
            result.add("gameData", room.data);
            result.addProperty("guestToken", room.tokens.get(guest.id));
            result.addProperty("gameAddr", server.address());
            JsonArray users = new JsonArray();
            room.players.values().forEach(users::add);
            result.add("userList", users);
            return Reply.json(result);
        });
    }

    /** The room a user hosts or plays in, in the app's Game shape; null when none. */
    static JsonObject gameOf(long userId) {
        for (Room room : rooms.values()) {
            if (room.players.containsKey(userId)) {
                return game(room);
            }
        }
        return null;
    }

    static JsonObject gameById(String id) {
        Room room = rooms.get(id);
        return room == null ? null : game(room);
    }

    /** The game of a room, open or closed; null when the hall never had it. */
    static JsonObject gameEver(String id) {
        return rooms.containsKey(id) ? gameById(id) : closed.get(id);
    }

    /** A player leaves the room (for the relay); the host leaving closes it. */
    static void leave(String roomId, long userId) {
        synchronized (Accounts.STATE) {
            Room room = rooms.get(roomId);
            if (room == null || room.players.remove(userId) == null) {
                return;
            }
            if (room.data.get("hostId").getAsLong() == userId) {
                close(roomId);
            } else {
                room.data.addProperty("curGuest", room.players.size() - 1);
                publish(room);
            }
        }
    }

    /** The relay token of a player in a room, or null (for the relay). */
    static String token(String roomId, long userId) {
        synchronized (Accounts.STATE) {
            Room room = rooms.get(roomId);
            return room == null ? null : room.tokens.get(userId);
        }
    }

    private static void close(String roomId) {
        closed.put(roomId, game(rooms.remove(roomId)));
        Bulletin.get().publish(roomId, "");
    }

    private static void publish(Room room) {
        JsonObject status = new JsonObject();
        status.add("curGuest", room.data.get("curGuest"));
        status.add("ping", room.data.get("ping"));
        status.add("suspend", room.data.get("suspend"));
        Bulletin.get().publish(room.id(), status.toString());
    }

    private static boolean authorized(Request r) {
        Account a = Accounts.byToken(r.header("Access-Token"));
        return a != null && a.id == r.longParam("userId");
    }

    private static String join(Room room, Account a, String nickName, long exp) {
        JsonObject user = new JsonObject();
        user.addProperty("id", a.id);
        user.addProperty("name", nickName != null ? nickName : a.nickName);
        user.addProperty("pic", a.picUrl);
        user.addProperty("rid", room.nextRid);
        user.addProperty("rname", nickName != null ? nickName : a.nickName);
        user.addProperty("lev", a.level());
        user.addProperty("exp", exp);
        user.addProperty("vst", a.visitor ? 1 : 0);
        room.nextRid++;
        room.players.put(a.id, user);
        String token = UUID.randomUUID().toString();
        room.tokens.put(a.id, token);
        return token;
    }

    private static JsonObject game(Room room) {
        JsonObject g = new JsonObject();
        g.addProperty("areaId", room.areaId);
        g.addProperty("createTime", room.created);
        g.add("engineVer", room.data.get("gameVersion"));
        g.add("id", room.data.get("id"));
        g.add("name", room.data.get("name"));
        g.add("type", room.data.get("gameType"));
        g.add("hostId", room.data.get("hostId"));
        g.add("maxUser", room.data.get("maxGuest"));
        g.add("netType", room.data.get("netType"));
        g.add("ping", room.data.get("ping"));
        g.add("isPrivate", room.data.get("pri"));
        g.add("size", room.data.get("mapSize"));
        g.add("version", room.data.get("gameVersion"));
        return g;
    }

    private static Reply code(int code) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        return Reply.json(result);
    }
}

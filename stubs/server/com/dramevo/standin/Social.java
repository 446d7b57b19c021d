package com.dramevo.standin;

import com.dramevo.standin.Accounts.Account;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.dramevo.standin.Accounts.caller;
import static com.dramevo.standin.Accounts.on;
import static com.dramevo.standin.Accounts.other;
import static com.dramevo.standin.Accounts.self;

/**
 * Web API, people: friends and friend requests, follows and fans, blacklists, relations, user
 * profiles, search by user id and in-game invitations. A user's status is 1 while in a room, 0
 * while the app is open, 2 otherwise.
 */
final class Social {
    static void register(StandInServer server) {
        on(server, "GET", "/api/v3/user/{userId}/friends", r -> {
            Account me = self(r);
            return Reply.json(people(me, new ArrayList<>(me.friends)));
        });
        on(server, "POST", "/api/v1/user/{userId}/friends/request", r -> {
            Account me = self(r);
            Account to = other(r.longParam("friendId"));
            to.requests.removeIf(q -> q.get("sender").getAsLong() == me.id);
            JsonObject q = new JsonObject();
            q.addProperty("sender", me.id);
            q.addProperty("receiver", to.id);
            q.addProperty("name", me.nickName);
            q.addProperty("picUrl", me.picUrl);
            q.addProperty("sex", me.sex);
            q.addProperty("text", r.param("text"));
            q.addProperty("isAccept", false);
            q.addProperty("time", System.currentTimeMillis());
            to.requests.add(q);
            return Accounts.ok();
        });
        on(server, "GET", "/api/v1/user/{userId}/friends/requestlist", r -> Reply.json(requestsAfter(self(r), r.param("lastTime"))));
        on(server, "GET", "/api/v1/user/{userId}/friends/new-request-count", r -> {
            int count = 0;
            for (JsonObject q : requestsAfter(self(r), r.param("lastTime"))) {
                count += q.get("isAccept").getAsBoolean() ? 0 : 1;
            }
            return Reply.json(count);
        });
        on(server, "POST", "/api/v1/user/{userId}/friends/accept", r -> {
            Account me = self(r);
            Account from = other(r.longParam("friendId"));
            JsonObject request = null;
            for (JsonObject q : me.requests) {
                if (q.get("sender").getAsLong() == from.id) {
                    request = q;
                }
            }
            if (request == null) {
                throw Accounts.error(400, 4001, "no friend request");
            }
            request.addProperty("isAccept", true);
            me.friends.add(from.id);
            from.friends.add(me.id);
            return Reply.json(person(me, from));
        });
        on(server, "DELETE", "/api/v1/user/{userId}/friends/{friendId}", r -> {
            Account me = self(r);
            Account friend = other(r.longParam("friendId"));
            me.friends.remove(friend.id);
            friend.friends.remove(me.id);
            return Accounts.ok();
        });
        on(server, "POST", "/api/v1/user/{userId}/friends/{friendId}/black", r -> black(self(r), r.longParam("friendId"), true));
        on(server, "DELETE", "/api/v1/user/{userId}/friends/{friendId}/black", r -> black(self(r), r.longParam("friendId"), false));
        on(server, "POST", "/api/v1/user/{userId}/blackers/{blackId}", r -> black(self(r), r.longParam("blackId"), true));
        on(server, "DELETE", "/api/v1/user/{userId}/blackers/{blackId}", r -> black(self(r), r.longParam("blackId"), false));
        on(server, "GET", "/api/v1/user/{userId}/blackers", r -> {
            JsonArray list = new JsonArray();
            for (long id : self(r).blacklist) {
                Account a = other(id);
                JsonObject b = new JsonObject();
                b.addProperty("id", a.id);
                b.addProperty("userId", a.id);
                b.addProperty("level", a.level());
                b.addProperty("sex", a.sex);
                b.addProperty("nickName", a.nickName);
                b.addProperty("picUrl", a.picUrl);
                b.addProperty("isVisitor", a.visitor ? 1 : 0);
                list.add(b);
            }
            return Reply.json(list);
        });
        on(server, "POST", "/api/v1/user/{userId}/followers/{followId}", r -> {
            self(r).follows.add(other(r.longParam("followId")).id);
            return Accounts.ok();
        });
        on(server, "DELETE", "/api/v1/user/{userId}/followers/{followId}", r -> {
            self(r).follows.remove(r.longParam("followId"));
            return Accounts.ok();
        });
        on(server, "GET", "/api/v2/user/{targetId}/followers", r -> {
            Account target = other(r.longParam("targetId"));
            return Reply.json(StandInServer.page(people(caller(r), new ArrayList<>(target.follows)), r.intParam("page"), r.intParam("size")));
        });
        on(server, "GET", "/api/v2/user/{targetId}/fans", r -> {
            Account target = other(r.longParam("targetId"));
            return Reply.json(StandInServer.page(people(caller(r), fans(target)), r.intParam("page"), r.intParam("size")));
        });
        on(server, "GET", "/api/v1/user/{userId}/relationship/{otherUserId}", r -> Reply.json(relation(self(r), other(r.longParam("otherUserId")))));
        on(server, "GET", "/api/v1/user/{userId}/relationship", r -> {
            Account me = self(r);
            JsonArray list = new JsonArray();
            for (String key : String.valueOf(r.param("userIds")).split(",")) {
                for (Account a : Accounts.all()) {
                    if (key.trim().equals(String.valueOf(a.id)) || key.trim().equals(a.nickName)) {
                        list.add(relation(me, a));
                    }
                }
            }
            return Reply.json(list);
        });
        on(server, "GET", "/api/v2/user/{userId}/profiles/{otherUserId}", r -> {
            Account me = self(r);
            Account a = other(r.longParam("otherUserId"));
            JsonObject info = new JsonObject();
            info.addProperty("userId", a.id);
            info.addProperty("nickName", a.nickName);
            info.addProperty("picUrl", a.picUrl);
            info.addProperty("sex", a.sex);
            info.addProperty("birthday", a.birthday);
            info.addProperty("details", a.details);
            info.addProperty("email", a.email);
            info.addProperty("deviceToken", a.deviceToken);
            info.addProperty("level", a.level());
            info.addProperty("growth", a.growth);
            info.addProperty("fansCount", fans(a).size());
            info.addProperty("followCount", a.follows.size());
            info.addProperty("friendCount", a.friends.size());
            info.addProperty("isFollow", me.follows.contains(a.id));
            info.addProperty("isFriend", me.friends.contains(a.id));
            info.addProperty("isBlack", me.blacklist.contains(a.id));
            info.add("gameTypes", Records.gameTypes(a));
            info.addProperty("gameTimeAvg", Records.gameTimeAvg(a));
            return Reply.json(info);
        });
        on(server, "GET", "/api/v2/user/{userId}/search", r -> {
            Account me = self(r);
            Account a;
            try {
                a = other(Long.parseLong(String.valueOf(r.param("q")).trim()));
            } catch (NumberFormatException e) {
                throw Reply.fail(404, "no user " + r.param("q"));
            }
            JsonObject s = new JsonObject();
            s.addProperty("userId", a.id);
            s.addProperty("nickName", a.nickName);
            s.addProperty("picUrl", a.picUrl);
            s.addProperty("level", a.level());
            s.addProperty("sex", a.sex);
            s.addProperty("isFriend", me.friends.contains(a.id));
            JsonObject game = GameRooms.gameOf(a.id);
            s.addProperty("isOnline", game != null);
            if (game != null) {
                s.add("areaId", game.get("areaId"));
                s.add("gameId", game.get("id"));
                s.add("gameName", game.get("name"));
                s.add("gameType", game.get("type"));
                s.add("isPrivate", game.get("isPrivate"));
                s.add("netType", game.get("netType"));
                s.add("ping", game.get("ping"));
                s.add("size", game.get("size"));
                s.add("version", game.get("version"));
            }
            return Reply.json(s);
        });
        on(server, "POST", "/api/v2/user/{userId}/invite/{friendId}", r -> {
            Account me = self(r);
            Account friend = other(r.longParam("friendId"));
            if (GameRooms.gameOf(me.id) == null || !String.valueOf(GameRooms.gameOf(me.id).get("id").getAsString()).equals(r.param("gameId"))) {
                throw Accounts.error(400, 4002, "not in that room");
            }
            friend.invitedBy.add(me.id);
            return Accounts.ok();
        });
        on(server, "GET", "/api/v2/user/{userId}/friends-game-status", r -> {
            Account me = self(r);
            List<JsonObject> list = new ArrayList<>();
            for (long id : me.friends) {
                Account f = other(id);
                JsonObject i = new JsonObject();
                i.addProperty("userId", f.id);
                i.addProperty("nickName", f.nickName);
                i.addProperty("status", status(f));
                i.addProperty("isSend", f.invitedBy.contains(me.id));
                list.add(i);
            }
            return Reply.json(StandInServer.page(list, r.intParam("page"), r.intParam("size")));
        });
    }

    static List<Long> fans(Account a) {
        List<Long> fans = new ArrayList<>();
        for (Account each : Accounts.all()) {
            if (each.follows.contains(a.id)) {
                fans.add(each.id);
            }
        }
        return fans;
    }

    static int status(Account a) {
        return GameRooms.gameOf(a.id) != null ? 1 : a.online ? 0 : 2;
    }

    private static Reply black(Account me, long id, boolean black) {
        if (black) {
            me.blacklist.add(other(id).id);
        } else {
            me.blacklist.remove(id);
        }
        return Accounts.ok();
    }

    private static List<JsonObject> requestsAfter(Account me, String lastTime) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject q : me.requests) {
            if (lastTime == null || q.get("time").getAsLong() > Long.parseLong(lastTime)) {
                list.add(q);
            }
        }
        return list;
    }

    private static JsonObject relation(Account me, Account a) {
        JsonObject rel = new JsonObject();
        rel.addProperty("userId", a.id);
        rel.addProperty("isFollow", me.follows.contains(a.id));
        rel.addProperty("isFriend", me.friends.contains(a.id));
        return rel;
    }

    private static List<JsonObject> people(Account viewer, List<Long> ids) {
        List<JsonObject> list = new ArrayList<>();
        for (long id : ids) {
            list.add(person(viewer, other(id)));
        }
        return list;
    }

    /** A user as the app's Friend, seen by the viewer. */
    private static JsonObject person(Account viewer, Account a) {
        JsonObject f = new JsonObject();
        f.addProperty("userId", a.id);
        f.addProperty("nickName", a.nickName);
        f.addProperty("picUrl", a.picUrl);
        f.addProperty("details", a.details);
        f.addProperty("level", a.level());
        f.addProperty("sex", a.sex);
        f.addProperty("status", status(a));
        f.addProperty("follow", viewer.follows.contains(a.id));
        f.addProperty("black", viewer.blacklist.contains(a.id));
        f.addProperty("isFriend", viewer.friends.contains(a.id));
        f.add("game", GameRooms.gameOf(a.id));
        return f;
    }
}

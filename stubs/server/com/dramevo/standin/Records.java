package com.dramevo.standin;

import com.dramevo.standin.Accounts.Account;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import static com.dramevo.standin.Accounts.caller;
import static com.dramevo.standin.Accounts.on;
import static com.dramevo.standin.Accounts.other;
import static com.dramevo.standin.Accounts.self;

/**
 * Web API, play: game records and the rooms a user joined (histories), and the daily tasks with
 * their growth rewards (1 sign in, 2 open a room, 3 an hour online, 4 play a game; 10 growth each).
 */
final class Records {
    static final int TASK_SIGN_IN = 1;
    static final int TASK_CREATE_SERVER = 2;
    static final int TASK_ONLINE_HOUR = 3;
    static final int TASK_PLAY_GAME = 4;
    private static final int REWARD = 10;
    private static long nextRecordId = 1;

    static void register(StandInServer server) {
        on(server, "POST", "/api/v1/user/{userId}/game/records", r -> {
            Account me = self(r);
            me.tasksDone.add(TASK_PLAY_GAME);
            JsonObject id = new JsonObject();
            id.addProperty("recordId", startRecord(me));
            id.addProperty("chatRoomCreated", 0);
            return Reply.json(id);
        });
        on(server, "POST", "/api/v1/user/{userId}/game/start", r -> {
            startRecord(self(r));
            return Accounts.ok();
        });
        on(server, "POST", "/api/v1/user/{userId}/game/end", r -> {
            Account me = self(r);
            JsonObject play = me.plays.get(r.longParam("recordId"));
            if (play == null) {
                throw Reply.fail(404, "no record");
            }
            play.addProperty("end", System.currentTimeMillis());
            return Accounts.ok();
        });
        on(server, "POST", "/api/v1/user/{userId}/tasks/createserver", r -> {
            Account me = self(r);
            me.tasksDone.add(TASK_CREATE_SERVER);
            JsonObject id = new JsonObject();
            id.addProperty("recordId", startRecord(me));
            id.addProperty("chatRoomCreated", r.param("roomName") != null ? 1 : 0);
            return Reply.json(id);
        });
        on(server, "POST", "/api/v1/user/{userId}/chat-room", r -> {
            self(r);
            return Accounts.ok();
        });
        on(server, "GET", "/api/v2/user/{userId}/game/records", r -> {
            Account me = self(r);
            JsonArray list = new JsonArray();
            for (JsonObject joined : me.records) {
                list.add(history(me, joined));
            }
            return Reply.json(list);
        });
        on(server, "POST", "/api/v2/user/{userId}/game/histories", r -> {
            Account me = self(r);
            for (JsonElement e : Reply.GSON.fromJson(r.text(), JsonArray.class)) {
                JsonObject cache = e.getAsJsonObject();
                JsonObject joined = new JsonObject();
                joined.add("gameId", cache.get("gameId"));
                joined.add("gameType", cache.get("gameType"));
                joined.add("joinTime", cache.get("joinTime"));
                me.records.add(joined);
            }
            return Accounts.ok();
        });
        on(server, "GET", "/api/v3/game/visitor-histories", r -> {
            Account me = caller(r);
            if (me.id != r.longParam("visitorId")) {
                throw Reply.fail(401, "token expired");
            }
            JsonArray list = new JsonArray();
            for (String gameId : String.valueOf(r.param("gameIds")).split(",")) {
                for (JsonObject joined : me.records) {
                    if (joined.get("gameId").getAsString().equals(gameId.trim())) {
                        list.add(history(me, joined));
                        break;
                    }
                }
            }
            return Reply.json(list);
        });
        on(server, "GET", "/api/v1/user/{userId}/tasks", r -> Reply.json(taskDone(self(r))));
        on(server, "POST", "/api/v1/user/{userId}/tasks/signin", r -> {
            Account me = self(r);
            me.tasksDone.add(TASK_SIGN_IN);
            return claim(me, TASK_SIGN_IN);
        });
        on(server, "POST", "/api/v1/user/{userId}/growth/gain", r -> claim(self(r), r.intParam("taskType")));
        on(server, "GET", "/api/v1/user/{userId}/tasks/ingametime", r -> {
            Account me = self(r);
            int tier = r.intParam("time") == null ? 0 : r.intParam("time");
            // Each tier of play time pays once a day, 5 growth per tier (more for a host).
            int inc = me.paidTiers.add(tier) ? 5 * tier + ("true".equals(r.param("isHost")) ? 5 : 0) : 0;
            me.growth += inc;
            me.tasksDone.add(TASK_PLAY_GAME);
            JsonObject t = new JsonObject();
            t.addProperty("level", me.level());
            t.addProperty("growth", me.growth);
            t.addProperty("incValue", inc);
            t.addProperty("nextIncValue", 5 * (tier + 1));
            JsonObject tasks = new JsonObject();
            for (int type = TASK_SIGN_IN; type <= TASK_PLAY_GAME; type++) {
                tasks.addProperty(String.valueOf(type), me.tasksDone.contains(type) ? 1 : 0);
            }
            t.add("tasks", tasks);
            return Reply.json(t);
        });
    }

    /** A joined room, kept on the guest's account (called by the game rooms). */
    static void joined(Account guest, JsonObject game) {
        JsonObject joined = new JsonObject();
        joined.add("gameId", game.get("id"));
        joined.add("gameType", game.get("type"));
        joined.addProperty("joinTime", System.currentTimeMillis());
        joined.add("game", game);
        guest.records.removeIf(j -> j.get("gameId").equals(game.get("id")));
        guest.records.add(0, joined);
    }

    /** Which daily rewards were claimed, in the shape the app keeps as its dailyTask text. */
    static JsonObject claimed(Account a) {
        JsonObject t = new JsonObject();
        String[] names = {"signIn", "createServer", "onlineAnHour", "playGame"};
        for (int type = TASK_SIGN_IN; type <= TASK_PLAY_GAME; type++) {
            if (a.tasksGot.containsKey(type)) {
                t.addProperty(names[type - 1], "receiveDone");
            }
        }
        return t;
    }

    /** The game types the user played most, first. */
    static JsonArray gameTypes(Account a) {
        Map<Integer, Integer> counts = new TreeMap<>();
        for (JsonObject joined : a.records) {
            if (joined.has("gameType") && !joined.get("gameType").isJsonNull()) {
                counts.merge(joined.get("gameType").getAsInt(), 1, Integer::sum);
            }
        }
        JsonArray list = new JsonArray();
        counts.entrySet().stream().sorted((x, y) -> y.getValue() - x.getValue()).forEach(e -> {
            JsonObject tc = new JsonObject();
            tc.addProperty("type", e.getKey());
            tc.addProperty("count", e.getValue());
            list.add(tc);
        });
        return list;
    }

    /** Average length of the user's finished games, in milliseconds. */
    static long gameTimeAvg(Account a) {
        long total = 0;
        int n = 0;
        for (JsonObject play : a.plays.values()) {
            if (play.has("end")) {
                total += play.get("end").getAsLong() - play.get("start").getAsLong();
                n++;
            }
        }
        return n == 0 ? 0 : total / n;
    }

    private static long startRecord(Account me) {
        JsonObject play = new JsonObject();
        play.addProperty("start", System.currentTimeMillis());
        long id = nextRecordId++;
        me.plays.put(id, play);
        return id;
    }

    private static Reply claim(Account me, Integer type) {
        if (type == null || type < TASK_SIGN_IN || type > TASK_PLAY_GAME || !me.tasksDone.contains(type)) {
            throw Accounts.error(400, 4003, "task not achieved");
        }
        if (me.tasksGot.containsKey(type)) {
            throw Accounts.error(400, 4006, "reward already received");
        }
        me.tasksGot.put(type, true);
        me.growth += REWARD;
        return Reply.json(taskDone(me));
    }

    private static JsonObject taskDone(Account me) {
        JsonArray tasks = new JsonArray();
        for (int type = TASK_SIGN_IN; type <= TASK_PLAY_GAME; type++) {
            JsonObject t = new JsonObject();
            t.addProperty("type", type);
            // Signing in is always open; the other tasks open once done.
            t.addProperty("achive", type == TASK_SIGN_IN || me.tasksDone.contains(type));
            t.addProperty("got", me.tasksGot.containsKey(type));
            tasks.add(t);
        }
        JsonObject daily = new JsonObject();
        daily.addProperty("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        daily.add("tasks", tasks);
        JsonObject done = new JsonObject();
        done.addProperty("growth", me.growth);
        done.addProperty("level", me.level());
        done.add("tasks", daily);
        return done;
    }

    /** A joined room as the app's HistoryInto: the host, the relation to them and the room. */
    private static JsonObject history(Account me, JsonObject joined) {
        JsonObject game = joined.has("game") ? joined.getAsJsonObject("game") : GameRooms.gameEver(joined.get("gameId").getAsString());
        JsonObject h = new JsonObject();
        h.add("gameId", joined.get("gameId"));
        h.add("joinTime", joined.get("joinTime"));
        h.add("gameType", joined.get("gameType"));
        if (game != null) {
            Account host = other(game.get("hostId").getAsLong());
            h.addProperty("id", host.id);
            h.addProperty("userId", host.id);
            h.addProperty("gameUserId", host.id);
            h.addProperty("nickName", host.nickName);
            h.addProperty("gameUserName", host.nickName);
            h.addProperty("picUrl", host.picUrl);
            h.addProperty("sex", host.sex);
            h.addProperty("level", host.level());
            h.addProperty("status", Social.status(host));
            JsonObject now = GameRooms.gameOf(host.id);
            h.addProperty("isOnline", now != null && now.get("id").equals(game.get("id")) ? 1 : 0);
            h.addProperty("isBlack", me.blacklist.contains(host.id));
            h.addProperty("isFriend", me.friends.contains(host.id));
            h.addProperty("isFollow", me.follows.contains(host.id));
            h.add("gameName", game.get("name"));
            h.add("version", game.get("version"));
            h.add("engineVer", game.get("engineVer"));
            h.add("size", game.get("size"));
            h.add("ping", game.get("ping"));
            h.add("areaId", game.get("areaId"));
            h.add("netType", game.get("netType"));
            h.add("isPrivate", game.get("isPrivate"));
        }
        return h;
    }
}

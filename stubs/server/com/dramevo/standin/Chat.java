package com.dramevo.standin;

import com.dramevo.standin.Accounts.Account;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The chat service behind the chat SDK stand-in (io.rong.imlib.RongIMClient). A user signs in with
 * the chat token that GET /api/v1/user/{userId}/rong-token hands out ("rong-" + access token).
 * A private message goes to the receiver's inbox, a chat-room message to the room's history and
 * to the inbox of every other member; a member joining a room gets the room's last messages.
 * Each user takes his inbox with a long poll. Errors answer with the SDK's error code name.
 */
final class Chat {
    private static final String TOKEN_PREFIX = "rong-";
    private static final long MAX_WAIT = 10000;

    // Guarded by Chat.class, so that a waiting poll does not hold the accounts' lock.
    private static final Map<Long, List<JsonObject>> inboxes = new HashMap<>();
    private static final Map<String, Set<Long>> rooms = new HashMap<>();
    private static final Map<String, List<JsonObject>> histories = new HashMap<>();
    private static int lastMessageId;

    static void register(StandInServer server) {
        server.route("POST", "/chat/connect", r -> {
            JsonObject user = new JsonObject();
            user.addProperty("userId", String.valueOf(user(r)));
            return Reply.json(user);
        });
        server.route("POST", "/chat/logout", r -> {
            long me = user(r);
            synchronized (Chat.class) {
                for (Set<Long> members : rooms.values()) {
                    members.remove(me);
                }
            }
            return Accounts.ok();
        });
        server.route("POST", "/chat/send", r -> Reply.json(send(user(r), Reply.GSON.fromJson(r.text(), JsonObject.class))));
        server.route("GET", "/chat/inbox", r -> Reply.json(take(user(r), r.intParam("wait"))));
        server.route("POST", "/chat/rooms/{roomId}/join", r -> {
            long me = user(r);
            Integer count = r.intParam("count");
            synchronized (Chat.class) {
                members(r.param("roomId")).add(me);
                List<JsonObject> history = list(histories, r.param("roomId"));
                int from = Math.max(0, history.size() - (count == null ? 0 : count));
                list(inboxes, me).addAll(history.subList(from, history.size()));
                Chat.class.notifyAll();
            }
            return Accounts.ok();
        });
        server.route("POST", "/chat/rooms/{roomId}/quit", r -> {
            long me = user(r);
            synchronized (Chat.class) {
                if (!members(r.param("roomId")).remove(me)) {
                    throw Reply.fail(403, "NOT_IN_CHATROOM");
                }
            }
            return Accounts.ok();
        });
    }

    /** The user of the request's chat token. */
    private static long user(Request r) {
        String token = r.param("token");
        synchronized (Accounts.STATE) {
            Account a = token != null && token.startsWith(TOKEN_PREFIX) ? Accounts.byToken(token.substring(TOKEN_PREFIX.length())) : null;
            if (a == null) {
                throw Reply.fail(401, "TOKEN_INCORRECT");
            }
            return a.id;
        }
    }

    /** Stamps the message with its sender, id and time, and hands it to its receivers. */
    private static JsonObject send(long me, JsonObject message) {
        String type = Accounts.str(message, "type");
        String target = Accounts.str(message, "targetId");
        if (target == null || !("PRIVATE".equals(type) || "CHATROOM".equals(type))) {
            throw Reply.fail(400, "PARAMETER_ERROR");
        }
        long receiver = 0;
        if ("PRIVATE".equals(type)) {
            try {
                receiver = Long.parseLong(target);
            } catch (NumberFormatException e) {
                throw Reply.fail(400, "PARAMETER_ERROR");
            }
            synchronized (Accounts.STATE) {
                if (Accounts.byId(receiver) == null) {
                    throw Reply.fail(400, "PARAMETER_ERROR");
                }
            }
        }
        synchronized (Chat.class) {
            if ("CHATROOM".equals(type) && !members(target).contains(me)) {
                throw Reply.fail(403, "NOT_IN_CHATROOM");
            }
            message.addProperty("senderUserId", String.valueOf(me));
            message.addProperty("messageId", ++lastMessageId);
            message.addProperty("sentTime", System.currentTimeMillis());
            if ("PRIVATE".equals(type)) {
                list(inboxes, receiver).add(message);
            } else {
                list(histories, target).add(message);
                for (long member : members(target)) {
                    if (member != me) {
                        list(inboxes, member).add(message);
                    }
                }
            }
            Chat.class.notifyAll();
        }
        return message;
    }

    /** Takes the user's inbox, waiting up to the given milliseconds for a first message. */
    private static JsonArray take(long me, Integer wait) throws InterruptedException {
        long until = System.currentTimeMillis() + Math.min(MAX_WAIT, wait == null ? 0 : wait);
        JsonArray taken = new JsonArray();
        synchronized (Chat.class) {
            List<JsonObject> inbox = list(inboxes, me);
            for (long left = until - System.currentTimeMillis(); inbox.isEmpty() && left > 0; left = until - System.currentTimeMillis()) {
                Chat.class.wait(left);
            }
            for (JsonObject m : inbox) {
                taken.add(m);
            }
            inbox.clear();
        }
        return taken;
    }

    private static Set<Long> members(String roomId) {
        Set<Long> members = rooms.get(roomId);
        if (members == null) {
            members = new LinkedHashSet<>();
            rooms.put(roomId, members);
        }
        return members;
    }

    private static <K> List<JsonObject> list(Map<K, List<JsonObject>> map, K key) {
        List<JsonObject> list = map.get(key);
        if (list == null) {
            list = new ArrayList<>();
            map.put(key, list);
        }
        return list;
    }
}

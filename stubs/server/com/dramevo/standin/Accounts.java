package com.dramevo.standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Web API, accounts: registration, login, visitors, profiles, passwords, phone and email, app
 * open/exit and online time. Every call with an Access-Token header needs the token issued to the
 * account of the path's user id; any other token gets 401. Errors the app tells apart come as
 * {"code": n, "message": ...}: 1001 wrong password, 1002 no such user, 4004 wrong SMS code, 4005 no
 * such phone, 4012 bad email, 4013 email in use; a taken nickname as "nikeName exist".
 */
final class Accounts {
    static final class Account {
        final long id;
        String uid;
        String password;
        String platform;
        String token;
        String deviceId;
        boolean visitor;
        String nickName;
        String picUrl;
        String details;
        String birthday;
        String email;
        String phone;
        String deviceToken;
        int sex;
        long growth;
        long created = System.currentTimeMillis();
        long modified = created;
        boolean online;
        long lastSeen;
        long onlineMillis;
        final Set<Long> follows = new LinkedHashSet<>();
        final Set<Long> friends = new LinkedHashSet<>();
        final Set<Long> blacklist = new LinkedHashSet<>();
        final Set<Long> invitedBy = new LinkedHashSet<>();
        final List<JsonObject> requests = new ArrayList<>();
        final List<JsonObject> records = new ArrayList<>();
        final Map<Long, JsonObject> plays = new HashMap<>();
        final Map<Integer, Boolean> tasksGot = new HashMap<>();
        final Set<Integer> tasksDone = new LinkedHashSet<>();
        final Set<Integer> paidTiers = new LinkedHashSet<>();

        Account(long id) {
            this.id = id;
            this.token = UUID.randomUUID().toString();
        }

        int level() {
            return (int) Math.min(6, 1 + growth / 100);
        }
    }

    static final Object STATE = new Object();
    private static final Map<Long, Account> accounts = new LinkedHashMap<>();
    private static final Map<String, String> smsCodes = new HashMap<>();
    private static long nextId = 10001;
    private static int nextSmsCode = 3182;

    static void register(StandInServer server) {
        on(server, "POST", "/api/v1/register", r -> {
            JsonObject form = Reply.GSON.fromJson(r.text(), JsonObject.class);
            String uid = str(form, "uid");
            if (uid == null || uid.isEmpty() || byUid(uid) != null) {
                throw error(400, 1003, "uid exist");
            }
            Account a = create();
            a.uid = uid;
            a.platform = "app";
            a.password = str(form, "password");
            setProfile(a, str(form, "nickName"), str(form, "picUrl"), str(form, "details"), form.has("sex") ? form.get("sex").getAsInt() : 0, str(form, "birthday"));
            return Reply.json(user(a));
        });
        on(server, "POST", "/api/v1/login", r -> {
            String platform = r.param("platform");
            Account a = byUid(r.param("uid"));
            if ("app".equals(platform) || platform == null) {
                if (a == null) {
                    throw error(400, 1002, "user not exist");
                }
                if (!String.valueOf(a.password).equals(r.param("password"))) {
                    throw error(400, 1001, "password error");
                }
            } else if (a == null) {
                // First sign-in through another platform: the account exists from now on, with
                // no profile yet (code 1 asks the app to create one).
                a = create();
                a.uid = r.param("uid");
                a.platform = platform;
            }
            a.token = UUID.randomUUID().toString();
            return Reply.json(user(a));
        });
        on(server, "GET", "/api/v1/user/{uid}/exist", r -> {
            JsonObject exist = new JsonObject();
            exist.addProperty("exist", byUid(r.param("uid")) != null);
            return Reply.json(exist);
        });
        StandInServer.Handler visitor = r -> {
            String device = r.param("id");
            Account a = null;
            for (Account each : accounts.values()) {
                if (each.visitor && each.deviceId != null && each.deviceId.equals(device)) {
                    a = each;
                }
            }
            if (a == null) {
                a = create();
                a.visitor = true;
                a.deviceId = device;
                a.nickName = "Guest" + a.id;
            } else if ("1".equals(r.param("isExpired"))) {
                a.token = UUID.randomUUID().toString();
            }
            JsonObject v = new JsonObject();
            v.addProperty("userId", a.id);
            v.addProperty("nickName", a.nickName);
            v.addProperty("token", a.token);
            v.addProperty("rongToken", "rong-" + a.token);
            return Reply.json(v);
        };
        on(server, "GET", "/api/v1/visitor", visitor);
        on(server, "POST", "/api/v1/user/{userId}/profiles", r -> saveProfile(r, self(r)));
        on(server, "POST", "/api/v1/user/{userId}/profiles/update", r -> saveProfile(r, self(r)));
        on(server, "POST", "/api/v1/user/{userId}/change-password", r -> {
            Account a = self(r);
            if (!String.valueOf(a.password).equals(r.param("oldPassword"))) {
                throw error(400, 1001, "password error");
            }
            a.password = r.param("newPassword");
            return ok();
        });
        on(server, "POST", "/api/v1/sms/send/{phonenumber}", r -> {
            String phone = r.param("phoneCode") + r.param("phonenumber");
            if (byPhone(phone) == null) {
                throw error(400, 4005, "phone not set");
            }
            smsCodes.put(phone, String.valueOf(nextSmsCode++));
            return ok();
        });
        on(server, "POST", "/api/v1/sms/validate/{phonenumber}", r -> {
            String phone = r.param("phoneCode") + r.param("phonenumber");
            Account a = byPhone(phone);
            if (a == null) {
                throw error(400, 4005, "phone not set");
            }
            checkSms(phone, r.param("validateCode"));
            a.password = r.param("newPassword");
            return ok();
        });
        on(server, "POST", "/api/v1/user/{userId}/msg-code", r -> {
            self(r);
            smsCodes.put(r.param("phoneCode") + r.param("phone"), String.valueOf(nextSmsCode++));
            return ok();
        });
        on(server, "POST", "/api/v1/user/{userId}/phone", r -> {
            Account a = self(r);
            String phone = r.param("phoneCode") + r.param("phone");
            checkSms(phone, r.param("validateCode"));
            a.phone = phone;
            return ok();
        });
        on(server, "POST", "/api/v1/user/{userId}/email/associate", r -> {
            Account a = self(r);
            String email = r.param("email");
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw error(400, 4012, "email invalid");
            }
            for (Account each : accounts.values()) {
                if (each != a && email.equalsIgnoreCase(each.email)) {
                    throw error(400, 4013, "email in use");
                }
            }
            a.email = email;
            return ok();
        });
        on(server, "POST", "/api/v1/email/forget-pwd", r -> {
            for (Account each : accounts.values()) {
                if (each.email != null && each.email.equalsIgnoreCase(r.param("email"))) {
                    return ok();
                }
            }
            throw error(400, 1002, "user not exist");
        });
        on(server, "POST", "/api/v1/user/{userId}/register-device-token", r -> {
            self(r).deviceToken = r.param("deviceToken");
            return ok();
        });
        on(server, "GET", "/api/v1/user/{userId}/rong-token", r -> {
            Account a = self(r);
            JsonObject token = new JsonObject();
            token.addProperty("token", "rong-" + a.token);
            return Reply.json(token);
        });
        on(server, "POST", "/api/v2/user/{userId}/app/open", r -> {
            Account a = self(r);
            a.online = true;
            a.lastSeen = System.currentTimeMillis();
            return ok();
        });
        on(server, "POST", "/api/v2/user/{userId}/app/exit", r -> {
            Account a = self(r);
            countOnline(a);
            a.online = false;
            return ok();
        });
        on(server, "POST", "/api/v2/user/{userId}/app/online-time", r -> {
            Account a = self(r);
            countOnline(a);
            a.online = true;
            if (a.onlineMillis >= 60 * 60 * 1000L) {
                a.tasksDone.add(Records.TASK_ONLINE_HOUR);
            }
            return ok();
        });
        on(server, "GET", "/api/v1/user/{userId}/app/online-time", r -> Reply.json(String.valueOf(self(r).onlineMillis / 60000)));
    }

    /** Registers a handler that runs under the shared state lock. */
    static void on(StandInServer server, String method, String path, StandInServer.Handler handler) {
        server.route(method, path, r -> {
            synchronized (STATE) {
                return handler.handle(r);
            }
        });
    }

    static Account create() {
        Account a = new Account(nextId++);
        accounts.put(a.id, a);
        return a;
    }

    static Account byId(long id) {
        return accounts.get(id);
    }

    static Iterable<Account> all() {
        return accounts.values();
    }

    static Account byToken(String token) {
        for (Account a : accounts.values()) {
            if (token != null && token.equals(a.token)) {
                return a;
            }
        }
        return null;
    }

    static boolean isToken(String token) {
        synchronized (STATE) {
            return byToken(token) != null;
        }
    }

    /** The caller's account; its token must be the one of the path's user id when there is one. */
    static Account caller(Request r) {
        Account a = byToken(r.header("Access-Token"));
        if (a == null) {
            throw Reply.fail(401, "token expired");
        }
        return a;
    }

    static Account self(Request r) {
        Account a = caller(r);
        if (a.id != r.longParam("userId")) {
            throw Reply.fail(401, "token expired");
        }
        return a;
    }

    static Account other(long id) {
        Account a = byId(id);
        if (a == null) {
            throw Reply.fail(404, "no user " + id);
        }
        return a;
    }

    static Reply.Failure error(int status, int code, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("message", message);
        return new Reply.Failure(Reply.json(status, e));
    }

    static Reply ok() {
        return Reply.json("OK");
    }

    static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    private static Account byUid(String uid) {
        for (Account a : accounts.values()) {
            if (uid != null && uid.equals(a.uid)) {
                return a;
            }
        }
        return null;
    }

    private static Account byPhone(String phone) {
        for (Account a : accounts.values()) {
            if (phone.equals(a.phone)) {
                return a;
            }
        }
        return null;
    }

    private static void checkSms(String phone, String code) {
        if (code == null || !code.equals(smsCodes.remove(phone))) {
            throw error(400, 4004, "code error");
        }
    }

    private static void countOnline(Account a) {
        long now = System.currentTimeMillis();
        if (a.online) {
            a.onlineMillis += Math.min(now - a.lastSeen, 10 * 60 * 1000L);
        }
        a.lastSeen = now;
    }

    private static Reply saveProfile(Request r, Account a) {
        Integer sex = r.intParam("sex");
        setProfile(a, r.param("nickName"), r.param("picUrl"), r.param("details"), sex == null ? a.sex : sex, r.param("birthday"));
        return Reply.json(user(a));
    }

    private static void setProfile(Account a, String nickName, String picUrl, String details, int sex, String birthday) {
        if (nickName != null) {
            for (Account each : accounts.values()) {
                if (each != a && nickName.equalsIgnoreCase(each.nickName)) {
                    throw error(400, 1004, "nikeName exist");
                }
            }
            a.nickName = nickName;
        }
        if (picUrl != null) {
            a.picUrl = picUrl;
        }
        if (details != null) {
            a.details = details;
        }
        if (birthday != null) {
            a.birthday = birthday;
        }
        a.sex = sex;
        a.modified = System.currentTimeMillis();
    }

    /** The account as the app's User: code 0 once it has a profile, 1 before. */
    static JsonObject user(Account a) {
        JsonObject u = new JsonObject();
        u.addProperty("code", a.nickName == null ? 1 : 0);
        u.addProperty("id", a.id);
        u.addProperty("userId", a.id);
        u.addProperty("token", a.token);
        u.addProperty("nickName", a.nickName);
        u.addProperty("picUrl", a.picUrl);
        u.addProperty("sex", a.sex);
        u.addProperty("birthday", a.birthday);
        u.addProperty("details", a.details);
        u.addProperty("platform", a.platform);
        u.addProperty("email", a.email);
        u.addProperty("phone", a.phone);
        u.addProperty("level", a.level());
        u.addProperty("growth", a.growth);
        u.addProperty("fansCount", Social.fans(a).size());
        u.addProperty("followCount", a.follows.size());
        u.addProperty("friendCount", a.friends.size());
        u.addProperty("dailyTask", Records.claimed(a).toString());
        u.addProperty("created", a.created);
        u.addProperty("modified", a.modified);
        return u;
    }
}

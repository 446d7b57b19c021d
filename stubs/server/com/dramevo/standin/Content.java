package com.dramevo.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Content files from the small data files in stubs/server/data: region list, maps, skins,
 * plugins, subjects, game versions, FAQ, poster, latest version, remote setting and the thanks
 * page. "{server}" and "{host}" in them become this server's address; /files/ serves data/files. Download reports raise an item's
 * downTimes; each upload-token request gets a new token; the URL shortener hands out /s/<n>.
 */
final class Content {
    private static final Map<String, JsonObject> files = new HashMap<>();
    private static final Map<String, String> shortUrls = new HashMap<>();

    static void register(StandInServer server) {
        serve(server, "/api/v4/serverlist", "regions.json");
        serve(server, "/mctools/maps", "maps.json");
        serve(server, "/mctools/skins", "skins.json");
        serve(server, "/mctools/plugins", "plugins.json");
        serve(server, "/json/subjects.json", "subjects.json");
        serve(server, "/region/001/newMcVersion.json", "mcversions.json");
        serve(server, "/region/001/FAQs.json", "faq.json");
        serve(server, "/config-bucket/001/poster.json", "poster.json");
        serve(server, "/config-bucket/001/latest-version.json", "latest-version.json");
        serve(server, "/config-bucket/001/remote-setting.json", "remote-setting.json");
        Accounts.on(server, "GET", "/api/v1/notice", r -> Reply.json(load(server, "poster.json").get("notice")));
        server.route("GET", "/region/001/static/special-thanks.html",
                r -> new Reply(200, "text/html; charset=utf-8", Files.readAllBytes(new File(dataDir(), "special-thanks.html").toPath())));
        server.route("GET", "/files/{name}", r -> {
            File file = new File(new File(dataDir(), "files"), r.param("name"));
            if (!file.isFile()) {
                throw Reply.fail(404, "no file " + r.param("name"));
            }
            String name = file.getName();
            String type = name.endsWith(".png") ? "image/png" : name.endsWith(".js") ? "application/javascript" : "application/octet-stream";
            return new Reply(200, type, Files.readAllBytes(file.toPath()));
        });
        Accounts.on(server, "POST", "/mctools/downtimes", r -> {
            String list = "map".equals(r.param("type")) ? "maps" : "skin".equals(r.param("type")) ? "skins" : "plugins";
            JsonObject file = load(server, list.equals("maps") ? "maps.json" : list.equals("skins") ? "skins.json" : "plugins.json");
            long id = r.longParam("id");
            for (JsonElement e : file.getAsJsonArray(list)) {
                JsonObject item = e.getAsJsonObject();
                if (item.get("id").getAsLong() == id) {
                    item.addProperty("downTimes", item.get("downTimes").getAsLong() + 1);
                    return Accounts.ok();
                }
            }
            throw Reply.fail(404, "no " + r.param("type") + " " + id);
        });
        Accounts.on(server, "GET", "/timeline/getuploadpictoken", r -> {
            JsonObject token = new JsonObject();
            token.addProperty("response", Avatars.uploadToken());
            return Reply.json(token);
        });
        Accounts.on(server, "GET", "/s/{code}", r -> {
            String url = shortUrls.get(r.param("code"));
            if (url == null) {
                throw Reply.fail(404, "no short link " + r.param("code"));
            }
            return Reply.redirect(url);
        });
        Accounts.on(server, "POST", "/create.php", r -> {
            String url = r.param("url");
            if (url == null || url.isEmpty()) {
                throw Reply.fail(400, "missing url");
            }
            String code = String.valueOf(shortUrls.size() + 1);
            shortUrls.put(code, url);
            JsonObject tiny = new JsonObject();
            tiny.addProperty("tinyurl", "http://" + server.address() + "/s/" + code);
            return Reply.json(tiny);
        });
    }

    private static void serve(StandInServer server, String path, String file) {
        Accounts.on(server, "GET", path, r -> Reply.json(load(server, file)));
    }

    /** A data file, read once and kept, so that counts raised by requests stay. */
    private static JsonObject load(StandInServer server, String name) throws IOException {
        JsonObject file = files.get(name);
        if (file == null) {
            String text = new String(Files.readAllBytes(new File(dataDir(), name).toPath()), StandardCharsets.UTF_8);
            text = text.replace("{server}", "http://" + server.address()).replace("{host}", server.address().split(":")[0]);
            file = Reply.GSON.fromJson(text, JsonObject.class);
            files.put(name, file);
        }
        return file;
    }

    /** stubs/server/data, found from the working folder (the project, or a folder below it). */
    static File dataDir() {
        File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
        while (dir != null && !new File(dir, "stubs/server/data").isDirectory()) {
            dir = dir.getParentFile();
        }
        if (dir == null) {
            throw new IllegalStateException("stubs/server/data not found from " + System.getProperty("user.dir"));
        }
        return new File(dir, "stubs/server/data");
    }
}

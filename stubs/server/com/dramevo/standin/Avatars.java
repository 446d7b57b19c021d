package com.dramevo.standin;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the avatar upload host (the Qiniu form upload the app's UploadManager posts to, at
 * this server's root) and for the picture host that serves the kept files at /<key>. An upload is
 * a multipart POST with the fields token, key and file; its token must be one that uploadToken()
 * issued, in Qiniu's form, and not past its deadline. Qiniu's client takes an answer only with an
 * X-Reqid header, which the common Reply has no room for, so the upload is served as a protocol
 * of its own.
 */
final class Avatars implements StandInServer.LineProtocol {
    private static final Map<String, byte[]> files = new HashMap<>();
    private static final Set<String> tokens = new HashSet<>();

    static void register(StandInServer server) {
        server.protocol(new Avatars());
        Accounts.on(server, "GET", "/{key}", r -> {
            byte[] file = files.get(r.param("key"));
            if (file == null) {
                throw Reply.fail(404, "no file " + r.param("key"));
            }
            return new Reply(200, "image/jpeg", file);
        });
    }

    /**
     * A new upload token as Qiniu's are made: access key, signature and the URL-safe Base64 of a
     * put policy with its scope and a deadline an hour ahead.
     */
    static String uploadToken() {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", "avatars");
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        // The middle part is random, not the HMAC-SHA1 signature of the encoded policy that a real
        // Qiniu token carries, so serve() checks a token only by its membership in the issued set
        // and by its deadline.
        String token = "standin:" + UUID.randomUUID().toString().replace("-", "") + ":"
                + Base64.getUrlEncoder().encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
        synchronized (files) {
            tokens.add(token);
        }
        return token;
    }

    @Override
    public boolean accepts(String firstLine) {
        return firstLine.startsWith("POST / ");
    }

    @Override
    public void serve(String firstLine, InputStream in, OutputStream out) throws IOException {
        Request request = Request.read(firstLine, in);
        Map<String, byte[]> fields = multipart(request);
        String token = text(fields.get("token"));
        String key = text(fields.get("key"));
        byte[] file = fields.get("file");
        JsonObject answer = new JsonObject();
        int status;
        synchronized (files) {
            if (token == null || !tokens.contains(token) || deadline(token) < System.currentTimeMillis() / 1000) {
                status = 401;
                answer.addProperty("error", "bad token");
            } else if (file == null) {
                status = 400;
                answer.addProperty("error", "file not specified");
            } else {
                if (key == null) {
                    key = UUID.randomUUID().toString().replace("-", "");
                }
                files.put(key, file);
                status = 200;
                answer.addProperty("key", key);
                // Qiniu answers with the file's etag as hash, while this stub gives the hex of
                // Java's array hash code.
                answer.addProperty("hash", Integer.toHexString(Arrays.hashCode(file)));
            }
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Client Error") + "\r\n"
                + "Content-Type: application/json\r\n"
                + "X-Reqid: " + UUID.randomUUID() + "\r\n"
                + "Content-Length: " + body.length + "\r\n"
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.flush();
    }

    private static long deadline(String token) {
        try {
            String policy = new String(Base64.getUrlDecoder().decode(token.split(":")[2]), StandardCharsets.UTF_8);
            return Reply.GSON.fromJson(policy, JsonObject.class).get("deadline").getAsLong();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The parts of a multipart/form-data body by field name. */
    private static Map<String, byte[]> multipart(Request request) {
        Map<String, byte[]> fields = new HashMap<>();
        String type = request.header("content-type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return fields;
        }
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "").trim()).getBytes(StandardCharsets.US_ASCII);
        byte[] body = request.body;
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headStart = start + boundary.length + 2;
            int next = indexOf(body, boundary, headStart);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.US_ASCII), headStart);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            int name = head.indexOf("name=\"");
            if (name >= 0) {
                String field = head.substring(name + 6, head.indexOf('"', name + 6));
                // The part ends with the CRLF before the next boundary.
                fields.put(field, Arrays.copyOfRange(body, headEnd + 4, next - 2));
            }
            start = next;
        }
        return fields;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String text(byte[] value) {
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }
}

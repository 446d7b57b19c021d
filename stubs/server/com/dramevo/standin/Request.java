package com.dramevo.standin;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** One HTTP request as the stand-in server read it. */
public final class Request {
    public final String method;
    public final String path;
    public final Map<String, String> query;
    public final Map<String, String> headers;
    public final byte[] body;
    Map<String, String> pathParams = new HashMap<>();
    private Map<String, String> form;

    private Request(String method, String path, Map<String, String> query, Map<String, String> headers, byte[] body) {
        this.method = method;
        this.path = path;
        this.query = query;
        this.headers = headers;
        this.body = body;
    }

    static Request read(String requestLine, InputStream in) throws IOException {
        String[] words = requestLine.split(" ");
        if (words.length < 2) {
            throw new Reply.Failure(Reply.text(400, "bad request line"));
        }
        Map<String, String> headers = new HashMap<>();
        String line;
        while ((line = StandInServer.readLine(in)) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
        }
        // Only Content-Length bodies are read; a chunked body, which HTTP/1.1 servers must accept,
        // is left unread here and the body stays empty.
        int length = headers.containsKey("content-length") ? Integer.parseInt(headers.get("content-length")) : 0;
        byte[] body = new byte[length];
        int off = 0;
        while (off < length) {
            int n = in.read(body, off, length - off);
            if (n < 0) {
                break;
            }
            off += n;
        }
        String target = words[1];
        int q = target.indexOf('?');
        String path = q < 0 ? target : target.substring(0, q);
        return new Request(words[0], path, parseForm(q < 0 ? "" : target.substring(q + 1)), headers, body);
    }

    static Map<String, String> parseForm(String s) {
        Map<String, String> map = new HashMap<>();
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            map.put(StandInServer.decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : StandInServer.decode(pair.substring(eq + 1)));
        }
        return map;
    }

    public String header(String name) {
        return headers.get(name.toLowerCase(Locale.ROOT));
    }

    public String text() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** A path parameter, else a query parameter, else a form field; null when there is none. */
    public String param(String name) {
        if (pathParams.containsKey(name)) {
            return pathParams.get(name);
        }
        if (query.containsKey(name)) {
            return query.get(name);
        }
        if (form == null) {
            String type = header("content-type");
            form = type != null && type.startsWith("application/x-www-form-urlencoded") ? parseForm(text()) : new HashMap<String, String>();
        }
        return form.get(name);
    }

    public long longParam(String name) {
        String v = param(name);
        if (v == null || v.isEmpty()) {
            throw new Reply.Failure(Reply.text(400, "missing " + name));
        }
        try {
            return Long.parseLong(v);
        } catch (NumberFormatException e) {
            throw new Reply.Failure(Reply.text(400, "bad " + name));
        }
    }

    public Integer intParam(String name) {
        String v = param(name);
        try {
            return v == null || v.isEmpty() ? null : Integer.valueOf(v);
        } catch (NumberFormatException e) {
            throw new Reply.Failure(Reply.text(400, "bad " + name));
        }
    }
}

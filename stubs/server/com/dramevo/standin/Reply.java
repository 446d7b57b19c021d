package com.dramevo.standin;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** One HTTP answer of the stand-in server. */
public final class Reply {
    static final Gson GSON = new Gson();

    /** Thrown by a handler to answer with an error reply at once. */
    public static final class Failure extends RuntimeException {
        final Reply reply;

        public Failure(Reply reply) {
            super(reply.status + " " + new String(reply.body, StandardCharsets.UTF_8));
            this.reply = reply;
        }
    }

    final int status;
    final String type;
    final byte[] body;
    private String location;

    public Reply(int status, String type, byte[] body) {
        this.status = status;
        this.type = type;
        this.body = body;
    }

    public static Reply redirect(String url) {
        Reply reply = text(302, url);
        reply.location = url;
        return reply;
    }

    public static Reply json(Object value) {
        return json(200, value);
    }

    public static Reply json(int status, Object value) {
        return new Reply(status, "application/json; charset=utf-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    public static Reply text(int status, String text) {
        return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static Failure fail(int status, String text) {
        return new Failure(text(status, text));
    }

    void write(OutputStream out) throws IOException {
        // The reason phrase is fixed per status range, so 404 goes out as "Client Error" rather
        // than HTTP's "Not Found".
        String head = "HTTP/1.1 " + status + " " + (status < 300 ? "OK" : status < 400 ? "Found" : status < 500 ? "Client Error" : "Server Error") + "\r\n"
                + "Content-Type: " + type + "\r\n"
                + "Content-Length: " + body.length + "\r\n"
                + (location == null ? "" : "Location: " + location + "\r\n")
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.flush();
    }
}

package com.sandboxol.game.webapi;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sandboxol.game.entity.CreateGameParam;
import com.sandboxol.game.entity.CreateGameResult;
import com.sandboxol.game.entity.EnterGameParam;
import com.sandboxol.game.entity.EnterGameResult;
import com.sandboxol.game.entity.GameListParam;
import com.sandboxol.game.entity.GameListResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Blocking calls to the game hall; call them off the main thread. Each request carries the user
 * id and the area id in the query and the access token in the Access-Token header:
 * GET rooms (one page of the list), POST rooms (create), POST rooms/enter (enter).
 * A failed call never returns null: a create or enter result then carries 1000008 (timed out) or
 * 1000009 (no connection), a room list no rooms.
 */
public class GameApi {
    /**
     * Set only when the request failed on this side: a timeout, or any other IOException.
     */
    static final int CODE_TIMEOUT = 1000008;
    static final int CODE_NO_CONNECTION = 1000009;

    private static final Gson gson = new Gson();

    public static GameListResult getGameList(GameListParam param, long userId, String token, int areaId) {
        StringBuilder query = new StringBuilder();
        // Gson leaves null fields out, so they are not sent. Each field must be a plain value,
        // because getAsString throws on a nested object.
        for (Map.Entry<String, JsonElement> e : gson.toJsonTree(param).getAsJsonObject().entrySet()) {
            // Starts with '&' because the common parameters come first, e.g.
            // "rooms?userId=5&areaId=1003&key=value".
            query.append('&').append(e.getKey()).append('=').append(encode(e.getValue().getAsString()));
        }
        try {
            String body = request("GET", ApiConfig.gameServer() + "rooms?" + common(userId, areaId) + query, token, null);
            return gson.fromJson(body, GameListResult.class);
        } catch (IOException e) {
            // Any failure, including a non-2xx status or an unreachable host, gives an empty
            // result rather than null.
            return new GameListResult();
        }
    }

    public static CreateGameResult createGame(CreateGameParam param, long userId, String token, int areaId) {
        try {
            String body = request("POST", ApiConfig.gameServer() + "rooms?" + common(userId, areaId), token, gson.toJson(param));
            return gson.fromJson(body, CreateGameResult.class);
        } catch (SocketTimeoutException e) {
            return new CreateGameResult(CODE_TIMEOUT);
        } catch (IOException e) {
            return new CreateGameResult(CODE_NO_CONNECTION);
        }
    }

    /** isFast asks the hall for any open room when the game id is null. */
    public static EnterGameResult enterGame(EnterGameParam param, boolean isFast, long userId, String token, int areaId) {
        return enter(ApiConfig.gameServer() + "rooms/enter", param, isFast, userId, token, areaId);
    }

    /** Enters a room of another region through that region's enter address. */
    public static EnterGameResult enterGameInRegion(EnterGameParam param, String url, long userId, String token, int areaId) {
        return enter(url, param, false, userId, token, areaId);
    }

    private static EnterGameResult enter(String url, EnterGameParam param, boolean isFast, long userId, String token, int areaId) {
        JsonObject json = gson.toJsonTree(param).getAsJsonObject();
        // Added to the converted tree, so it goes in the body beside the param's fields and
        // replaces any field also named "fast".
        json.addProperty("fast", isFast);
        try {
            // A region's enter address may already carry a query, e.g. "x?a=1" becomes
            // "x?a=1&userId=5&areaId=1003".
            String body = request("POST", url + (url.contains("?") ? "&" : "?") + common(userId, areaId), token, json.toString());
            return gson.fromJson(body, EnterGameResult.class);
        } catch (SocketTimeoutException e) {
            return new EnterGameResult(CODE_TIMEOUT);
        } catch (IOException e) {
            return new EnterGameResult(CODE_NO_CONNECTION);
        }
    }

    private static String common(long userId, int areaId) {
        return "userId=" + userId + "&areaId=" + areaId;
    }

    private static String encode(String value) {
        try {
            // UTF-8 is a charset every Java platform must support, so this catch is not reached.
            return URLEncoder.encode(value, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The reply body of a 2xx answer; any other answer is an IOException. */
    private static String request(String method, String url, String token, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // 5 s to connect and 10 s for each read; when either runs out, a
            // SocketTimeoutException is thrown.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod(method);
            connection.setRequestProperty("Accept", "application/json");
            if (token != null) {
                connection.setRequestProperty("Access-Token", token);
            }
            if (json != null) {
                byte[] data = json.getBytes("UTF-8");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                // The length is known before sending, so the body goes out in one fixed-length
                // stream, not chunked.
                connection.setFixedLengthStreamingMode(data.length);
                OutputStream out = connection.getOutputStream();
                out.write(data);
                out.close();
            }
            int code = connection.getResponseCode();
            // The error body is not read; only the status and the URL go into the message.
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            in.close();
            // Decoded once all bytes are in, so a character split across two reads stays whole.
            return body.toString("UTF-8");
        } finally {
            // Runs even when the write, the status check or the read throws.
            connection.disconnect();
        }
    }
}

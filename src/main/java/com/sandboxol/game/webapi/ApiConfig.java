package com.sandboxol.game.webapi;

import com.dramevo.multiplayer.data.constant.UrlConstant;

/**
 * Addresses of the game service, each going through the app's one server setting.
 */
public class ApiConfig {
    /** The bulletin (room status pub/sub) server, as "host:port". */
    public static String BULLETIN_SERVER = UrlConstant.resolveHost("bulletin.gameservice.example:6379");

    /** Base address of the game hall: room list, create and enter. */
    static String gameServer() {
        // Resolved on every call, unlike BULLETIN_SERVER, which is resolved once when the class
        // loads.
        return UrlConstant.resolve("http://hall.gameservice.example:9900/game/v1/");
    }
}

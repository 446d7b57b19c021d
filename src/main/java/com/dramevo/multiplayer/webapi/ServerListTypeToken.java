package com.dramevo.multiplayer.webapi;

import com.google.gson.reflect.TypeToken;
import com.sandboxol.game.parse.RegionList;

/**
 * Gson type token for the region list fetched over the network in getRegionList.
 */
final class ServerListTypeToken
        extends TypeToken<RegionList> {
}

package com.dramevo.multiplayer.webapi;

import com.google.gson.reflect.TypeToken;
import com.dramevo.multiplayer.data.parse.GetMaps;

/**
 * Gson type token for the maps response parsed by loadMaps.
 */
final class MapsTypeToken extends TypeToken<GetMaps> {
}

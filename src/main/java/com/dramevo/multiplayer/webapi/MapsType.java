/*
 * Captures the GetMaps type as a Gson TypeToken for deserialization.
 */
package com.dramevo.multiplayer.webapi;

import com.dramevo.multiplayer.data.parse.GetMaps;

final class MapsType extends com.google.gson.reflect.TypeToken<GetMaps> {
}

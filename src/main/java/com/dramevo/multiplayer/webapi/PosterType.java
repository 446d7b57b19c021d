/*
 * Captures the GetPoster type as a Gson TypeToken for deserialization.
 */
package com.dramevo.multiplayer.webapi;

import com.dramevo.multiplayer.data.parse.GetPoster;

final class PosterType extends com.google.gson.reflect.TypeToken<GetPoster> {
}

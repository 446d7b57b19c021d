/*
 * Captures the GetQiNiuToken type as a Gson TypeToken for deserialization.
 */
package com.dramevo.multiplayer.webapi;

import com.dramevo.multiplayer.data.parse.GetQiNiuToken;

final class QiNiuTokenType extends com.google.gson.reflect.TypeToken<GetQiNiuToken> {
}

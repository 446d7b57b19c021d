/*
 * Gson type token that carries the generic type List<ExactMatch>, used by GameVersionUtil to parse
 * the stored exact-match list.
 */
package com.dramevo.multiplayer.util;

import com.google.gson.reflect.TypeToken;
import com.dramevo.multiplayer.data.entity.ExactMatch;

import java.util.List;

final class ExactMatchListTypeToken extends TypeToken<List<ExactMatch>> {
    ExactMatchListTypeToken() {
    }
}

/*
 * Captures GetMcVersion<McVersion, ExactMatch> as a Gson TypeToken, keeping both type arguments
 * that erasure would otherwise drop.
 */
package com.dramevo.multiplayer.webapi;

import com.dramevo.multiplayer.data.entity.ExactMatch;
import com.dramevo.multiplayer.data.parse.GetMcVersion;
import com.dramevo.multiplayer.data.sqlite.McVersion;

final class McVersionResultType extends com.google.gson.reflect.TypeToken<GetMcVersion<McVersion, ExactMatch>> {
}

package com.dramevo.multiplayer.webapi;

import com.google.gson.reflect.TypeToken;
import com.dramevo.multiplayer.data.entity.ExactMatch;
import com.dramevo.multiplayer.data.parse.GetMcVersion;
import com.dramevo.multiplayer.data.sqlite.McVersion;

/**
 * Keeps both generic arguments at runtime so Gson builds McVersion and ExactMatch objects.
 */
final class  McVersionTypeToken extends TypeToken<GetMcVersion<McVersion, ExactMatch>> {
}

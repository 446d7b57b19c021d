/*
 * Gson TypeToken for GetSkins, the same type that SkinsListType declares.
 */
package com.dramevo.multiplayer.webapi;

import com.dramevo.multiplayer.data.parse.GetSkins;

final class SkinsType extends com.google.gson.reflect.TypeToken<GetSkins> {
}

/*
 * Gson TypeToken for GetPlugins, the same type that PluginsListType declares.
 */
package com.dramevo.multiplayer.webapi;

import com.dramevo.multiplayer.data.parse.GetPlugins;

final class PluginsType extends com.google.gson.reflect.TypeToken<GetPlugins> {
}

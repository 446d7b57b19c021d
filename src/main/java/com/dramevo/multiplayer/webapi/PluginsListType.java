/*
 * Captures the GetPlugins type as a Gson TypeToken for deserialization.
 */
package com.dramevo.multiplayer.webapi;

import com.dramevo.multiplayer.data.parse.GetPlugins;

final class PluginsListType extends com.google.gson.reflect.TypeToken<GetPlugins> {
}

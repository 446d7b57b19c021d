/*
 * Holds a list of WebPluginsItem rows in the field plugins, which stays null until setPlugins
 * runs.
 */
package com.dramevo.multiplayer.data.parse;

import com.dramevo.multiplayer.data.sqlite.WebPluginsItem;

import java.util.List;

public class GetPlugins {
    private List<WebPluginsItem> plugins;

    public List<WebPluginsItem> getPlugins() {
        return plugins;
    }

    public void setPlugins(List<WebPluginsItem> plugins) {
        this.plugins = plugins;
    }
}

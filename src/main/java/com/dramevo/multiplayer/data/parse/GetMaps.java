/*
 * Holds the list of WebMapItem rows under the field maps; null until setMaps is called.
 */
package com.dramevo.multiplayer.data.parse;

import com.dramevo.multiplayer.data.sqlite.WebMapItem;

import java.util.List;

public class GetMaps {
    private List<WebMapItem> maps;

    public List<WebMapItem> getMaps() {
        return maps;
    }

    public void setMaps(List<WebMapItem> maps) {
        this.maps = maps;
    }
}

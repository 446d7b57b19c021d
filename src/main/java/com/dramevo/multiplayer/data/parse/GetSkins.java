/*
 * Holds the list of WebSkinItem rows under the field skins; null until setSkins is called.
 */
package com.dramevo.multiplayer.data.parse;

import com.dramevo.multiplayer.data.sqlite.WebSkinItem;

import java.util.List;

public class GetSkins {
    private List<WebSkinItem> skins;

    public List<WebSkinItem> getSkins() {
        return skins;
    }

    public void setSkins(List<WebSkinItem> skins) {
        this.skins = skins;
    }
}

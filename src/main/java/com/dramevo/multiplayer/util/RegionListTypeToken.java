/*
 * Gson type token for RegionList, built by RegionHelper to parse the bundled region asset.
 */
package com.dramevo.multiplayer.util;

import com.google.gson.reflect.TypeToken;
import com.sandboxol.game.parse.RegionList;

class RegionListTypeToken extends TypeToken<RegionList> {
    final RegionHelper owner;

    RegionListTypeToken(RegionHelper owner) {
        this.owner = owner;
    }
}

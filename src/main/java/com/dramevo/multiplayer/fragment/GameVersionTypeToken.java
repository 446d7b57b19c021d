/*
 * Gson TypeToken that captures List<GameVersionItem> so a JSON array of versions can be parsed; it
 * also keeps the fragment it was created for.
 */
package com.dramevo.multiplayer.fragment;

import com.google.gson.reflect.TypeToken;
import com.dramevo.multiplayer.data.entity.GameVersionItem;

import java.util.List;

class GameVersionTypeToken extends TypeToken<List<GameVersionItem>> {
    final GameVersionFragment fragment;

    GameVersionTypeToken(GameVersionFragment gameVersionFragment) {
        this.fragment = gameVersionFragment;
    }
}

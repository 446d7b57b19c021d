package com.sandboxol.game.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sandboxol.game.entity.Region;

import java.util.List;

/**
 * Keeps the chosen area (region) of the game service and the last region list, in the app's
 * preferences. An area id of 0 means none has been chosen yet.
 */
public class AreaManager {
    private static final String PREFS = "game_area";
    private static final String AREA_ID = "areaId";
    private static final String REGION_JSON = "regionJson";
    private static final String REGION_LIST = "regionList";

    private final SharedPreferences prefs;

    private AreaManager(Context context) {
        // The application context, so holding the preferences keeps no activity alive.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The state lives in the preferences, so every instance sees the same area. */
    public static AreaManager getInstance(Context context) {
        return new AreaManager(context);
    }

    public int getAreaId() {
        // 0 when nothing was ever saved, meaning no area chosen.
        return prefs.getInt(AREA_ID, 0);
    }

    public void setAreaId(int areaId) {
        // apply() writes to disk in the background; reads in this process see the new value at
        // once.
        prefs.edit().putInt(AREA_ID, areaId).apply();
    }

    /** The chosen region as JSON, kept beside its id. */
    public void setRegionJson(String regionJson) {
        prefs.edit().putString(REGION_JSON, regionJson).apply();
    }

    public void saveRegionList(String regionListJson) {
        prefs.edit().putString(REGION_LIST, regionListJson).apply();
    }

    /** The last saved region list, or null when none was saved. */
    public List<Region> getRegionList() {
        // null until saveRegionList has run once.
        String json = prefs.getString(REGION_LIST, null);
        // The anonymous TypeToken keeps the element type that erasure drops; without it the list
        // would hold Gson maps, not Region objects. Malformed JSON throws JsonSyntaxException.
        return json == null ? null : new Gson().<List<Region>>fromJson(json, new TypeToken<List<Region>>() {
        }.getType());
    }
}

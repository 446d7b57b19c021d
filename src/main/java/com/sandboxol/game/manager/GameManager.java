package com.sandboxol.game.manager;

import android.content.Context;

import com.dramevo.multiplayer.data.constant.UrlConstant;
import com.google.gson.Gson;
import com.sandboxol.game.entity.Region;

import java.util.List;

/**
 * The app's link to the game service of the chosen area: rooms can be listed once an area is
 * chosen, and the room list's live updates start once it is connected. A region change or a failed
 * create or enter resets it, so the next screen connects again.
 */
public class GameManager {
    /**
     * Static, so every instance from getInstance shares it; volatile, so a write on one thread is
     * seen by reads on others.
     */
    private static volatile boolean ready;

    private final Context context;

    private GameManager(Context context) {
        // The application context, so keeping it does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    /** The connection state is shared by every instance. */
    public static GameManager getInstance(Context context) {
        // A new instance on every call; the shared state lives in the static flag and in
        // AreaManager.
        return new GameManager(context);
    }

    /** True once an area has been chosen. */
    public boolean isAvailable() {
        return AreaManager.getInstance(context).getAreaId() != 0;
    }

    public boolean isReady() {
        // Also checks the area, so clearing the area id to 0 makes this false even while the flag
        // is still set.
        return ready && isAvailable();
    }

    public void connect() {
        // Stays false when no area is chosen.
        ready = isAvailable();
    }

    public void reset() {
        ready = false;
    }

    /** The enter address of another region, or null when that region is not in the list. */
    public String getRegionUrl(int regionId) {
        Region region = findRegion(regionId);
        return region == null || region.getHallEnter() == null ? null : UrlConstant.resolve(region.getHallEnter());
    }

    /** Makes the region the chosen area; false when it is not in the region list. */
    public boolean switchRegion(int regionId) {
        Region region = findRegion(regionId);
        if (region == null) {
            return false;
        }
        AreaManager.getInstance(context).setAreaId(region.getId());
        AreaManager.getInstance(context).setRegionJson(new Gson().toJson(region));
        // After the new area is stored, so the next screen connects to the new region.
        reset();
        return true;
    }

    private Region findRegion(int regionId) {
        List<Region> regions = AreaManager.getInstance(context).getRegionList();
        if (regions != null) {
            for (Region region : regions) {
                // On duplicate ids the first region in the list wins.
                if (region.getId() == regionId) {
                    return region;
                }
            }
        }
        return null;
    }
}

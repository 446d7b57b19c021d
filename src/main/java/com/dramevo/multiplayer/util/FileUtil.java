package com.dramevo.multiplayer.util;

import android.content.Context;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.webapi.api.ApiExecutor;
import com.sandboxol.game.entity.Region;
import com.sandboxol.game.manager.AreaManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Small persistence helpers of the login and region screens.
 */
public class FileUtil {

    /**
     * Stores the logged-in user's JSON and makes it the current account, as
     * AccountCenter.saveUserInfo does, so the web calls that follow a login sign with its token.
     * Returns 0 when saved, 1 when the preferences could not be written.
     */
    public static int saveUserInfo(Context context, String json) {
        // On a failed write AccountCenter is not reloaded and the flag is left as it was.
        if (!InfoStore.getInstance(context).saveUserInfo(json)) {
            return 1;
        }
        // Reloaded only after the store succeeded, so it reads the JSON just written.
        AccountCenter.loadUserInfo(context);
        // Reset once the account has changed, so ApiExecutor starts with tokenDialogShown false
        // for the new token.
        ApiExecutor.tokenDialogShown = false;
        return 0;
    }

    /**
     * The region list without missing entries; never null.
     */
    public static List<Region> normalizeRegions(List<Region> regions) {
        // A new list is always returned, so callers can change it without touching the input.
        List<Region> result = new ArrayList<>();
        if (regions != null) {
            for (Region region : regions) {
                if (region != null) {
                    result.add(region);
                }
            }
        }
        return result;
    }

    /**
     * Name of the chosen server region, shown on Me's "server location" row; "" before one is
     * chosen or while the region list is unknown.
     */
    public static String getGameSettingTip() {
        AreaManager areas = AreaManager.getInstance(App.getAppContext());
        List<Region> regions = areas.getRegionList();
        if (regions != null) {
            for (Region region : regions) {
                // Matched by id against the chosen area; null entries are skipped and the first
                // match wins.
                if (region != null && region.getId() == areas.getAreaId()) {
                    return region.getName();
                }
            }
        }
        return "";
    }
}

/*
 * Maps numeric tab and category codes to localized labels for the map, skin and plugin tools.
 * NewInstance must run first: it loads five static label arrays from string resources, and every
 * ToString lookup indexes into them. Category text is turned into an index either by parsing it as
 * a number or, when CommonUtil.hasSpecialChar returns true, by keyword and digit matching in the
 * ToInt methods.
 */
package com.dramevo.multiplayer.data.entity;

import android.content.Context;

import com.dramevo.multiplayer.util.CommonUtil;
import com.nehtener.minemultiplayer.R;

public class ToolsTabType {
    /**
     * Top-level tab codes; the MAPS_, SKIN_ and PLUGINS_ values below restart at 0 within each tab
     * and match the array positions filled in NewInstance.
     */
    public static final int MAP = 0;
    public static final int SKIN = 1;
    public static final int PLUGINS = 2;

    public static final int MAPS_PARKOUR = 0;
    public static final int MAPS_BUILDING = 1;
    public static final int MAPS_PASS = 2;
    public static final int MAPS_SURVIVAL = 3;
    public static final int MAPS_PVP = 4;
    public static final int MAPS_DECODE = 5;
    public static final int MAPS_SYNTHESIZE = 6;

    public static final int SKIN_CARTOON = 0;
    public static final int SKIN_ORIGINAL = 1;
    public static final int SKIN_GAME_ROLE = 2;
    public static final int SKIN_SPOOF = 3;

    public static final int PLUGINS_CONVENIENCE = 0;
    public static final int PLUGINS_SPOOF = 1;
    public static final int PLUGINS_EXPAND = 2;

    public static final int mapMarket = 10086;
    public static final int skinMarket = 12580;


    public static final String mapPath = "games/com.mojang/minecraftWorlds";
    public static final String skinPath = "games/com.mojang/minecraftSkin";
    public static final String pluginPath = "games/com.mojang/minecraftScripts";

    public static String[] mapType;
    public static String[] jsType;
    public static String[] skinType;

    /**
     * These values, 0 to 3, index tabMarketType, so MarketTypeToString(emSubject) returns the
     * subject title.
     */
    public static final int emBoutique = 0;
    public static final int emRankings = 1;
    public static final int emCategory = 2;
    public static final int emSubject = 3;


    private static String[] tabCategoryType;

    /**
     * Only 0 and 1 are valid here, because tabCategoryType holds two labels; before NewInstance
     * has run the array is null and this throws NullPointerException.
     */
    public static String CategoryTypeToString(int type) {
        return tabCategoryType[type];
    }

    private static String[] tabMarketType;

    public static String MarketTypeToString(int type) {
        return tabMarketType[type];
    }

    public static void NewInstance(Context context) {
        // Reloads all five arrays when any of them is null; once all are set, later calls change
        // nothing, so the labels keep the language of the context that loaded them.
        if (tabMarketType == null || tabCategoryType == null || mapType == null || skinType == null || jsType == null) {
            tabMarketType = new String[4];
            tabMarketType[0] = context.getString(R.string.market_title_boutique);
            tabMarketType[1] = context.getString(R.string.market_title_rankings);
            tabMarketType[2] = context.getString(R.string.market_title_category);
            tabMarketType[3] = context.getString(R.string.title_subject);


            tabCategoryType = new String[2];
            tabCategoryType[0] = context.getString(R.string.market_title_boutique);
            tabCategoryType[1] = context.getString(R.string.market_title_rankings);

            mapType = new String[7];
            mapType[0] = context.getString(R.string.maps_parkour);
            mapType[1] = context.getString(R.string.maps_building);
            mapType[2] = context.getString(R.string.maps_pass);
            mapType[3] = context.getString(R.string.maps_survival);
            mapType[4] = context.getString(R.string.maps_pvp);
            mapType[5] = context.getString(R.string.maps_decode);
            mapType[6] = context.getString(R.string.maps_synthesize);

            skinType = new String[4];
            skinType[0] = context.getString(R.string.skin_cartoon);
            skinType[1] = context.getString(R.string.skin_original);
            skinType[2] = context.getString(R.string.skin_game_role);
            skinType[3] = context.getString(R.string.skin_spoof);

            jsType = new String[3];
            jsType[0] = context.getString(R.string.plugins_convenience);
            jsType[1] = context.getString(R.string.plugins_spoof);
            jsType[2] = context.getString(R.string.plugins_expand);
        }
    }

    public static String mapTypeToString(String type) {
        // For example "3", when hasSpecialChar returns false for it, parses to 3 and yields the
        // survival label; text that is not a number throws NumberFormatException, and any result
        // outside 0 to 6 throws ArrayIndexOutOfBoundsException.
        int i = CommonUtil.hasSpecialChar(type) ? Integer.valueOf(mapsTypeToInt(type)) : Integer.valueOf(type);
        return mapType[i];
    }

    public static String mapsTypeToInt(String type) {
        // Checks run in this order and the first hit wins, so "21" returns "1" because 1 is tested
        // before 2; text matching nothing falls through to "6", the last map category.
        if (type.contains("跑酷") || type.contains("0")) {
            return "0";
        } else if (type.contains("建筑") || type.contains("1")) {
            return "1";
        } else if (type.contains("闯关") || type.contains("2")) {
            return "2";
        } else if (type.contains("生存") || type.contains("3")) {
            return "3";
        } else if (type.contains("竞技") || type.contains("4") || type.contains("PVP")) {
            return "4";
        } else if (type.contains("解密") || type.contains("5")) {
            return "5";
        } else {
            return "6";
        }
    }

    public static String jsTypeToString(String type) {
        int i = CommonUtil.hasSpecialChar(type) ? Integer.valueOf(jsTypeToInt(type)) : Integer.valueOf(type);
        return jsType[i];
    }

    /**
     * The same first-match rule with three outcomes: anything not matching the first two keywords
     * or digits becomes "2", so the result always indexes jsType.
     */
    public static String jsTypeToInt(String type) {
        if (type.contains("便利游戏") || type.contains("0")) {
            return "0";
        } else if (type.contains("恶搞娱乐") || type.contains("1")) {
            return "1";
        } else {
            return "2";
        }
    }

    public static String skinTypeToString(String type) {
        int i = CommonUtil.hasSpecialChar(type) ? Integer.valueOf(skinTypeToInt(type)) : Integer.valueOf(type);
        return skinType[i];
    }

    /**
     * Returns "0" to "3" by first match, defaulting to "3", so every result is a valid skinType
     * index.
     */
    public static String skinTypeToInt(String type) {
        if (type.contains("动漫精品") || type.contains("0")) {
            return "0";
        } else if (type.contains("网友原创") || type.contains("1")) {
            return "1";
        } else if (type.contains("游戏角色") || type.contains("2")) {
            return "2";
        } else {
            return "3";
        }
    }
}

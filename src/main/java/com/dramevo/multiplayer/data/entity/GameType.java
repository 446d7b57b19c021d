/*
 * Builds localized labels for game modes and room permissions from string resources, then turns
 * numeric codes into those labels. NewInstance must run with a Context before any ToString or
 * ToList call, because the static arrays start null. There are two mode label sets: types, indexed
 * by the em codes 0 to 3, and newTypes, which puts an all-types entry first so every mode code
 * shifts up by one. NewTypeToList builds new GameTypeItem objects with selector icons on every
 * call and does not depend on NewInstance.
 */
package com.dramevo.multiplayer.data.entity;

import android.content.Context;

import com.nehtener.minemultiplayer.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GameType {
	/**
	 * Each code is the index of its label in types, for example emPVP (2) gives the PVP label.
	 */
	public static short emSurvival = 0;//生存
	public static short emCreate = 1;//创造
	public static short emPVP = 2;//PVP
	public static short emMiniGame = 3;//小游戏

	public static String[] types = null;
	public static String[] permissionType = null;

	/**
	 * Same mode labels as types, shifted by one, with index 0 for all types. For example, survival
	 * is 0 in types but 1 here.
	 */
	public static String[] newTypes = null;


	public static void NewInstance(Context context) {
		// The arrays are built only while one of them is null, so a later call with another
		// Context keeps the labels already built.
		if (types == null || permissionType == null || newTypes == null) {
			types = new String[4];
			types[emSurvival] = context.getString(R.string.gameTabSurvival);//生存
			types[emCreate] = context.getString(R.string.gameTabCreate);//创造
			types[emPVP] = context.getString(R.string.gameTabPVP);//PVP
			types[emMiniGame] = context.getString(R.string.gameTabMiniGame);//小游戏

			newTypes = new String[5];
			newTypes[0] = context.getString(R.string.gameTabAllType);////完全匹配(综合)
			newTypes[1] = context.getString(R.string.gameTabSurvival);//生存
			newTypes[2] = context.getString(R.string.gameTabCreate);//创造
			newTypes[3] = context.getString(R.string.gameTabPVP);//PVP
			newTypes[4] = context.getString(R.string.gameTabMiniGame);//小游戏

			permissionType = new String[2];
			permissionType[0] = context.getString(R.string.spAll); // 所有用户
			permissionType[1] = context.getString(R.string.spLogins); // 登陆用户
		}
	}

	public static List<GameTypeItem> NewTypeToList(Context context) {
		List<GameTypeItem> gameTypes = new ArrayList<>();
		gameTypes.add(new GameTypeItem(0, context.getString(R.string.gameTabAllType), R.drawable.type_all_selector));
		gameTypes.add(new GameTypeItem(1, context.getString(R.string.gameTabSurvival), R.drawable.type_survival_selector));
		gameTypes.add(new GameTypeItem(2, context.getString(R.string.gameTabCreate), R.drawable.type_create_selector));
		gameTypes.add(new GameTypeItem(3, context.getString(R.string.gameTabPVP), R.drawable.type_pvp_selector));
		gameTypes.add(new GameTypeItem(4, context.getString(R.string.gameTabMiniGame), R.drawable.type_mini_game_selector));
		return gameTypes;
	}

	public static String NewTypeToString(int type) {
		// Codes above 4 fall back to index 1, the survival label; for example, type 7 gives
		// survival.
		if (type > newTypes.length - 1) {
			return newTypes[1];
		}
		return newTypes[type];
	}

	public static String TypeToString(int type) {
		// Codes above 3 fall back to index 0, the survival label.
		if (type > types.length - 1) {
			return types[0];
		}
		return types[type];
	}

	public static String TypeToString(short type) {
		if (type > types.length - 1) {
			return types[0];
		}
		return types[type];
	}


	public static List<String> TypeToList() {
		// Arrays.asList wraps the array, so the list is fixed-size and a set on it writes through
		// to types.
		return Arrays.asList(types);
	}

	public static String PermissionToString(int type) {
		// Codes above 1 fall back to index 0, the all-users label.
		if (type > permissionType.length - 1) {
			return permissionType[0];
		}
		return permissionType[type];
	}

	public static List<String> PermissionTypeToList() {
		return Arrays.asList(permissionType);
	}
}

/*
 * Static helpers that open SpringboardActivity, or UserActivity in one case, passing a
 * springboardType and nickName plus extras that vary by call. The extras are keyed by strings, and
 * the receiving activity has to read them with the same names and types. For example, userId and
 * targetId are longs, isMeFriend is a boolean and springboardType is an int.
 */
package com.dramevo.multiplayer.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dramevo.multiplayer.activity.SpringboardActivity;
import com.dramevo.multiplayer.activity.UserActivity;

public class SpringboardLauncher {
    public static void startSpringboard(Context context, int springboardType, String nickName) {
        Intent intent = new Intent(context, SpringboardActivity.class);
        intent.putExtra("springboardType", springboardType);
        intent.putExtra("nickName", nickName);
        // No new-task flag is added, so callers pass an Activity context.
        context.startActivity(intent);
    }

    public static void startSpringboardWithMap(Context context, int springboardType, String nickName, String mapName) {
        Intent intent = new Intent(context, SpringboardActivity.class);
        intent.putExtra("springboardType", springboardType);
        intent.putExtra("nickName", nickName);
        intent.putExtra("mapName", mapName);
        context.startActivity(intent);
    }

    public static void startSpringboardForFriend(Context context, int springboardType, String nickName, boolean isMeFriend, long otherId) {
        Intent intent = new Intent(context, SpringboardActivity.class);
        intent.putExtra("springboardType", springboardType);
        intent.putExtra("nickName", nickName);
        intent.putExtra("isMeFriend", isMeFriend);
        // otherId travels under the key userId.
        intent.putExtra("userId", otherId);
        context.startActivity(intent);
    }

    public static void startSpringboardWithTarget(Context context, int springboardType, String nickName, boolean isMeFriend, long otherId, long targetId) {
        Intent intent = new Intent(context, SpringboardActivity.class);
        intent.putExtra("springboardType", springboardType);
        intent.putExtra("nickName", nickName);
        intent.putExtra("isMeFriend", isMeFriend);
        intent.putExtra("userId", otherId);
        intent.putExtra("targetId", targetId);
        context.startActivity(intent);
    }

    /**
     * Targets UserActivity instead of SpringboardActivity and uses its own keys, Intent_User_Title
     * and Intent_User_Type.
     */
    public static void startUserActivity(Context context, String title, int type) {
        Intent intent = new Intent(context, UserActivity.class);
        intent.putExtra("Intent_User_Title", title);
        intent.putExtra("Intent_User_Type", type);
        context.startActivity(intent);
    }

    public static void startSpringboardUpdate(Context context, String nickName, String uid, String cpassword, int updateType) {
        Intent intent = new Intent(context, SpringboardActivity.class);
        // This variant fixes springboardType to 10 instead of taking it as a parameter.
        intent.putExtra("springboardType", 10);
        intent.putExtra("nickName", nickName);
        intent.putExtra("uid", uid);
        // The cpassword argument is stored under the key password.
        intent.putExtra("password", cpassword);
        intent.putExtra("updateType", updateType);
        context.startActivity(intent);
    }

    /**
     * Requires an Activity context, since the cast below throws ClassCastException otherwise. The
     * result comes back to that activity's onActivityResult with request code 3127.
     */
    public static void startSpringboardForResult(Context context, int springboardType, String nickName) {
        Intent intent = new Intent(context, SpringboardActivity.class);
        intent.putExtra("springboardType", springboardType);
        intent.putExtra("nickName", nickName);
        ((Activity) context).startActivityForResult(intent, 3127);
    }

}

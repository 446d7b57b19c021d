/*
 * Supplies the label and colour for a tool's game-version tag. NewInstance stores the context and
 * loads four version labels once; setBg and versionToString index that array by the version
 * number, so both need NewInstance called beforehand.
 */
package com.dramevo.multiplayer.data.entity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nehtener.minemultiplayer.R;

public class ToolsVersion {
    /**
     * These codes equal the positions in the version array, GENERAL at 0 and the three versions at
     * 1 to 3; they are not final, so assigning them elsewhere would break that match.
     */
    public static int VERSION10 = 1;
    public static int VERSION11 = 2;
    public static int VERSION12 = 3;
    public static int GENERAL = 0;

    private static String[] version;

    private static Context mContext;

    public static void NewInstance(Context context) {
        // The context is replaced on every call, but the labels are loaded only on the first, so
        // they keep the language of the first context.
        mContext = context;
        if (version == null) {
            version = new String[4];
            version[0] = context.getString(R.string.toolsVersionGeneral);
            version[1] = context.getString(R.string.toolsVersion10);
            version[2] = context.getString(R.string.toolsVersion11);
            version[3] = context.getString(R.string.toolsVersion12);
        }
    }

    public static void setBg(long version, TextView textView) {
        int type = (int) version;
        // The label lookup runs before the switch, so a version outside 0 to 3 throws
        // ArrayIndexOutOfBoundsException before any styling happens.
        textView.setText(versionToString(version));
        switch (type) {
            case 0:
                textView.setVisibility(View.GONE);
                break;
            case 1:
                textView.setBackgroundColor(mContext.getResources().getColor(R.color.tools_version_10));
                textView.setVisibility(View.GONE);
                break;
            case 2:
                textView.setBackgroundColor(mContext.getResources().getColor(R.color.tools_version_11));
                textView.setVisibility(View.GONE);
                break;
            case 3:
                textView.setBackgroundColor(mContext.getResources().getColor(R.color.tools_version_12));
                break;
        }
    }

    public static String versionToString(long type) {
        return version[(int) type];
    }
}

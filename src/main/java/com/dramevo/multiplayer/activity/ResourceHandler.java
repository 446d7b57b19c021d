/*
 * Applies a map import's outcome on the thread that owns this handler. Message 0 means success and
 * 1 failure, and both call loadItems(0) on the resource list before showing the matching toast.
 * Other message codes are ignored.
 */
package com.dramevo.multiplayer.activity;

import android.os.Handler;
import android.os.Message;

import com.dramevo.multiplayer.util.CommonUtil;
import com.nehtener.minemultiplayer.R;

class ResourceHandler extends Handler {
    final MyResourceActivity activity;

    ResourceHandler(MyResourceActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                activity.resourceList.loadItems(0);
                CommonUtil.showToastText(activity.context,
                        activity.getString(R.string.input_map_successful));
                break;
            case 1:
                activity.resourceList.loadItems(0);
                CommonUtil.showToastText(activity.context,
                        activity.getString(R.string.input_map_failure));
                break;
        }
    }
}

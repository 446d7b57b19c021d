/*
 * On a row tap in DeleteFriendFragment, shows a toast of the row position and row id joined by
 * "===", so position 2 with id 7 shows "2===7".
 */
package com.dramevo.multiplayer.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.dramevo.multiplayer.util.CommonUtil;

class DeleteFriendItemClickListener implements AdapterView.OnItemClickListener {

    final DeleteFriendFragment fragment;

    DeleteFriendItemClickListener(DeleteFriendFragment deleteFriendFragment) {
        this.fragment = deleteFriendFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
    	CommonUtil.showToastText(this.fragment.context, arg2+"==="+arg3);
    }

}

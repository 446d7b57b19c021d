/*
 * Receives a string result and sets the add-friend button reached through its AddFriendClick. The
 * reply OK disables the button, and any other value, null included, re-enables it.
 */
package com.dramevo.minecraft.mcfloat.views;

import com.dramevo.multiplayer.interfaces.DataPostCallback;

class FloatDataCallback implements DataPostCallback {
    final AddFriendClick owner;

    FloatDataCallback(AddFriendClick addFriendClick) {
        owner = addFriendClick;
    }

    public void onFocusResult(String result) {
        if ("OK".equals(result)) {
            owner.owner.addFriendButton.setEnabled(false);
        } else {
            owner.owner.addFriendButton.setEnabled(true);
        }
    }

    @Override
    public void postDate(Object data) {
        // The posted data must be a String or null; any other type throws ClassCastException here.
        onFocusResult((String) data);
    }
}

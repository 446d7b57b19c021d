/*
 * Turns a posted result into a focus-button update on the owner's player list, where only the
 * string OK counts as true.
 */
package com.dramevo.minecraft.mcfloat.views;

import com.dramevo.multiplayer.interfaces.DataPostCallback;

class FloatPlayerListCallback
        implements DataPostCallback {

    final OtherClick owner;

    FloatPlayerListCallback(OtherClick owner)
    {
        this.owner = owner;
    }

    @Override
    public void postDate(Object obj1)
    {
        // A non-String object makes this cast throw, while null reaches onResult and gives false.
        onResult((String)obj1);
    }

    public void onResult(String result)
    {
        owner.playerListView.updateFocusButton("OK".equals(result));
    }
}

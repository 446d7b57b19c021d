/*
 * Starts a share of the room link when one of FloatShareView's three rows is tapped, using the URL
 * and room id built in its initViews.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.dramevo.multiplayer.util.ShareUtil;
import com.nehtener.minemultiplayer.R;

class FloatShareRowClickListener
        implements View.OnClickListener {

    final FloatShareView owner;

    FloatShareRowClickListener(FloatShareView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llGPlusShare: {
                // Google+ and Facebook sharing need the context cast to Activity, which throws
                // ClassCastException for any other context. The Twitter call takes the plain
                // context.
                ShareUtil.shareToGooglePlus((Activity) owner.context, owner.shareUrl, owner.roomId);
                break;
            }
            case R.id.llFacebook: {
                ShareUtil.shareToFacebook((Activity) owner.context, owner.shareUrl, owner.roomId);
                break;
            }
            case R.id.llTwitter: {
                ShareUtil.shareToTwitter(owner.context, owner.shareUrl, owner.roomId);
                break;
            }
            default:
                break;
        }
    }
}

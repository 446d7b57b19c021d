/*
 * Receives the result of loading an ad into a GameAdapter row and stores in InfoStore whether that
 * ad slot is showing. The slot is told apart by adapter position: position 2 uses the "3rd" key
 * and "Ad3" log tags, and every other position uses the "12th" ones. A null ad marks the slot
 * hidden and removes the row. A loaded ad marks the slot shown, sizes and pads the container, and
 * puts a new SandboxAdvertView into the frame.
 */
package com.dramevo.multiplayer.adapter;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.cmcm.a.a.a_2;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.multiplayer.advert.CmAdLogic;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.util.Logger;
import com.dramevo.multiplayer.view.OrionNativeAdview;
import com.dramevo.multiplayer.view.SandboxAdvertView;
import com.nehtener.minemultiplayer.R;

class GameAdLoadListener implements CmAdLogic.AdCallback {
    final GameAdapter adapter;
    final ViewHolder holder;
    final RelativeLayout adContainer;
    final FrameLayout adFrame;

    GameAdLoadListener(GameAdapter adapter, ViewHolder holder, RelativeLayout adContainer, FrameLayout adFrame) {
        this.adapter = adapter;
        this.holder = holder;
        this.adContainer = adContainer;
        this.adFrame = adFrame;
    }

    @Override
    public void onAdClicked(a_2 ad) {
        // Clicks are only logged, and the tag depends on the row's position when the click
        // happens.
        if (holder.getAdapterPosition() == 2) {
            Logger.log("Ad3Click");
        } else {
            Logger.log("Ad12Click");
        }
    }

    @Override
    public void onAdLoaded(a_2 ad, OrionNativeAdview adview) {
        if (ad == null) {
            // The slot is read before the removal, which leaves the holder without a position.
            InfoStore.getInstance(adapter.mContext).putBoolean(holder
                    .getAdapterPosition() == 2 ? "advert3rdIsShow" : "advert12thIsShow", false);
            adapter.notifyItemRemoved(holder.getAdapterPosition());
        } else {
            InfoStore.getInstance(adapter.mContext).putBoolean(holder
                    .getAdapterPosition() == 2 ? "advert3rdIsShow" : "advert12thIsShow", true);
            RecyclerView.LayoutParams adContainLp = (RecyclerView.LayoutParams) adContainer
                    .getLayoutParams();
            // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the ad spans the row width and takes
            // the height of its content.
            adContainLp.width = -1;
            adContainLp.height = -2;
            Resources resources = adapter.mContext.getResources();
            // Left and right padding use the same dimension, bottom is 0.
            adContainer.setPadding((int) resources.getDimension(R.dimen.advert_padding_side),
                    (int) resources.getDimension(R.dimen.advert_padding_top),
                    (int) resources.getDimension(R.dimen.advert_padding_side), 0);
            // The changed params are set back so the container lays itself out again with the new
            // size.
            adContainer.setLayoutParams(adContainLp);
            if (holder.getAdapterPosition() == 2) {
                Logger.log("Ad3OutSuccess");
            } else {
                Logger.log("Ad12OutSuccess");
            }
            // A recycled holder may still hold an earlier ad view. Clearing the frame keeps the
            // row to the one new view.
            if (adFrame.getChildCount() != 0) {
                adFrame.removeAllViews();
            }
            SandboxAdvertView sandboxAdvertView = SandboxAdvertView.createAdView(adapter.mContext,
                    ad);
            adFrame.addView(sandboxAdvertView);
        }
    }
}

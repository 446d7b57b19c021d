/*
 * Shows one native advert in a slot of a RecyclerAdapter list, keyed by the slot's position.
 * Clicks and loads are logged with a tag that depends only on whether the position is 2. On load,
 * if the adapter's advertState enables this slot, the row layout gets wrap-content height and side
 * and top padding before the advert goes in. The container is emptied first, so a new advert
 * replaces the old one rather than stacking on it.
 */
package com.dramevo.multiplayer.adapter;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.cmcm.a.a.a_2;
import com.dramevo.multiplayer.advert.CmAdLogic;
import com.dramevo.multiplayer.util.Logger;
import com.dramevo.multiplayer.view.OrionNativeAdview;
import com.dramevo.multiplayer.view.SandboxAdvertView;
import com.nehtener.minemultiplayer.R;

 class AdLoadListener implements CmAdLogic.AdCallback {

    final RecyclerAdapter adapter;
    final int position;
    final RelativeLayout layout;
    final FrameLayout container;

    AdLoadListener(RecyclerAdapter adapter, int position, RelativeLayout layout, FrameLayout container) {
        this.adapter = adapter;
        this.position = position;
        this.layout = layout;
        this.container = container;
    }
    @Override
    public void onAdClicked(a_2 nativeAd) {
        // Every position except 2, not just 11, logs the Ad12 tag.
        if (position == 2) {
            Logger.log("Ad3Click");
        } else {
            Logger.log("Ad12Click");
        }
    }

    @Override
    public void onAdLoaded(a_2 nativeAd, OrionNativeAdview orionNativeAdview) {
        // A null advert is ignored: nothing is logged and the container keeps its current view.
        if(nativeAd !=null){
            // State 3 enables both slots, 1 only position 2, 2 only position 11; for example,
            // state 1 at position 11 leaves the layout as it was.
            if(position==2&&(adapter.advertState==1||adapter.advertState==3)||position==11&&(adapter.advertState==2||adapter.advertState==3)){
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)layout.getLayoutParams();
                params.height= RecyclerView.LayoutParams.WRAP_CONTENT;
                Resources resources=adapter.context.getResources();
                // Left and right padding use the same dimension, bottom is 0.
                layout.setPadding((int)resources.getDimension(R.dimen.advert_padding_side),
                        (int)resources.getDimension(R.dimen.advert_padding_top),
                        (int)resources.getDimension(R.dimen.advert_padding_side),0);
                layout.setLayoutParams(params);
            }
            if (position == 2) {
                Logger.log("Ad3OutSuccess");
            } else {
                Logger.log("Ad12OutSuccess");
            }
            if(container.getChildCount()!=0){
                container.removeAllViews();
            }
            SandboxAdvertView sandboxAdvertView=SandboxAdvertView.createAdView(adapter.context,nativeAd);
            container.addView(sandboxAdvertView);
        }
    }
}

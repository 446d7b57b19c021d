package com.dramevo.multiplayer.adapter;

import android.view.View;

/**
 * Delete button of an advert row: closes that advert and collapses its layout.
 */
class AdvertCloseClickListener implements View.OnClickListener {
    final RecyclerAdapter.AdvertHolder holder;
    final RecyclerAdapter adapter;
    final int position;

    AdvertCloseClickListener(RecyclerAdapter.AdvertHolder holder, RecyclerAdapter adapter, int i) {
        this.holder = holder;
        this.adapter = adapter;
        this.position = i;
    }

    public void onClick(View v) {
        this.adapter.onAdvertClosed(this.position, this.holder.advertLayout);
    }
}

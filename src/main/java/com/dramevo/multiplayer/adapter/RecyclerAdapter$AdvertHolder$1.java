package com.dramevo.multiplayer.adapter;

import android.view.View;

/**
 * Delete button of an advert row: closes that advert and collapses its layout.
 */
class RecyclerAdapter$AdvertHolder$1 implements View.OnClickListener {
    final RecyclerAdapter.AdvertHolder holder;
    final RecyclerAdapter adapter;
    final int position;

    RecyclerAdapter$AdvertHolder$1(RecyclerAdapter.AdvertHolder holder, RecyclerAdapter adapter, int i) {
        this.holder = holder;
        this.adapter = adapter;
        this.position = i;
    }

    public void onClick(View v) {
        this.adapter.onAdvertClosed(this.position, this.holder.advertLayout);
    }
}

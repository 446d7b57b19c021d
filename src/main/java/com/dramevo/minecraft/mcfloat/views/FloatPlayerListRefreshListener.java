/*
 * On a swipe-to-refresh, calls floatGetUserRelation on the owner's adapter and passes it the
 * refresh layout.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.support.v4.widget.SwipeRefreshLayout;

class FloatPlayerListRefreshListener
        implements SwipeRefreshLayout.OnRefreshListener {

    final FloatPlayerListView owner;

    FloatPlayerListRefreshListener(FloatPlayerListView owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.adapter.floatGetUserRelation(owner.refreshLayout);
    }
}

/*
 * Adds the tapped grid position to the goods adapter's selection, which GoodsView reads when it
 * adds items to the inventory.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.view.View;
import android.widget.AdapterView;

class GoodsItemClickListener implements AdapterView.OnItemClickListener {
    final GoodsView goodsView;

    GoodsItemClickListener(GoodsView goodsView) {
        this.goodsView = goodsView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.goodsView.itemListAdapter.addSelectedItem(position);
    }
}

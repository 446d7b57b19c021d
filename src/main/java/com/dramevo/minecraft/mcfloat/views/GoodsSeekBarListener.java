/*
 * Copies the seek bar's progress into GoodsView's item count and its label; touch start and stop
 * are ignored. A progress of 0 is stored as is and later rejected by addSelectedItemsToInventory.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.widget.SeekBar;

class GoodsSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final GoodsView goodsView;

    GoodsSeekBarListener(GoodsView goodsView) {
        this.goodsView = goodsView;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.goodsView.itemCount = progress;
        this.goodsView.itemNumberText.setText(String.valueOf(this.goodsView.itemCount));
    }
}

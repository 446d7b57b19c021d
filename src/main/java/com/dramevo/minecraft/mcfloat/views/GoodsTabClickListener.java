package com.dramevo.minecraft.mcfloat.views;

import android.view.View;
import android.widget.TextView;

import com.nehtener.minemultiplayer.R;

/**
 * A category tab of the goods view: highlights it and shows its item list.
 */
class GoodsTabClickListener implements View.OnClickListener {
    /** The catalogue's lists, in the order of the tabs. */
    static final int[] LISTS = {R.raw.float_items_blocks, R.raw.float_items_ores, R.raw.float_items_tools,
            R.raw.float_items_food, R.raw.float_items_plants, R.raw.float_items_dyes, R.raw.float_items_others};
    /**
     * TABS[i] is the tab of LISTS[i]; both arrays must keep the same length and order.
     */
    private static final int[] TABS = {R.id.txt_fangkuai, R.id.txt_kuanwu, R.id.txt_tools, R.id.txt_food,
            R.id.txt_zhiwu, R.id.txt_ranse, R.id.txt_others};

    final GoodsView goodsView;

    GoodsTabClickListener(GoodsView goodsView) {
        this.goodsView = goodsView;
    }

    /** The list of a tab, by the tab's view id. */
    static int listOf(int tabId) {
        for (int i = 0; i < TABS.length; i++) {
            if (TABS[i] == tabId) {
                return LISTS[i];
            }
        }
        // An unknown id falls back to the first list.
        return LISTS[0];
    }

    @Override
    public void onClick(View v) {
        // The view must be a TextView, or this cast throws.
        goodsView.selectTab((TextView) v);
        goodsView.loadItemList(listOf(v.getId()));
    }
}

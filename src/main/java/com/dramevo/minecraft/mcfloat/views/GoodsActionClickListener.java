/*
 * Handles the goods view's add and search buttons. Any click that is not on the add button is
 * treated as a search and ends by replacing the catalogue adapter's list.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.view.View;

import com.dramevo.minecraft.mcfloat.entity.McEntityList;
import com.dramevo.minecraft.mcfloat.entity.PackItem;
import com.nehtener.minemultiplayer.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The goods view's add button (selected items into the inventory) and search button (items of
 * every category whose name holds the text; no text shows the selected tab again).
 */
class GoodsActionClickListener implements View.OnClickListener {
    final GoodsView goodsView;

    GoodsActionClickListener(GoodsView goodsView) {
        this.goodsView = goodsView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_add_item) {
            goodsView.addSelectedItemsToInventory();
            return;
        }
        // Both the query and the item names are lowercased in the root locale, so "ST" matches
        // "Stone".
        String text = goodsView.searchEdit.getText().toString().trim().toLowerCase(Locale.ROOT);
        if (text.isEmpty()) {
            // Empty text reloads the selected tab's list through listOf.
            goodsView.loadItemList(GoodsTabClickListener.listOf(goodsView.selectedTab.getId()));
            return;
        }
        ArrayList<PackItem> found = new ArrayList<>();
        try {
            // Categories are searched in tab order, and an item present in more than one list
            // appears once per list.
            for (int list : GoodsTabClickListener.LISTS) {
                for (PackItem item : McEntityList.getItemList(list)) {
                    if (item.getName().toLowerCase(Locale.ROOT).contains(text)) {
                        found.add(item);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // resetItems also clears the selection, since the positions now refer to the found items.
        goodsView.itemListAdapter.resetItems(found);
    }
}

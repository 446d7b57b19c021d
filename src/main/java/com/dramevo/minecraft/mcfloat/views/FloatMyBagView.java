/*
 * Shows the player's bag items in a grid and handles selecting and deleting them. Taps arrive
 * through BagItemClickListener into onBagItemClick, and the two action buttons share one
 * MyBagActionClickListener. Each path updates the adapter's selection and then the selectAllButton
 * label. selectionMode follows that label: it is true while the label reads cancel and false while
 * it reads select all. The list is reloaded from WorldMapHelper on each show and after a delete.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.dramevo.minecraft.mceditor.WorldMapHelper;
import com.dramevo.minecraft.mcfloat.adapter.BagItemListAdapter;
import com.dramevo.minecraft.mcfloat.entity.BagItem;
import com.nehtener.minemultiplayer.R;

import java.util.Collection;
import java.util.Iterator;

public class FloatMyBagView extends FloatBaseView {
    //CHECKSTYLE:OFF
    private Button selectAllButton;
    private Button deleteAllButton;
    private GridView gridView;
    private BagItemListAdapter adapter;

    boolean editMode = false;
    /**
     * Gates deleteSelectedItems: deletion runs only while this is true.
     */
    boolean selectionMode = false;
    //CHECKSTYLE:ON

    public FloatMyBagView(Context context, View rootView) {
        super(context, rootView, R.id.my_bag_layout);
    }

    /**
     * After the adapter records the tap, an empty selection returns to the select-all state. A
     * first selection switches to the cancel state, and later taps leave the label alone.
     */
    final void onBagItemClick(int position) {
        adapter.addSelectedItem(position);
        if (adapter.getSelectedItems().size() <= 0) {
            setSelectAllState();
        } else if (!selectionMode) {
            setCancelState();
        }
    }

    private void setCancelState() {
        selectionMode = true;
        selectAllButton.setText(context.getString(R.string.btn_cancel));
    }

    private void setSelectAllState() {
        selectionMode = false;
        selectAllButton.setText(context.getString(R.string.btn_select_all));
    }

    final void deleteSelectedItems() {
        if (!selectionMode) {
            Toast.makeText(context, context.getString(R.string.please_select_bagitem), Toast.LENGTH_SHORT).show();
            return;
        }

        // Each selected item is removed from the world data first. The grid is then rebuilt from
        // the fresh bag list and the label goes back to select all.
        Collection<BagItem> items = adapter.getSelectedItems().values();
        Iterator<BagItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            BagItem item = iterator.next();
            WorldMapHelper.removeBagItem(item);
        }
        adapter.resetItems(WorldMapHelper.getBagItemList());
        setSelectAllState();
    }

    final void clearSelection() {
        adapter.clearSelectedItem();
        setSelectAllState();
    }

    final void selectAll() {
        adapter.selectAllItems();
        setCancelState();
    }

    @Override
    public void initViews() {
        MyBagActionClickListener actionClickListener = new MyBagActionClickListener(this);
        deleteAllButton = (Button) rootView.findViewById(R.id.btn_delete_all_bagitem);
        deleteAllButton.setOnClickListener(actionClickListener);

        selectAllButton = (Button) rootView.findViewById(R.id.btn_select_all_bagitem);
        selectAllButton.setOnClickListener(actionClickListener);

        gridView = (GridView) rootView.findViewById(R.id.grid_view_my_bag);
        adapter = new BagItemListAdapter(context);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new BagItemClickListener(this));
    }

    @Override
    public void show() {
        super.show();
        adapter.resetItems(WorldMapHelper.getBagItemList());
    }
}

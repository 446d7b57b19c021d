/*
 * Item picker tab of the floating panel. Category labels share one click listener, and selectTab
 * moves the highlight between them. loadItemList fills the grid adapter from a raw resource, grid
 * taps add to the adapter's selection, and the seek bar sets the count.
 * addSelectedItemsToInventory gives each selected item in that count and then clears the
 * selection. The tab starts on the blocks category with a count of 1.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dramevo.minecraft.mceditor.WorldMapHelper;
import com.dramevo.minecraft.mcfloat.adapter.ItemListAdapter;
import com.dramevo.minecraft.mcfloat.entity.McEntityList;
import com.dramevo.minecraft.mcfloat.entity.PackItem;
import com.nehtener.minemultiplayer.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class GoodsView extends FloatBaseView {
    public SeekBar seekBar;
    public TextView itemNumberText;
    /**
     * Category labels; the one currently highlighted is kept in selectedTab.
     */
    public TextView zhiwuTab;
    public TextView toolsTab;
    public TextView ranseTab;
    public TextView fangkuaiTab;
    public TextView kuanwuTab;
    public TextView foodTab;
    public TextView selectedTab;
    public TextView othersTab;

    public ItemListAdapter itemListAdapter;
    public Button addItemButton;
    public EditText searchEdit;
    public ImageButton searchButton;

    public GridView gridView;
    /**
     * Quantity given for each selected item; starts at 1 to match the seek bar value set in
     * initViews.
     */
    public int itemCount = 1;

    public GoodsView(Context context, View rootView){
        super(context, rootView, R.id.goods_layout);

    }

    @Override
    public void initViews() {
        // One listener serves all category labels and one serves the add and search buttons, so
        // each must tell the clicked view apart.
        GoodsTabClickListener tabListener = new GoodsTabClickListener(this);
        GoodsActionClickListener actionListener = new GoodsActionClickListener(this);
        this.fangkuaiTab = (TextView)this.rootView.findViewById(R.id.txt_fangkuai);
        this.fangkuaiTab.setOnClickListener(tabListener);
        this.kuanwuTab = (TextView)this.rootView.findViewById(R.id.txt_kuanwu);
        this.kuanwuTab.setOnClickListener(tabListener);
        this.toolsTab = (TextView)this.rootView.findViewById(R.id.txt_tools);
        this.toolsTab.setOnClickListener(tabListener);
        this.foodTab = (TextView)this.rootView.findViewById(R.id.txt_food);
        this.foodTab.setOnClickListener(tabListener);
        this.zhiwuTab = (TextView)this.rootView.findViewById(R.id.txt_zhiwu);
        this.zhiwuTab.setOnClickListener(tabListener);
        this.ranseTab = (TextView)this.rootView.findViewById(R.id.txt_ranse);
        this.ranseTab.setOnClickListener(tabListener);
        this.othersTab = (TextView)this.rootView.findViewById(R.id.txt_others);
        this.othersTab.setOnClickListener(tabListener);
        this.itemNumberText = (TextView)this.rootView.findViewById(R.id.txt_item_number);
        this.addItemButton = (Button)this.rootView.findViewById(R.id.btn_add_item);
        this.addItemButton.setOnClickListener(actionListener);
        this.searchEdit = (EditText)this.rootView.findViewById(R.id.edit_search);
        this.searchButton = (ImageButton)this.rootView.findViewById(R.id.btn_img_search);
        this.searchButton.setOnClickListener(actionListener);
        this.gridView = (GridView)this.rootView.findViewById(R.id.grid_view_items);
        this.itemListAdapter = new ItemListAdapter(this.context);
        this.gridView.setAdapter(this.itemListAdapter);
        this.selectTab(this.fangkuaiTab);
        this.loadItemList(R.raw.float_items_blocks);
        this.gridView.setOnItemClickListener(new GoodsItemClickListener(this));
        this.seekBar = (SeekBar)this.rootView.findViewById(R.id.sb_items);
        // Set before the change listener is attached, so it does not reach GoodsSeekBarListener
        // and itemCount keeps its initial 1.
        this.seekBar.setProgress(1);
        this.seekBar.setOnSeekBarChangeListener(new GoodsSeekBarListener(this));
    }

    /**
     * Highlights the new label first, then returns the previously selected label to plain colours,
     * and remembers the new one.
     */
    public void selectTab(TextView tabView) {
        tabView.setBackgroundColor(this.context.getResources().getColor(R.color.float_bg_color_item));
        tabView.setTextColor(this.context.getResources().getColor(R.color.float_font_color_1));
        if(this.selectedTab != null) {
            this.selectedTab.setBackgroundColor(0);
            this.selectedTab.setTextColor(this.context.getResources().getColor(R.color.float_font_color));
        }

        this.selectedTab = tabView;
    }

    /**
     * type is a raw resource id of an item list; on an IOException the adapter keeps what it
     * showed before.
     */
    public void loadItemList(int type) {
        try {
            ArrayList<PackItem> itemList = McEntityList.getItemList(type);
            this.itemListAdapter.resetItems(itemList);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Example: with 3 items selected and a count of 16, the helper is called three times with 16
     * each, then the selection is cleared. A count below 1 or an empty selection shows a toast and
     * changes nothing.
     */
    final void addSelectedItemsToInventory() {
        if(this.itemCount < 1) {
            Toast.makeText(this.context, this.context.getString(R.string.add_item_min_tips), 0).show();
        } else if(this.itemListAdapter.getSelectedItems().size() == 0) {
            Toast.makeText(this.context, this.context.getString(R.string.please_select_packitem), 0).show();
        } else {
            Iterator iterator = this.itemListAdapter.getSelectedItems().values().iterator();

            while(iterator.hasNext()) {
                PackItem item = (PackItem)iterator.next();
                WorldMapHelper.addItenInventory(item.getTypeId(), this.itemCount, item.getSubId(), 1);
            }

            this.itemListAdapter.clearSelectedItem();
        }
    }
}

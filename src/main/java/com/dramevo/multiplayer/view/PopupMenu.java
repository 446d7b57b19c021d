/*
 * Drop-down popup with four entries, found by id in the inflated layout. Each entry's click comes
 * to this window's onClick, which maps the view to a MenuItem, passes both to the
 * OnItemClickListener if one is set, and dismisses the popup every time. showAt anchors the popup
 * under a view looked up in the owning activity.
 */
package com.dramevo.multiplayer.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.nehtener.minemultiplayer.R;

public class PopupMenu extends PopupWindow implements View.OnClickListener {
    private View contentView;
    /**
     * Kept so that showAt can find the anchor by id and dipToPx can read the display density.
     */
    private Activity activity;
    private OnItemClickListener itemClickListener;

    private View importResourceView;
    private View deleteResourceView;
    private View skinMarketView;
    private View mapMarketView;

    public PopupMenu(Activity activity) {
        super(activity);
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.my_resource_layout, null);
        this.setContentView(contentView);
        // 120dp is converted here with this class's rounding; at density 2 that is 240 pixels.
        this.setWidth(dipToPx(activity, 120));
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        importResourceView = contentView.findViewById(R.id.tvImportResource);
        deleteResourceView = contentView.findViewById(R.id.tvDeleteResource);
        skinMarketView = contentView.findViewById(R.id.tvSkinMarket);
        mapMarketView = contentView.findViewById(R.id.tvMapMarket);

        importResourceView.setOnClickListener(this);
        deleteResourceView.setOnClickListener(this);
        skinMarketView.setOnClickListener(this);
        mapMarketView.setOnClickListener(this);
    }

    public int dipToPx(Context ctx, float dip) {
        // Adds 0.5 and truncates toward zero, so -9dp at density 2 gives -18 + 0.5 = -17.5, stored
        // as -17, not -18.
        return (int) (dip * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void showAt(int viewId) {
        // The anchor is searched for in the whole activity layout, not in the popup.
        View view = activity.findViewById(viewId);
        // The widths are in pixels, so this difference is used as is; before the first
        // show it is the full 120dp width in pixels.
        int xOffSet = getWidth() - contentView.getWidth();
        showAsDropDown(view, xOffSet, dipToPx(activity, -9));
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {
        // Both stay null if the click came from a view other than the four entries, and the
        // listener then receives nulls.
        MenuItem menuItem = null;
        View menuItemView = null;
        if (v == importResourceView) {
            menuItem = MenuItem.ITEM1;
            menuItemView = importResourceView;
        } else if (v == deleteResourceView) {
            menuItem = MenuItem.ITEM2;
            menuItemView = deleteResourceView;
        } else if (v == skinMarketView) {
            menuItem = MenuItem.ITEM3;
            menuItemView = skinMarketView;
        } else if (v == mapMarketView) {
            // The map entry reports ITEM4, its own value, distinct from the skin entry.
            menuItem = MenuItem.ITEM4;
            menuItemView = mapMarketView;
        }
        if (itemClickListener != null) {
            itemClickListener.onClick(menuItem, menuItemView);
        }
        // Dismissal happens after the listener returns, and also when no listener is set.
        dismiss();
    }

    public interface OnItemClickListener {
        void onClick(MenuItem item, View itemView);
    }

    public enum MenuItem {
        ITEM1,
        ITEM2,
        ITEM3,
        ITEM4,
    }
}

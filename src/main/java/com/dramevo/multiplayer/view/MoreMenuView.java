/*
 * LinearLayout version of the two-action menu, meant to be added to a parent and removed again
 * with dismiss. It inflates the same layout into itself, draws its own background and sets a 120dp
 * width. The buttons are bound only once it is attached to a window, and clicks are forwarded to
 * an ItemActionListener without closing the menu.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dramevo.multiplayer.util.CommonUtil;
import com.nehtener.minemultiplayer.R;

public class MoreMenuView extends LinearLayout {
    @Bind(R.id.btnRemoveFriend)
    Button btnRemoveFriend;
    @Bind(R.id.btnRemoveBlacklist)
    Button btnRemoveBlacklist;
    private ItemActionListener onItemClickListener;
    private Context mContext;

    public MoreMenuView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        // attachToRoot is true, so the layout's views become children of this view itself.
        LayoutInflater.from(getContext()).inflate(R.layout.more_menu_view, this, true);
        setBackgroundResource(R.drawable.my_resource);
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LayoutParams(CommonUtil.dpToPx(mContext, 120), LayoutParams.WRAP_CONTENT));
        setPadding(0, CommonUtil.dpToPx(mContext, 10), 0, CommonUtil.dpToPx(mContext, 10));
    }

    public void dismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        // Removes this view from whatever ViewGroup currently holds it, so it must be attached to
        // one when called.
        parent.removeView(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binding here rather than in the constructor means btnRemoveFriend and btnRemoveBlacklist
        // stay null and unclickable until the view is attached.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btnRemoveFriend, R.id.btnRemoveBlacklist})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnRemoveFriend:
                if (onItemClickListener != null) {
                    onItemClickListener.onFriendClick();
                }
                break;
            case R.id.btnRemoveBlacklist:
                if (onItemClickListener != null) {
                    onItemClickListener.onBlacklistClick();
                }
                break;
        }
    }

    public void setOnItemClickListener(ItemActionListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface ItemActionListener {
        void onFriendClick();

        void onBlacklistClick();
    }
}

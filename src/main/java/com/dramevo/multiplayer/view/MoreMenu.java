/*
 * Drop-down popup offering two actions, remove friend and remove from blacklist. The constructor
 * inflates the layout, binds the buttons through ButterKnife and sizes the window. showAt anchors
 * it below a view, and a click goes to the RemoveActionListener set by setListener and then closes
 * the popup.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dramevo.multiplayer.util.CommonUtil;
import com.nehtener.minemultiplayer.R;

public class MoreMenu extends PopupWindow {
    @Bind(R.id.btnRemoveFriend)
    Button btnRemoveFriend;
    @Bind(R.id.btnRemoveBlacklist)
    Button btnRemoveBlacklist;
    private Context context;
    private View menuView;

    private RemoveActionListener listener;

    public MoreMenu(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        menuView = inflater.inflate(R.layout.more_menu_view, null);
        this.setContentView(menuView);
        ButterKnife.bind(this, menuView);
        this.setWidth(CommonUtil.dpToPx(context, 120));
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setTouchable(true);
        // Because it is focusable and outside-touchable and has a background drawable, the popup
        // closes when the user taps outside it; the transparent drawable keeps the layout's own
        // look.
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public int dipToPx(Context ctx, float dip) {
        // Rounds by adding 0.5 and then truncating toward zero: at density 3, 120dp gives 360,
        // while -2dp gives -6 + 0.5 = -5.5, truncated to -5.
        return (int) (dip * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void showAt(View view) {
        // Before the window is first laid out, menuView reports width 0, so the offset is the full
        // popup width.
        int xOffSet = getWidth() - menuView.getWidth();
        // The offset is already in pixels from getWidth(), so it is passed without scaling.
        showAsDropDown(view, xOffSet, dipToPx(context, -2));
    }

    public void setListener(RemoveActionListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.btnRemoveFriend, R.id.btnRemoveBlacklist})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnRemoveFriend:
                // With no listener set, the click is ignored and the popup stays open.
                if (listener != null) {
                    listener.onRemoveFriend();
                    dismiss();
                }
                break;
            case R.id.btnRemoveBlacklist:
                if (listener != null) {
                    listener.onRemoveBlacklist();
                    dismiss();
                }
                break;
        }
    }

    public interface RemoveActionListener {
        void onRemoveFriend();

        void onRemoveBlacklist();
    }
}

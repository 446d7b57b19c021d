/*
 * Runs on the UI thread to build the floating jump button and show it in a PopupWindow. It stores
 * the new popup and button in the controller, attaches the controller's touch listener, and marks
 * the controller as showing.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.mojang.minecraftpe.MainActivity;
import com.nehtener.minemultiplayer.R;

class ShowPopupTask implements Runnable {
    final MainActivity activity;

    final FloatButtonController owner;

    ShowPopupTask(FloatButtonController controller, MainActivity mainActivity) {
        owner = controller;
        activity = mainActivity;
    }

    @Override
    public void run() {
        // 50 dp in pixels, so at density 2.0 the popup is 100 by 100 pixels.
        int size = (int) (50.0F * owner.context.getResources().getDisplayMetrics().density);
        owner.popupWindow = new PopupWindow(activity);
        owner.button = new ImageView(activity);
        owner.button.setBackgroundResource(R.drawable.float_right_button_normal);
        owner.button.setOnTouchListener(owner.touchListener);
        LinearLayout container = new LinearLayout(activity);
        container.setOrientation(LinearLayout.VERTICAL);
        container.addView(owner.button);
        container.setBackgroundColor(0);
        owner.popupWindow.setContentView(container);
        owner.popupWindow.setHeight(size);
        owner.popupWindow.setWidth(size);
        // Transparent colour drawables, here and on the container, leave only the button image
        // visible.
        owner.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        View decorView = activity.getWindow().getDecorView();
        // Anchored to the bottom-right corner and offset inward by one button size on each axis.
        owner.popupWindow.showAtLocation(decorView, Gravity.BOTTOM | Gravity.RIGHT, size, size);
        owner.showing = true;
    }
}

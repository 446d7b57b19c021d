/*
 * Manages a small floating jump button shown in a PopupWindow over the game activity. Show and
 * hide post ShowPopupTask or HidePopupTask to the activity's UI thread; those tasks create or
 * dismiss the popup and update the shared button, popupWindow and showing fields here. When no
 * activity is current, both calls do nothing.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.mojang.minecraftpe.MainActivity;

/**
 * 悬浮按钮形式控制器
 *
 */
public class FloatButtonController {
    boolean showing = false;
    ImageView button = null;
    PopupWindow popupWindow = null;
    Context context = null;

    public FloatButtonController() {

    }

    public FloatButtonController(Context ctx) {
        context = ctx;
    }


    public void hideButton() {
        MainActivity mcctx = MainActivity.currentMainActivity.get();
        // No current game activity means nothing is posted and the button state stays as it was.
        if (mcctx == null) return;
        mcctx.runOnUiThread(new HidePopupTask(this));
    }

    public void showButton() {
        MainActivity mcctx = MainActivity.currentMainActivity.get();
        if (mcctx == null) return;
        mcctx.runOnUiThread(new ShowPopupTask(this, mcctx));
    }

    @SuppressLint("ClickableViewAccessibility")
    View.OnTouchListener touchListener = new ButtonTouchListener(this);

}

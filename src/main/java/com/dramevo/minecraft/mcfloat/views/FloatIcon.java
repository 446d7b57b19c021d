/*
 * Puts a small draggable icon into its own window through the WindowManager. It starts above the
 * screen centre and is shifted by any offset saved earlier. IconTouchListener moves the window
 * while dragging, turns a short tap into a call to the click listener passed in, and on release
 * stores the finger's position relative to the centre; adjustPosition adds that back when the next
 * icon is built. The attached flag is shared with the touch listener and keeps show and hide from
 * adding or removing the view twice.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dramevo.minecraft.mcfloat.FloatWindowState;
import com.dramevo.minecraft.mcfloat.entity.Position;
import com.dramevo.multiplayer.util.FloatPrefs;
import com.nehtener.minemultiplayer.R;

public class FloatIcon {
    /**
     * True only while the icon view is in the window manager; the touch listener ignores events
     * while it is false.
     */
    boolean attached = false;
    private Context context = null;
    ImageView iconView = null;
    WindowManager windowManager = null;
    WindowManager.LayoutParams layoutParams = null;
    View.OnClickListener clickListener = null;

    /**
     * Screen centre in pixels, with y raised by 56 dp to match the starting offset; released
     * positions are saved relative to this point.
     */
    int screenCenterX;
    int screenCenterY;



    public FloatIcon(Context context, View.OnClickListener listener) {
        this.context = context;
        this.clickListener = listener;
        this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        this.iconView = new ImageView(this.context);
        this.iconView.setTag("LOGO");
        // Both listener fields get their values from their initializers before this constructor
        // body runs, so they are not null here even though they are declared further down.
        this.iconView.setOnTouchListener(this.touchListener);
        this.iconView.setBackgroundResource(R.drawable.float_icon);
        this.iconView.setOnClickListener(this.onClickListener);
        this.layoutParams = new WindowManager.LayoutParams();
        this.layoutParams.format = PixelFormat.RGBA_8888;
        this.layoutParams.width = (int)(FloatWindowState.getDensity() * 30.0F);
        this.layoutParams.height = (int)(FloatWindowState.getDensity() * 30.0F);
        // With centre gravity, x and y are offsets from the screen centre, not from a corner.
        this.layoutParams.gravity = Gravity.CENTER;
        this.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        Point size = new Point();
        this.windowManager.getDefaultDisplay().getSize(size);
        this.screenCenterX = size.x / 2;
        this.screenCenterY = size.y / 2 - ((int)(FloatWindowState.getDensity() * 56.0F));
        this.layoutParams.x = 0;
        // Starts 56 dp above centre; with density 2 that is y = -112.
        this.layoutParams.y = -((int)(FloatWindowState.getDensity() * 56.0F));
        this.adjustPosition();
    }

    @SuppressLint({"ClickableViewAccessibility"})
    private  View.OnTouchListener touchListener = new IconTouchListener(this);



    // Applies the saved offset to the default icon position.
    public void adjustPosition() {
        Position position = FloatPrefs.getIconPosition();
        if(position != null) {
            // Example: on a 1080x1920 screen with density 2 the saved centre is (540, 848). A
            // release at raw (740, 1000) is saved as (200, 152), so the next icon gets x = 0 + 200
            // = 200 and y = -112 + 152 = 40.
            this.layoutParams.x = (int)((float)this.layoutParams.x + position.getX());
            this.layoutParams.y = (int)((float)this.layoutParams.y + position.getY());
        }

    }

    public void saveIconPosition(float x, float y) {
        FloatPrefs.saveIconPosition(x, y);
    }

    public   View.OnClickListener onClickListener = new IconClickLogListener(this);

    public void setMessageIcon(boolean isMessage) {
        if(isMessage) {
            this.iconView.setBackgroundResource(R.drawable.float_icon_msg);
        } else {
            this.iconView.setBackgroundResource(R.drawable.float_icon);
        }

    }

    public void show() {
        if(this.context != null && !this.attached) {
            this.windowManager.addView(this.iconView, this.layoutParams);
            this.attached = true;
        }

    }

    public void hide() {
        if(this.context != null && this.attached) {
            this.windowManager.removeView(this.iconView);
            this.attached = false;
        }

    }

    /**
     * Unlike hide, this removes the view without checking the context.
     */
    public void hideIfAttached() {
        if(this.attached) {
            this.windowManager.removeView(this.iconView);
            this.attached = false;
        }

    }
}

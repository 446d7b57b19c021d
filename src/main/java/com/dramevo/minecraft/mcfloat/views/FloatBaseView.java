/*
 * Base for the float window pages: the three-argument constructor stores the context and root
 * view, finds the page's RelativeLayout by id and calls initViews at once. Because initViews runs
 * inside this constructor, it runs before any subclass constructor body or subclass field
 * initializer. Show and hide only switch that layout between visible and gone.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 悬浮窗页面基类
 *
 */
public abstract class FloatBaseView {
    protected Context context;
    protected View rootView;
    protected RelativeLayout layout;

    public FloatBaseView() {
    }


    /**
     * A subclass's initViews must not rely on fields its own constructor sets or initializes, as
     * those are still unset here.
     */
    public FloatBaseView(Context context, View rootView, int layoutResourceId) {
        this.context = context;
        this.rootView = rootView;
        this.layout = (RelativeLayout) this.rootView.findViewById(layoutResourceId);
        initViews();

    }

    public  abstract void initViews() ;

    /**
     * Needs the layout set by the three-argument constructor; the no-argument constructor leaves
     * it null.
     */
    public void show() {
        layout.setVisibility(View.VISIBLE);
    }

    public void hide() {
        layout.setVisibility(View.GONE);
    }


}

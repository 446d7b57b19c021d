/*
 * ViewPager whose swiping can be turned off: with the flag false it neither intercepts nor
 * consumes touches, so they go on to its children.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BanSlideViewPager extends ViewPager {
    private boolean scrollBle = true;

    public BanSlideViewPager(Context context) {
        super(context);
    }

    public BanSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Short-circuiting means the base pager never sees the event while swiping is off, so it
        // tracks no drag at all.
        return scrollBle && super.onInterceptTouchEvent(event);

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollBle && super.onTouchEvent(ev);

    }

    public void setScrollBle(boolean scrollble){
        scrollBle = scrollble;
    }
}

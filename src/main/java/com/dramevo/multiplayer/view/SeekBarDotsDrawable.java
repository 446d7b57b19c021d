/*
 * Draws a seek bar track as one horizontal line with evenly spaced dots running from the left edge
 * to the right edge of the bounds. The seek bar is used only to convert dp to pixels.
 */
package com.dramevo.multiplayer.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.SeekBar;

public class SeekBarDotsDrawable extends Drawable {

    private Paint linePaint;
    private Paint dotPaint;
    private int dotCount;
    private SeekBar seekBar;

    public SeekBarDotsDrawable(SeekBar seekBar,int dotCount,int lineColor,int dotColor) {
        this.seekBar = seekBar;
        this.dotCount = dotCount;
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(dpToPx(5));

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(dotColor);
        dotPaint.setStrokeWidth(dpToPx(5));
    }

    private float dpToPx(int dp){
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, seekBar.getContext().getResources().getDisplayMetrics());
    }

    @Override
    public void draw(Canvas canvas) {
        // The line and dots sit at half of 15 dp, and each dot has a 5 dp radius. Dots are spaced
        // w/(dotCount-1) apart, so a 300 px width with four dots puts them at 0, 100, 200 and 300.
        // With a single dot the spacing is infinite, but the loop stops after drawing it at 0.
        float y = dpToPx(15)/2;
        float w = getBounds().width();
        float x = 0;
        float radius = dpToPx(5);
        canvas.drawLine(0, y, w, y, linePaint);
        for(int i = 0;i<dotCount;i++){
            canvas.drawCircle(x, y, radius, dotPaint);
            x+= w/(dotCount-1);
        }
    }

    @Override
    public void setAlpha(int i) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}

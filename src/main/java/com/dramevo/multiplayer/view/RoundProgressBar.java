/*
 * The setters clamp the values and request a redraw, and onDraw draws a grey full ring with a
 * green arc on top. Both setters are synchronized and use postInvalidate, so they can be called
 * from background threads.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top in proportion to progress / max (download progress in
 * the market lists, players in a room in the room lists).
 */
public class RoundProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public synchronized void setMax(int max) {
        // Kept at least 1, so the division by max in onDraw never divides by zero.
        this.max = max > 0 ? max : 1;
        postInvalidate();
    }

    public synchronized void setProgress(int progress) {
        // Clamped to 0..max; for example, with max 10, a value of 15 becomes 10 and -3 becomes 0.
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is one tenth of the shorter side but at least 2 px; an 80 px view gets 8 px
        // and a 15 px view gets 2 px.
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 10f);
        paint.setStrokeWidth(stroke);
        // Moved in by half the stroke on each side, so the whole ring width stays inside the view
        // bounds.
        oval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.rgb(0x43, 0xA0, 0x47));
        // Starts at -90 degrees, the top; progress 25 of 100 sweeps 90 degrees, to the 3 o'clock
        // position.
        canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
    }
}

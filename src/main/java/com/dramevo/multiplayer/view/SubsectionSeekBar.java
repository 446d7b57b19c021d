package com.dramevo.multiplayer.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.nehtener.minemultiplayer.R;

/**
 * SeekBar over a line with evenly spaced dots; on release it snaps to the nearest dot and reports
 * that dot's index (the game-time bar of the floating window: morning, noon, evening, night).
 */
public class SubsectionSeekBar extends SeekBar {

    int max = 100;
    int dots = 4;
    int progress;
    int selectIndex;
    SeekBarListener onSeekBarChangeListener;

    public SubsectionSeekBar(Context context) {
        this(context, null);
    }

    public SubsectionSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The range is 0..100, split by 4 dots.
        setMax(max);
        setProgressDrawable(new SeekBarDotsDrawable(this, dots,
                ContextCompat.getColor(context, R.color.seekBarLine),
                ContextCompat.getColor(context, R.color.seekBarDot)));
        // The snapping listener goes through super; the method below takes a different type, so it
        // only stores the caller's listener and never replaces this one.
        super.setOnSeekBarChangeListener(new SubsectionSeekBarListener(this));
    }

    /**
     * An overload, not an override: it stores the listener that receives the snapped dot index.
     */
    public void setOnSeekBarChangeListener(SeekBarListener listener) {
        onSeekBarChangeListener = listener;
    }

    public interface SeekBarListener {
        void onStartTrackingTouch(SeekBar seekBar);

        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

        /** index is the dot the bar snapped to, 0 at the left. */
        void onSelected(SeekBar seekBar, int index);
    }
}

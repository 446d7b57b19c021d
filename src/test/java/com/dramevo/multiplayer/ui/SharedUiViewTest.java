package com.dramevo.multiplayer.ui;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.dramevo.multiplayer.view.SubsectionSeekBar;
import com.dramevo.multiplayer.view.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pickers: the sectioned time bar of the floating window and the one-column wheel of the
 * profile form.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedUiViewTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void timeBarSnapsToTheNearestSectionOnRelease() {
        SubsectionSeekBar bar = new SubsectionSeekBar(context);
        final List<Integer> sections = new ArrayList<>();
        bar.setOnSeekBarChangeListener(new SubsectionSeekBar.SeekBarListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onSelected(SeekBar seekBar, int index) {
                sections.add(index);
            }
        });
        SeekBar.OnSeekBarChangeListener touch = shadowOf(bar).getOnSeekBarChangeListener();
        // Four sections on 0..100 sit at 0, 33, 66 and 99.
        int[][] releases = {{60, 2, 66}, {45, 1, 33}, {10, 0, 0}, {90, 3, 100}};
        for (int[] release : releases) {
            bar.setProgress(release[0]);
            touch.onStopTrackingTouch(bar);
            assertEquals(release[2], bar.getProgress());
        }
        assertEquals(Arrays.asList(2, 1, 0, 3), sections);
    }

    @Test
    public void wheelSnapsToTheRowNearestWhereTheScrollStopped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WheelView wheel = new WheelView(activity);
        final List<String> picked = new ArrayList<>();
        wheel.setItems(Arrays.asList("Boy", "Girl", "Secret"));
        wheel.setOnWheelViewListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onSelected(int index, String item) {
                picked.add(index + " " + item);
            }
        });
        int rowHeight = wheel.getLayoutParams().height / 3;
        activity.setContentView(wheel, wheel.getLayoutParams());
        ShadowLooper.idleMainLooper();

        // Stopped a little past "Girl": it settles on "Girl", index 2 counting the blank top row.
        wheel.scrollTo(0, rowHeight + rowHeight / 4);
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 150, 10, 0));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // Stopped more than half way to "Secret": it goes on to "Secret".
        wheel.scrollTo(0, rowHeight * 2 - rowHeight / 4);
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 150, 10, 0));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(Arrays.asList("2 Girl", "3 Secret"), picked);
    }
}

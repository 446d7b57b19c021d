package com.dramevo.multiplayer.view;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nehtener.minemultiplayer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One-column wheel picker: offset blank rows above and below the items let the first and the
 * last item reach the middle row, which is the selection. Indexes given out count those blank
 * rows, so the first item has index offset.
 */
public class WheelView extends ScrollView {

    /**
     * Blank rows on each side of the items; the window is 2 * offset + 1 rows tall.
     */
    int offset = 1;
    int itemHeight;
    int initialY;
    /**
     * Must stay below offset: fields initialise in order, so above it this would read 0. It starts
     * on the first real item.
     */
    int selectedIndex = offset;
    /**
     * Delay in milliseconds before the scroll checker runs.
     */
    int newCheck = 50;
    int viewWidth;
    Paint paint;
    /**
     * Built during field initialisation with this view, so it exists before any touch arrives.
     */
    Runnable scrollerTask = new WheelScrollChecker(this);

    private LinearLayout itemsLayout;
    private List<String> items = new ArrayList<>();
    private int[] selectedAreaBorder;
    private OnWheelChangedListener onWheelViewListener;

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The single child a ScrollView allows; every row goes inside it.
     */
    private void init(Context context) {
        setVerticalScrollBarEnabled(false);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        addView(itemsLayout);
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, R.color.wheelLine));
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * With offset 1, ["a", "b"] becomes ["", "a", "b", ""]. An empty list still leaves the blank
     * rows, so row 0 can always be measured.
     */
    public void setItems(List<String> list) {
        items = new ArrayList<>();
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        items.addAll(list);
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        itemsLayout.removeAllViews();
        for (String item : items) {
            itemsLayout.addView(createItemView(item));
        }
        // All rows are alike, so one measured row gives the height of every row and of the
        // window, which shows the selection row with offset rows on each side.
        itemsLayout.getChildAt(0).measure(0, 0);
        itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
        // With 48 px rows and offset 1 the window is 144 px.
        int height = itemHeight * (offset * 2 + 1);
        if (getLayoutParams() == null) {
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        } else {
            getLayoutParams().height = height;
        }
        // Dropped so the border is computed again from the new row height.
        selectedAreaBorder = null;
    }

    private TextView createItemView(String item) {
        TextView view = new TextView(getContext());
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        view.setSingleLine(true);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        view.setText(item);
        view.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    /**
     * position counts the items from 0; the wheel scrolls there once it is laid out.
     */
    public void setSelection(int position) {
        // Stored with the blank rows counted; the scroll is posted so it runs once the view is
        // laid out.
        selectedIndex = position + offset;
        post(new WheelScrollToRunnable(this, position));
    }

    public void setOnWheelViewListener(OnWheelChangedListener listener) {
        onWheelViewListener = listener;
    }

    /** Top and bottom y of the selection row, for the two lines drawn around it. */
    int[] obtainSelectedAreaBorder() {
        if (selectedAreaBorder == null) {
            // With 48 px rows and offset 1 the lines sit at 48 and 96.
            selectedAreaBorder = new int[]{itemHeight * offset, itemHeight * (offset + 1)};
        }
        return selectedAreaBorder;
    }

    void onSelectCallBack() {
        if (onWheelViewListener != null) {
            // selectedIndex counts the blank rows, so it indexes the padded list directly and the
            // listener gets that padded index.
            onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Set before the border drawable is made so it sees the new width.
        viewWidth = w;
        setBackgroundDrawable(new WheelBorderDrawable(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // The fling goes on after the finger lifts; the checker waits for it to stop and
            // then snaps to a row.
            initialY = getScrollY();
            postDelayed(scrollerTask, newCheck);
        }
        // The event still reaches ScrollView, which does the scrolling and flinging.
        return super.onTouchEvent(ev);
    }

    /**
     * Extended by its users, who override onSelected.
     */
    public static class OnWheelChangedListener {
        public void onSelected(int selectedIndex, String item) {
        }
    }
}

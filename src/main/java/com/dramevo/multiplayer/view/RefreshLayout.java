/*
 * SwipeRefreshLayout that adds load-more on pull-up for the ListView it wraps. After the first
 * layout it finds the ListView and listens to its scrolls. dispatchTouchEvent records where a
 * gesture starts and where it last moved; on finger-up or on a scroll it fires the LoadListener
 * when the list shows its last row, the finger moved up far enough and no load is running. The
 * caller ends each load with setLoading(false), which removes the footer and clears the gesture.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.nehtener.minemultiplayer.R;

/**
 * 自动加载更多
 */
public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {
    private int mTouchSlop;
    private ListView mListView;
    private LoadListener mOnLoadListener;
    private View mListViewFooter;
    /**
     * Raw screen Y of the last ACTION_DOWN and ACTION_MOVE; 0 means no gesture is recorded, which
     * isPullUp treats as no pull.
     */
    private int mYDown;
    private int mLastY;
    private boolean isLoading = false;
    /**
     * Minimum upward finger travel, in raw pixels rather than dp.
     */
    private int pullHeight = 100;
    private Context mContext;

    public RefreshLayout(Context context) {
        this(context, null);
        mContext = context;
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mListViewFooter = LayoutInflater.from(context).inflate(R.layout.listview_footer, null, false);
    }

    /**
     * The first child that is a ListView is picked up (the refresh spinner comes before it); with
     * none, load-more never triggers.
     */
    private void getListView() {
        for (int i = 0; i < getChildCount() && mListView == null; i++) {
            View childView = getChildAt(i);
            if (childView instanceof ListView) {
                mListView = (ListView) childView;
                mListView.setOnScrollListener(this);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mListView == null) {
            // Runs only until a ListView is found, since the children are first available at
            // layout time.
            getListView();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mYDown = (int) event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                mLastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                if (canLoad()) {
                    loadData();
                }
                break;
            default:
                break;
        }
        // The coordinates are recorded before the event goes on, so the parent's own
        // pull-to-refresh handling still sees every event.
        return super.dispatchTouchEvent(event);
    }

    /**
     * 是否可以加载更多
     *
     * @return
     */
    private boolean canLoad() {
        return isBottom() && !isLoading && isPullUp();
    }

    /**
     * listView底部
     *
     * @return
     */
    private boolean isBottom() {

        if (mListView != null && mListView.getAdapter() != null) {
            // True when the last row shown is the adapter's final entry, for example position 19
            // with 20 items.
            return mListView.getLastVisiblePosition() == (mListView
                    .getAdapter().getCount() - 1);
        }
        return false;
    }

    /**
     * 是否上拉超过指定高度
     *
     * @return
     */
    private boolean isPullUp() {
        // Y grows downward, so an upward drag makes mYDown exceed mLastY: down at 900 and a last
        // move at 780 gives 120, which passes the default of 100.
        return (mLastY != 0) && ((mYDown - mLastY >= pullHeight));
    }

    /**
     * 加载数据
     */
    private void loadData() {
        if (mOnLoadListener != null) {
            //设置状态
            setLoading(true);
            mOnLoadListener.onLoad();
        }
    }

    public View getListViewFooter() {
        return mListViewFooter;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        //loading the last index;
        // every time the last one display ,it refresh
        if (canLoad()) {
            loadData();
        }
    }

    /**
     * 设置状态
     *
     * @param loading
     */
    public void setLoading(boolean loading) {
        isLoading = loading;
        if (isLoading) {
            // Needs the ListView found in onLayout; the same footer view is added on each load.
            mListView.addFooterView(mListViewFooter);
        } else {
            if (mListView != null) {
                if (mListView.getFooterViewsCount() != 0 && mListViewFooter != null) {
                    mListView.removeFooterView(mListViewFooter);
                }
            }
            // Clearing both makes isPullUp false until a new move is recorded, so the finished
            // gesture cannot start another load.
            mYDown = 0;
            mLastY = 0;
        }
    }

    public void setOnLoadListener(LoadListener loader) {
        mOnLoadListener = loader;
    }

    /**
     * 设置上拉高度
     *
     * @param pullHeight
     */
    public void setPullHeight(int pullHeight) {
        this.pullHeight = pullHeight;
    }

    /**
     * 加载更多的监听器
     */
    public interface LoadListener {
        void onLoad();
    }

    public void setLoadNextText() {
        // The label is changed on the single footer inflated in the constructor, so it persists
        // across loads.
        TextView t = (TextView) mListViewFooter.findViewById(R.id.pull_to_refresh_loadmore_text);
        t.setText(mContext.getString(R.string.inABatch));
    }

    public void setLoadText(boolean loadMore) {
        if (loadMore) {
            TextView t = (TextView) mListViewFooter.findViewById(R.id.pull_to_refresh_loadmore_text);
            t.setText(mContext.getString(R.string.other_loadMore));
        } else {
            TextView t = (TextView) mListViewFooter.findViewById(R.id.pull_to_refresh_loadmore_text);
            t.setText(mContext.getString(R.string.other_notLoadMore));
        }
    }
}

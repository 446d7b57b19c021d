package com.dramevo.multiplayer.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dramevo.base.adapter.MultiItemTypeSupport;
import com.dramevo.base.adapter.MultiTypeAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.multiplayer.adapter.CommonAdapter;
import com.dramevo.multiplayer.adapter.ViewHolder2;
import com.nehtener.minemultiplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/**
 * The base adapters every list screen stands on.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedUiAdapterTest {

    private static final int TYPE_ROW = 1;
    private static final int TYPE_FOOTER = 3;

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void listAdapterBindsRowsReusesViewsAndGrowsWithItsPages() {
        List<String> page = new ArrayList<>(Arrays.asList("Steve", "Alex"));
        CommonAdapter<String> adapter = new CommonAdapter<String>(context, page, R.layout.listview_footer) {
            @Override
            public void convert(ViewHolder2 holder, String item) {
                ((TextView) holder.findView(R.id.pull_to_refresh_loadmore_text)).setText(item);
            }
        };
        ListView list = new ListView(context);
        View row = adapter.getView(0, null, list);
        assertEquals("Steve", ((TextView) row.findViewById(R.id.pull_to_refresh_loadmore_text)).getText().toString());
        // A recycled row is bound again, not inflated again.
        assertSame(row, adapter.getView(1, row, list));
        assertEquals("Alex", ((TextView) row.findViewById(R.id.pull_to_refresh_loadmore_text)).getText().toString());

        // Screens load the next page into the same list and notify.
        page.addAll(Arrays.asList("Herobrine", "Notch"));
        adapter.notifyDataSetChanged();
        assertEquals(4, adapter.getCount());
        assertEquals("Notch", adapter.getItem(3));
        assertEquals(0, new CommonAdapter<String>(null, null, 0) {
            @Override
            public void convert(ViewHolder2 holder, String item) {
            }
        }.getCount());
    }

    /** Rows with a null item are footers, as in the room list. */
    private static class RoomAdapter extends MultiTypeAdapter<String> {
        final List<String> bound = new ArrayList<>();

        RoomAdapter(Context context, List<String> data) {
            super(context, data, new MultiItemTypeSupport<String>() {
                @Override
                public int getLayoutId(int itemType) {
                    return itemType == TYPE_FOOTER ? R.layout.listview_footer : R.layout.dialog_title_progress;
                }

                @Override
                public int getItemViewType(int position, String s) {
                    return s == null ? TYPE_FOOTER : TYPE_ROW;
                }
            });
        }

        @Override
        public void convert(final ViewHolder holder, final String s) {
            bound.add(s);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnClickListener.onClickListener(holder, holder.getItemViewType(), s);
                }
            });
        }
    }

    @Test
    public void recyclerAdapterBuildsEachTypeFromItsLayoutAndReportsTheTypeOnClick() {
        RoomAdapter adapter = new RoomAdapter(context, new ArrayList<>(Arrays.asList("room-1", null)));
        FrameLayout parent = new FrameLayout(context);

        ViewHolder row = adapter.createViewHolder(parent, adapter.getItemViewType(0));
        ViewHolder footer = adapter.createViewHolder(parent, adapter.getItemViewType(1));
        assertNotNull(row.getView(R.id.progressBar));
        assertNull(row.getView(R.id.pull_to_refresh_loadmore_text));
        assertNotNull(footer.getView(R.id.pull_to_refresh_loadmore_text));

        final List<String> clicks = new ArrayList<>();
        adapter.setOnClickListener(new MultiTypeAdapter.OnClickListener<String>() {
            @Override
            public void onClickListener(ViewHolder holder, int type, String data) {
                clicks.add(type + ":" + data);
            }
        });
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(footer, 1);
        row.itemView.performClick();
        footer.itemView.performClick();
        assertEquals(Arrays.asList("room-1", null), adapter.bound);
        assertEquals(Arrays.asList(TYPE_ROW + ":room-1", TYPE_FOOTER + ":null"), clicks);
    }

    @Test
    public void liveUpdatesNotifyTheRowOfTheirItemAndIgnoreUnknownOnes() {
        List<String> rooms = new ArrayList<>(Arrays.asList("a", "b", "c"));
        RoomAdapter adapter = new RoomAdapter(context, rooms);
        final List<String> events = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                events.add("all");
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                events.add("changed " + start);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                events.add("removed " + start);
            }
        });

        adapter.changeData("c");
        adapter.removeData("b");
        adapter.changeData("gone");
        adapter.removeData("gone");
        assertEquals(Arrays.asList("a", "c"), rooms);
        assertEquals(2, adapter.getItemCount());

        adapter.clearData();
        assertEquals(0, adapter.getItemCount());
        assertEquals(Arrays.asList("changed 2", "removed 1", "all"), events);
    }
}

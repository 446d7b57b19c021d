/*
 * Friend list panel that shows the logged-in user's cached friends in a RecyclerView and reports a
 * tapped row to a ChatItemClickListener, passing the friend's user id as a string. Its children
 * are found only in onFinishInflate, which Android calls after XML inflation, so getData needs the
 * view to come from XML. getData reloads the list from CacheManager and redraws the rows only when
 * the cache returns at least one friend.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.util.CacheManager;
import com.nehtener.minemultiplayer.R;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class FloatChartFriendLayout extends RelativeLayout {
    private RecyclerView recyclerView;
    List<Friend> data = new ArrayList<>();
    private FriendAdapter adapter;
    /**
     * Set through setOnChatItemClickListener; while it is null, taps on rows are ignored.
     */
    FloatChartView.ChatItemClickListener onChatItemClickListener;

    public FloatChartFriendLayout(Context context) {
        super(context);
    }

    public FloatChartFriendLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatChartFriendLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initData() {
        adapter = new FriendAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.float_chat_recycle, this, true);
        recyclerView = (RecyclerView) findViewById(R.id.my_chart_rv);
        initData();
    }

    /**
     * Loads only the first page of 20 from the cache; an empty result keeps the old list.
     */
    public void getData() {
        try {
            // Any exception here is caught and printed, and the displayed list stays as it was.
            List<Friend> list = CacheManager.getInstance(getContext()).listFriendsPage(AccountCenter.NewInstance().getUserId(), 1, 20);
            if (list != null && list.size() > 0) {
                data.clear();
                data = list;
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    public void setData(final List<Conversation> data) {

    }

    public void setOnChatItemClickListener(FloatChartView.ChatItemClickListener onChatItemClickListener) {
        this.onChatItemClickListener = onChatItemClickListener;
    }

    /**
     * Caches the name and id text views of one friend row.
     */
    class FriendViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView idView;

        public FriendViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.friend_name);
            idView = (TextView) itemView.findViewById(R.id.friend_id);
        }
    }

    class FriendAdapter extends RecyclerView.Adapter {

        private FriendAdapter() {
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Name and id text are set only when present, so a recycled row whose friend has a null
         * nickname or a zero id keeps the text from the friend it showed before.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            if (data != null && data.size() > 0 && position < data.size()) {
                if (data.get(position) != null && holder != null) {
                    if (data.get(position).getNickName() != null) {
                        ((FriendViewHolder) holder).nameView.setText(data.get(position).getNickName());
                    }
                    if (data.get(position).getUserId() != 0) {
                        ((FriendViewHolder) holder).idView.setText("ID:"+data.get(position).getUserId());
                    }
                    ((FriendViewHolder) holder).itemView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onChatItemClickListener != null) {
                                // Concatenating with "" turns the numeric id into a string, e.g.
                                // 42 becomes "42".
                                onChatItemClickListener.onItemClick("" + data.get(position).getUserId());
                            }
                        }
                    });
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the same layout regardless of viewType, and with a null parent the
            // row root's layout parameters are dropped.
            FriendViewHolder viewHolder = new FriendViewHolder(LayoutInflater
                    .from(getContext())
                    .inflate(R.layout.float_chat_friend_list, null));
            return viewHolder;
        }
    }
}

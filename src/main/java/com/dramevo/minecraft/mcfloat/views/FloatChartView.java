package com.dramevo.minecraft.mcfloat.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.nehtener.minemultiplayer.R;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.List;

/**
 * The chat tab: the friend list, and the conversation with the friend picked there. Lists and
 * messages are asked for and answered by broadcasts of the chat module.
 */
public class FloatChartView extends FloatBaseView {

    /** A friend was picked; key is the friend's user id. */
    public interface ChatItemClickListener {
        void onItemClick(String key);
    }

    FloatChartFriendLayout friendLayout;
    FloatChartConversationLayout dataLoader;
    private BroadcastReceiver receiver;

    public FloatChartView(Context context, View rootView) {
        super(context, rootView, R.id.float_chat_layout);
    }

    @Override
    public void initViews() {
        friendLayout = (FloatChartFriendLayout) layout.findViewById(R.id.float_chat_friends);
        dataLoader = (FloatChartConversationLayout) layout.findViewById(R.id.float_chat_conversation);
        friendLayout.setOnChatItemClickListener(new ChartDataListener(this));
        // Registered only in initViews, so release must come after initViews and only once.
        receiver = new BroadcastReceiver() {
            @Override
            @SuppressWarnings("unchecked")
            public void onReceive(Context context, Intent intent) {
                // Every other action is taken as the conversation list; the filter lets in only
                // these two.
                if ("float.chat.get.msg.list".equals(intent.getAction())) {
                    dataLoader.setData((List<Message>) intent.getSerializableExtra("msglist"));
                } else {
                    friendLayout.setData((List<Conversation>) intent.getSerializableExtra("convensationlist"));
                }
            }
        };
        IntentFilter filter = new IntentFilter("float.chat.get.msg.list");
        filter.addAction("float.chat.get.conversation.list");
        context.registerReceiver(receiver, filter);
        // The tab always starts at the friend list.
        setState(1);
    }

    /** 1 shows the friend list, 2 the conversation. */
    void setState(int state) {
        // Any state other than 2 shows the friend list.
        friendLayout.setVisibility(state == 2 ? View.GONE : View.VISIBLE);
        dataLoader.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
    }

    /** Each opening starts at the friend list, read again from the cache. */
    @Override
    public void show() {
        super.show();
        setState(1);
        // getData must run first; setFriendData reads the data it loads.
        friendLayout.getData();
        dataLoader.setFriendData(friendLayout.data);
        // Any reply arrives through the receiver registered in initViews.
        context.sendBroadcast(new Intent("com.nehtener.minemultiplayer.float.chat.conversationlist"));
    }

    void release() {
        context.unregisterReceiver(receiver);
    }
}

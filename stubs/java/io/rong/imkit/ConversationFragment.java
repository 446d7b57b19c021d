/*
 * Builds its list, text box and send button in code; while resumed it registers itself with
 * RongIM, so an arriving message reloads the list on the main thread, and a successful send
 * reloads it too.
 */
package io.rong.imkit;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * Stand-in for the RongCloud chat kit's conversation view: the texts of one conversation as the
 * chat client (RongIMClient) keeps them, oldest first, shown again as messages arrive, and a text
 * box whose text the send button sends to the conversation (an empty one sends nothing).
 */
public class ConversationFragment extends Fragment {
    private Conversation.ConversationType type;
    private String targetId;
    private ArrayAdapter<String> texts;

    public void setConversation(Conversation.ConversationType type, String targetId) {
        this.type = type;
        this.targetId = targetId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        texts = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        ListView list = new ListView(context);
        list.setId(android.R.id.list);
        list.setAdapter(texts);
        final EditText text = new EditText(context);
        text.setId(android.R.id.edit);
        Button send = new Button(context);
        send.setId(android.R.id.button1);
        send.setText("Send");
        send.setOnClickListener(v -> send(text));
        LinearLayout input = new LinearLayout(context);
        input.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        input.addView(send);
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        view.addView(input);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIM.conversation = this;
        load();
    }

    @Override
    public void onPause() {
        super.onPause();
        RongIM.conversation = null;
    }

    /** A message arrived, on the chat client's thread. */
    void received() {
        new Handler(Looper.getMainLooper()).post(this::load);
    }

    private void load() {
        RongIMClient.getInstance().getLatestMessages(type, targetId, Integer.MAX_VALUE, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                texts.clear();
                // The client gives the newest message first, so walking from the end lists the
                // oldest first: [c, b, a] shows a, b, c.
                for (int i = messages.size() - 1; i >= 0; i--) {
                    texts.add(((TextMessage) messages.get(i).getContent()).getContent());
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    private void send(EditText text) {
        String content = text.getText().toString();
        if (content.isEmpty()) {
            return;
        }
        text.setText("");
        RongIMClient.getInstance().sendMessage(type, targetId, TextMessage.obtain(content), null, null, new RongIMClient.SendMessageCallback() {
            @Override
            public void onSuccess(Integer messageId) {
                load();
            }

            @Override
            public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
            }
        });
    }
}

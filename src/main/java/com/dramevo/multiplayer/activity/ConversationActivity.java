package com.dramevo.multiplayer.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dramevo.multiplayer.advert.ChatManager;

import io.rong.imkit.RongIM;

/**
 * Opens one private chat (extras "targetId" and "title") once the chat client is connected.
 */
public class ConversationActivity extends AppCompatActivity {
    String targetId;
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Either extra may be null; both go to startPrivateChat unchecked.
        targetId = getIntent().getStringExtra("targetId");
        title = getIntent().getStringExtra("title");
        ChatManager.connect(this, new ConversationConnectCallback(this));
    }

    void openConversation(String targetId, String title) {
        RongIM.getInstance().startPrivateChat(this, targetId, title);
        // This activity only starts the chat screen, so it closes once the chat is open. Back from
        // the chat then skips it.
        finish();
    }
}

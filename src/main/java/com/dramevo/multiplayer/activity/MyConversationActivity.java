package com.dramevo.multiplayer.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.dramevo.multiplayer.advert.ChatManager;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.fragment.AddFriendFragment;
import com.dramevo.multiplayer.fragment.FriendFragment;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.nehtener.minemultiplayer.R;

/**
 * "My conversations": connects the chat client and pages between the friends to chat with and the
 * friend requests.
 */
public class MyConversationActivity extends AppCompatActivity implements FragmentInteractionListener {
    Fragment firstFragment;
    Fragment secondFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_conversation);
        setTitle(R.string.myConversations);
        firstFragment = FriendFragment.newInstance("" + AccountCenter.NewInstance().getUserId(), "true", false);
        secondFragment = AddFriendFragment.newInstance(null, null);
        ViewPager pager = (ViewPager) findViewById(R.id.vpConversation);
        pager.setAdapter(new ConversationPagerAdapter(this, getSupportFragmentManager()));
        ChatManager.connect(this, new MyConversationConnectCallback(this));
    }

    @Override
    public void onFragmentInteraction(String value) {
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }
}

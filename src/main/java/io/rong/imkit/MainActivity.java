/*
 * Opens a conversation screen from a launch URI. onCreate inflates the layout, then reads the
 * title and target id from query parameters and the conversation type from the last path segment.
 * It hands the type and id to the ConversationFragment declared in that layout.
 */
package io.rong.imkit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.nehtener.minemultiplayer.R;

import io.rong.imlib.model.Conversation;

import java.util.Locale;

public class MainActivity extends AppCompatActivity {
    private String mTargetId;
    private String title;
    private String mTargetIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // This runs after setContentView because enterFragment looks the fragment up by id in the
        // inflated layout.
        getIntentDate(getIntent());
    }


    private void enterFragment(Conversation.ConversationType mConversationType, String mTargetId) {
        ((ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation))
                .setConversation(mConversationType, mTargetId);
    }

    private void findUser() {
    }

    private void getIntentDate(Intent mIntent) {
        title = mIntent.getData().getQueryParameter("title");
        setTitle(title);
        mTargetId = mIntent.getData().getQueryParameter("targetId");
        mTargetIds = mIntent.getData().getQueryParameter("targetIds");
        // The segment is upper-cased with Locale.US to match an enum constant name, so "private"
        // becomes PRIVATE; a segment matching no constant makes valueOf throw
        // IllegalArgumentException.
        Conversation.ConversationType mConversationType = Conversation.ConversationType.valueOf(mIntent.getData()
                .getLastPathSegment().toUpperCase(
                        Locale.US));

        enterFragment(mConversationType, mTargetId);
    }
}

/*
 * Chat panel for one conversation that lists messages in a RecyclerView and sends outgoing text as
 * an app broadcast. Its children are looked up only in onFinishInflate, which Android calls after
 * XML inflation, so the fields stay null when the view is built in code. getData stores the target
 * id and broadcasts a request for the message list. setData replaces the shown list only when its
 * first message comes from that target or from the logged-in user. setFriendData supplies the
 * nicknames shown in place of sender ids when rows are bound.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.models.Friend;
import com.nehtener.minemultiplayer.R;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class FloatChartConversationLayout extends RelativeLayout {
    private RecyclerView recyclerView;
    private List<Message> data = new ArrayList<>();
    private MessageAdapter adapter;
    /**
     * View types returned by getItemViewType and switched on in onCreateViewHolder; 1 marks the
     * logged-in user's own messages.
     */
    private final int HOLDER_TYPE_OTHER = 0;
    private final int HOLDER_TYPE_ME = 1;
    EditText content_et ;
    private Button send;
    /**
     * Set by getData; it is both the recipient of sent text and the id that setData filters
     * incoming lists against.
     */
    String currentTargetId;
    private List<Friend> friends = new ArrayList<>();

    public FloatChartConversationLayout(Context context) {
        super(context);
    }

    public FloatChartConversationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatChartConversationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Linear search comparing each friend's numeric id as a string; e.g. sender "42" with a friend
     * whose id is 42 yields that nickname, while no match returns the id itself.
     */
    private String findUserNameById(String id){
        if (friends!=null&&friends.size()>0){
            for (int i =0;i<friends.size();i++){
                if (String.valueOf(friends.get(i).getUserId()).equals(id)){
                    return friends.get(i).getNickName();
                }
            }
        }
        return id;
    }

    /**
     * The send button broadcasts only non-empty text, limited to this app's package, together with
     * the current target id, and then clears the input.
     */
    private void initData() {
        adapter = new MessageAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (content_et.getText()!=null&&content_et.getText().length()>0){
                    App.getAppContext().sendBroadcast(new Intent("com.nehtener.minemultiplayer.float.chat.sendmsg")
                            .setPackage(App.getAppContext().getPackageName())
                            .putExtra("floatchattargetid", currentTargetId)
                            .putExtra("floatchattext", content_et.getText().toString()));
                    content_et.setText("");
                }

            }
        });
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.float_chat_view_layout, this, true);
        recyclerView = (RecyclerView) findViewById(R.id.my_chart_rv);
        content_et = (EditText)findViewById(R.id.chat_et);
        send = (Button)findViewById(R.id.chat_send);
        initData();
    }

    /**
     * The target is stored before the broadcast so later setData calls filter against it.
     */
    public void getData(String targetId) {
        currentTargetId = targetId;
        Log.e("FloatChat","getdata:"+targetId);
        App.getAppContext().sendBroadcast(new Intent("com.nehtener.minemultiplayer.float.chat.msglist")
                .putExtra("floatchattargetid",targetId));
    }

    /**
     * initView needs the inflated layout ids, so it cannot run before this point.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Only the first message's sender is checked; e.g. with target "42", a list whose first
     * message comes from "42" replaces the current one, while a list starting with a third user's
     * message is ignored. A user id of zero or less disables the own-message match, and null or
     * empty lists are ignored.
     */
    public void setData(List<Message> data) {
        if (data!=null&&data.size()>0){
            // only accept messages of the current conversation or sent by the logged-in user
            if (data.get(0).getSenderUserId()!=null&&((currentTargetId!=null&&currentTargetId.equals(data.get(0).getSenderUserId()))
                    ||(AccountCenter.NewInstance().getUserId()>0&&
                    String.valueOf(AccountCenter.NewInstance().getUserId()).equals(data.get(0).getSenderUserId())))){
                // The caller's list reference is kept, so the adapter reads that list directly.
                this.data = data;
                adapter.notifyDataSetChanged();
                // Because rows are reversed, scrolling toward the end shows data.get(0).
                recyclerView.smoothScrollToPosition(adapter.getItemCount());
            }
        }
    }

    /**
     * A null or empty list keeps the previous friends, so names already resolved stay available.
     */
    public void setFriendData(List<Friend> data) {
        if (data!=null&&data.size()>0){
            this.friends = data;
        }
    }

    class MessageViewHolder extends RecyclerView.ViewHolder {
        public TextView contentView;
        public TextView nameView;

        public MessageViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.chat_msg_name);
            contentView = (TextView) itemView.findViewById(R.id.chat_msg_content);
        }
    }

    // messages are shown in reverse order of the list
    private class MessageAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Position p maps to data[size-1-p]; e.g. with 3 messages, position 0 shows data[2].
         * Out-of-range positions and null messages fall back to the other-user layout.
         */
        @Override
        public int getItemViewType(int position) {
            if (data!=null&&data.size()>0&&position<data.size()){
                 if (data.get(data.size()-1-position)!=null){
                     // A message with a null sender id is shown as another user's message.
                     return String.valueOf(AccountCenter.NewInstance().getUserId()).equals(data.get(data.size()-1-position).getSenderUserId())?HOLDER_TYPE_ME:HOLDER_TYPE_OTHER;
                 }
            }
            return HOLDER_TYPE_OTHER;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (data!=null&&data.size()>0&&position<data.size()){
                if (data.get(data.size()-1-position)!=null&&holder!=null){
                    if (data.get(data.size()-1-position).getSenderUserId()!=null){
                        ((MessageViewHolder) holder).nameView.setText(findUserNameById(data.get(data.size()-1-position).getSenderUserId()));
                    }else{
                        ((MessageViewHolder) holder).nameView.setText("");
                    }
                    if (data.get(data.size()-1-position).getContent()!=null){
                        if (data.get(data.size()-1-position).getContent() instanceof TextMessage){
                            ((MessageViewHolder) holder).contentView.setText(((TextMessage)data.get(data.size()-1-position).getContent()).getContent());
                        }else{
                            ((MessageViewHolder) holder).contentView.setText("");
                        }

                    }else{
                        ((MessageViewHolder) holder).contentView.setText("");
                    }
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MessageViewHolder viewHolder;
            switch (viewType){
                case HOLDER_TYPE_OTHER:
                    viewHolder = new MessageViewHolder(LayoutInflater
                            .from(getContext())
                            .inflate(R.layout.float_chat_msg_other, null));
                    break;
                case HOLDER_TYPE_ME:
                    viewHolder = new MessageViewHolder(LayoutInflater
                            .from(getContext())
                            .inflate(R.layout.float_chat_msg_me, null));
                    break;
                default:
                    viewHolder = new MessageViewHolder(LayoutInflater
                            .from(getContext())
                            .inflate(R.layout.float_chat_msg_other, null));
                    break;
            }
            return viewHolder;
        }
    }
}

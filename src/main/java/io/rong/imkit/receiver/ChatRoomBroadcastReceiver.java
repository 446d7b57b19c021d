/*
 * Turns app-internal broadcast actions into chat-room and messaging calls; each action string
 * selects one case that reads extras and calls ChatRoom, PlayList or PrefUtils. The preference
 * flag isLeaveChatRoom is shared state: leaving sets it true, a join with an id sets it false, and
 * incoming voice forwarding is gated on it. Forwarded voice goes out through sendTextMsg, which
 * deletes the local audio file once the send reports success or error.
 */
package io.rong.imkit.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;

import io.rong.imkit.util.ChatRoom;
import io.rong.imkit.util.PlayList;
import io.rong.imkit.voicefloat.utils.PrefUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.VoiceMessage;

import java.io.File;

public class ChatRoomBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // A null action makes the String switch throw NullPointerException, and any action not
        // listed here is ignored.
        switch (intent.getAction()) {
            case "com.nehtener.minemultiplayer.float.leave.chat.room":   //离开聊天室
                String leaveChatRoomId = intent.getExtras().getString("chatRoomId");
                // The flag and the confirmation broadcast are issued even when chatRoomId is
                // missing; only the quit call needs the id.
                PrefUtils.NewInstance(context).putBoolean("isLeaveChatRoom", true);
                context.sendBroadcast(new Intent("com.nehtener.minemultiplayer.float.is.leave.chat.room"));
                if (leaveChatRoomId != null) {
                    ChatRoom.quitChatRoom(leaveChatRoomId);
                }
                break;
            case "com.nehtener.minemultiplayer.float.enter.chat.room":  //进入聊天室
                String chatRoomId = intent.getExtras().getString("chatRoomId");
                // The confirmation goes out regardless, but isLeaveChatRoom is cleared only when
                // an id was present, so a join without an id keeps an earlier leave state.
                context.sendBroadcast(new Intent("com.nehtener.minemultiplayer.float.is.enter.chat.room"));
                if (chatRoomId != null) {
                    ChatRoom.joinChatRoom(chatRoomId, context);
                    PrefUtils.NewInstance(context).putBoolean("isLeaveChatRoom", false);
                }
                break;
            case "com.nehtener.minemultiplayer.float.create.chat.room":  //创建聊天室
                String createChatRoomId = intent.getExtras().getString("chatRoomId");
                if (createChatRoomId != null) {
                    ChatRoom.quitChatRoom(createChatRoomId);
                }
                break;
            case "com.nehtener.minemultiplayer.float.chat.room.receiver.voice.msg":   //接收聊天室发来的Voice消息 并发送
                String mVoiceUri = intent.getExtras().getString("voiceUri");
                String mChatRoomId = intent.getExtras().getString("chatRoomId");
                String mSendUserId = intent.getExtras().getString("sendUserId");
                String mSenderNickName = intent.getExtras().getString("senderNickName");
                // A missing length extra reads as 0.
                long mVoiceLength = intent.getExtras().getLong("mVoiceLength", 0);
                // Forwarding is skipped when no file path was given or a leave is recorded; the
                // flag defaults to false, so forwarding stays on until the first leave.
                if (mVoiceUri != null && !PrefUtils.NewInstance(context).getBoolean("isLeaveChatRoom", false)) {
                    // The extra holds a plain filesystem path, which is wrapped as a file Uri
                    // here.
                    sendTextMsg(Uri.fromFile(new File(mVoiceUri)), mChatRoomId, mSendUserId, mVoiceLength, mSenderNickName);
                }
                break;
            case "com.nehtener.minemultiplayer.float.close.voice":   //关闭语音
                PrefUtils.NewInstance(context).putBoolean("isOpenVoice", false);
                break;
            case "com.nehtener.minemultiplayer.float.open.voice":   //打开语音
                PrefUtils.NewInstance(context).putBoolean("isOpenVoice", true);
                break;
            case "com.nehtener.minemultiplayer.float.chat.room.start.record":   //开始录音，播放停止
                // Pausing and resuming playback are paired with recording start and stop so the
                // shared play list stays silent while recording.
                PlayList.getInstance(context).pause();
                break;
            case "com.nehtener.minemultiplayer.float.chat.room.stop.record":   //停止录音，播放继续
                PlayList.getInstance(context).resume();
                break;
            case "com.nehtener.minemultiplayer.float.chat.conversationlist":   //获取会话列表
                ChatRoom.getConversationList(context);
                break;
            case "com.nehtener.minemultiplayer.float.chat.sendmsg":   //发送会话消息
                String floatchattargetid = intent.getExtras().getString("floatchattargetid");
                String floatchattext = intent.getExtras().getString("floatchattext");
                // Only the target id is checked, so a null text is still passed on.
                if (floatchattargetid != null) {
                    ChatRoom.sendMsgByPrivate(context, floatchattargetid, floatchattext);
                }
                break;
            case "com.nehtener.minemultiplayer.float.chat.msglist":   //获取聊天消息列表
                String targetId = intent.getExtras().getString("floatchattargetid");
                if (targetId != null) {
                    ChatRoom.getLastPrivateChatMsg(context, targetId);
                }
                break;
        }
    }

    /**
     * Builds an RC:VcMsg voice message from senderUserId to the chat room targetId, with the
     * sender's nickname in the extra field.
     */
    public void sendTextMsg(final Uri uri, String targetId, String senderUserId, long mVoiceLength, String senderNickName) {
        try {
            Message message = new Message();
            message.setObjectName("RC:VcMsg");
            message.setSenderUserId(senderUserId);
            message.setTargetId(targetId);
            message.setConversationType(Conversation.ConversationType.CHATROOM);// 单聊传给谁就发给谁，群组传群组ID，聊天室传聊天室ID
            // The length is subtracted from the current elapsed-realtime milliseconds and cut to
            // whole seconds by integer division: at 125000 with mVoiceLength 120000, 5000 / 1000
            // gives 5.
            VoiceMessage mVoiceMessage = VoiceMessage.obtain(uri, (int) (SystemClock.elapsedRealtime() - mVoiceLength) / 1000);
            mVoiceMessage.setExtra(senderNickName);
            message.setContent(mVoiceMessage);
            // With no client instance nothing is sent and no callback runs, so the voice file
            // stays on disk.
            if (RongIMClient.getInstance() != null) {
                RongIMClient.getInstance().sendMessage(message, "", "", new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onError(Integer messageID, RongIMClient.ErrorCode errorCode) {
                        // 发送失败后删除语音文件
                        File file = new File(uri.getPath().replace("file://", ""));
                        // Both callbacks delete the file, so it is removed whether the send fails
                        // or succeeds; isFile skips a missing path or a directory.
                        if (file.isFile()) {
                            if (file.delete()) {
                                Log.e("Record", " onError + delete");
                            }
                        }
                    }

                    @Override
                    public void onSuccess(Integer messageID) {
                        // 发送成功后删除语音文件
                        File file = new File(uri.getPath().replace("file://", ""));
                        if (file.isFile()) {
                            if (file.delete()) {
                                Log.e("Record", " onSuccess + delete");
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Any exception while building or sending is logged and swallowed, so onReceive never
            // fails because of it.
            Log.e("sendTextMsg", "sendTextMsg : " + e.getMessage());
        }
    }
}

/*
 * Broadcast action strings and intent extra keys shared by the recorder, the voice playlist and
 * the receivers of their broadcasts. Record sends START_RECORD, STOP_RECORD and
 * CHAT_ROOM_RECEIVER_VOICE_MSG, the last carrying the CHAT_ROOM_ID, SEND_USER_ID, VOICE_URI,
 * VOICE_LENGTH and SENDER_NICKNAME extras; PlayList sends START_PLAY_VOICE with SENDER_NICKNAME,
 * and STOP_PLAY_VOICE. The conversation and message list callbacks use their own literal action
 * strings, not the similarly named constants here, so receivers must match those literals.
 */
package io.rong.imkit.util;

public class Constant {

    public static final String VOICE_FLOAT_LOGO = "VOICE_LOGO";

    //打开语音特效
    public static final String FLOAT_OPEN_VOICE = "isOpenVoice";

    //关闭语音特效
    public static final String FLOAT_CLOSE_VOICE = "isCloseVoice";

    //语音提示音的图标
    public static final String FLOAT_CLOSE_VOICE_ICON = "isCloseVoiceIcon";


    public static final String BROADCAST_TYPE_OPEN_VOICE = "com.nehtener.minemultiplayer.float.open.voice";

    public static final String BROADCAST_TYPE_CLOSE_VOICE = "com.nehtener.minemultiplayer.float.close.voice";

    //动画广播类型
    public final static String VOICE_FLOAT_ICON_POSITION = "voiceFloatIconPosition";

    //进入聊天室类型
    public final static String BROADCAST_TYPE_IS_ENTER_CHAT_ROOM = "com.nehtener.minemultiplayer.float.is.enter.chat.room";

    //退出聊天室类型
    public final static String BROADCAST_TYPE_IS_LEAVE_CHAT_ROOM = "com.nehtener.minemultiplayer.float.is.leave.chat.room";

    public final static String IS_ENTER_CHAT_ROOM = "isEnterChatRoom";

    public final static String IS_LEAVE_CHAT_ROOM = "isLeaveChatRoom";

    //开始录音类型
    public final static String BROADCAST_TYPE_START_RECORD = "com.nehtener.minemultiplayer.float.chat.room.start.record";

    //停止录音类型
    public final static String BROADCAST_TYPE_STOP_RECORD = "com.nehtener.minemultiplayer.float.chat.room.stop.record";

    //开始播放语音类型
    public final static String BROADCAST_TYPE_START_PLAY_VOICE = "com.nehtener.minemultiplayer.float.play.voice";


    public final static String CANCEL_SENDER_NICKNAME = "cancelSenderNicaname";

    //停止播放语音类型
    public final static String BROADCAST_TYPE_STOP_PLAY_VOICE = "com.nehtener.minemultiplayer.float.play.voice.CANCEL_SENDER_NICKNAME";

    //广播的类型
    public final static String BROADCAST_TYPE_GET_MSG_LIST = "com.nehtener.minemultiplayer.float.chat.msglist";

    //广播的类型
    public final static String BROADCAST_TYPE_GET_CONVENSATION_LIST = "com.nehtener.minemultiplayer.float.chat.conversationlist";



    //点击显示会话
    public final static String BROADCAST_TYPE_GET_FRIEND_LIST = "com.nehtener.minemultiplayer.float.chat.friendlist";

    //发送聊天内容类型
    public final static String BROADCAST_TYPE_SEND_MSG = "com.nehtener.minemultiplayer.float.chat.sendmsg";

    //创建聊天室
    public final static String BROADCAST_TYPE_CREATE_CHAT_ROOM = "com.nehtener.minemultiplayer.float.create.chat.room";

    //进入聊天室
    public final static String BROADCAST_TYPE_ENTER_CHAT_ROOM = "com.nehtener.minemultiplayer.float.enter.chat.room";

    //离开聊天室
    public final static String BROADCAST_TYPE_LEAVE_CHAT_ROOM = "com.nehtener.minemultiplayer.float.leave.chat.room";

    //接受语音内容类型
    public final static String BROADCAST_TYPE_CHAT_ROOM_RECEIVER_VOICE_MSG = "com.nehtener.minemultiplayer.float.chat.room.receiver.voice.msg";

    //发送消息失败类型
    public final static String BROADCAST_TYPE_SEND_MSG_FAILURE = "com.nehtener.minemultiplayer.float.send.msg.failure";

    public final static String SEND_MSG_USER_ID = "sendMsgUserId";

    //广播的targetid
    public final static String CHAT_TARGET_ID = "floatchattargetid";

    //创建的聊天内容
    public final static String CHAT_SEND_TEXT = "floatchattext";


    public final static String RONG_TOKEN = "rongToken";

    public final static String CHAT_ROOM_ID = "chatRoomId";

    public final static String SEND_USER_ID = "sendUserId";

    /**
     * Key for the filesystem path of the recorded file, taken from the file Uri.
     */
    public final static String VOICE_URI = "voiceUri";

    public final static String SENDER_NICKNAME = "senderNickName";

    /**
     * Key for the recording's start value from SystemClock.elapsedRealtime, not a duration in
     * milliseconds.
     */
    public final static String VOICE_LENGTH = "mVoiceLength";

}

/*
 * Collects the strings used as broadcast intent actions and event ids, grouped by feature. The
 * groups are game create and enter requests with their results, statistics events, float chat
 * lists, version copy and download, map list refresh, timed sending, notices, search, and tool
 * unzip and import results. Matching is by exact string, so senders and receivers must use the
 * same constant.
 */
package com.dramevo.multiplayer.data.entity;

public class BroadCastType {
    /**
     * Create and enter requests each have a paired .result action for the reply. All of them share
     * one package-style prefix, which keeps them apart from other apps' actions.
     */
    public static final String CREATE_GAME = "com.nehtener.minemultiplayer.intent.action.game.create";
    public static final String ENTER_GAME = "com.nehtener.minemultiplayer.intent.action.game.enter";
    public static final String CREATE_GAME_RESULT = "com.nehtener.minemultiplayer.intent.action.game.create.result";
    public static final String ENTER_GAME_RESULT = "com.nehtener.minemultiplayer.intent.action.game.enter.result";
    public static final String BROADCAST_TYPE_NOT_FOUND_MC_SO = "com.nehtener.minemultiplayer.intent.action.not.found.mc.so";
    /** Held by the app alone (signature level); its receivers of the game start and invites require it. */
    public static final String APP_BROADCAST_PERMISSION = "com.nehtener.minemultiplayer.permission.BROADCAST";

    //事件id
    public final static String emPlayGameTime = "playGameTimeSuccessful"; //玩游戏时长
    /**
     * Event ids come in success and failure pairs, for example emPlatformTime with
     * emPlatformTimeFailure. The value text is the id itself.
     */
    public final static String emPlatformTime = "platformTimeSuccessful"; //登陆平台时长
    public final static String emFansAndFocus = "fansAndFocusSuccessful";//关注(成功)
    public final static String emQuitFansAndFocus = "quitFansAndFocusSuccessful";//取消关注(成功)
    public final static String emFansAndFocusFailure = "fansAndFocusFailure";//关注(失败)
    public final static String emPlayGameTimeFailure = "playGameTimeFailure";//玩游戏时长(失败)
    public final static String emPlatformTimeFailure = "platformTimeFailure";//登陆平台时长(失败)
    public final static String emAdvertisingDownloadSuccessful = "advertisingDownloadSuccessful";//广告下载(成功)
    public final static String emInstall = "installSuccessful";// 安装
    public final static String emFastMobileServer = "fastMobileServer"; // 快速开服
    public final static String emInvitationFriends = "invitationFriends";//邀请好友(成功)

    /**
     * These three values carry their own prefixes, unlike the event ids above.
     */
    public final static String emStart_MC = "oversea_BD_Start_MC";//开始游戏
    public final static String emRefresh_Host_List = "BD_Refresh_Host_List";// 广播刷新主机列表
    public final static String emDialog = "BD_Dialog"; // 广播弹出对话框

    /**
     * Actions that ask the float chat for its friend list, its conversation list and its message
     * list.
     */
    public static final String FLOAT_CHAT_GET_FRIEND_LIST = "float.chat.get.friend.list";
    public static final String FLOAT_CHAT_GET_CONVERSATION_LIST = "float.chat.get.conversation.list";
    public static final String FLOAT_CHAT_GET_MSG_LIST = "float.chat.get.msg.list";

    /**
     * The copy results differ in case style ("mcVCopyFinish" against "McVersionCopyFailed"), so
     * match the exact strings.
     */
    public static final String MC_VERSION_COPY_FINISH = "mcVCopyFinish";
    public static final String MC_VERSION_COPY_FAILED = "McVersionCopyFailed";

    //download
    public static final String DOWNLOAD_FINISH = "android.intent.action.Download.McVersion.Finish";
    /**
     * Finish and failure reuse the android.intent.action prefix but are values defined by the app.
     * DOWNLOAD_PROGRESS has no prefix.
     */
    public static final String DOWNLOAD_FAILED = "android.intent.action.Download.McVersion.Failure";
    public static final String DOWNLOAD_PROGRESS = "DownloadProgress";

    public final static String REGISTRATION_COMPLETE = "registration_complete";

    /**
     * Same value as the platform's Intent.ACTION_PACKAGE_ADDED, so it matches the system's
     * package-install broadcast.
     */
    public final static String emPackageAdded = "android.intent.action.PACKAGE_ADDED";
    //通知主界面刷新地图列表
    public static final String emRefreshMapItem = "Refresh_Map_Item";
    /**
     * Map list actions: load more, pull to refresh, and its done signal. They sit beside
     * emRefreshMapItem.
     */
    public final static String emLoadMoreMapItem = "Load_More_Map_Item";
    public final static String emPullToRefresh = "Pull_To_Refresh";
    public final static String emPullToRefreshDone = "Pull_To_Refresh_Done";
    public static final String UPDATE_USER_INFO = "updateUserInfo";

    public final static String FLOAT_INVITE_SHOW_DIALOG = "floatInviteShowDialog";

    //定时发送action
    public static final String TIMER_SENDING = "timeSend";
    /**
     * Pairs with TIMER_SENDING to mark the end of timed sending.
     */
    public static final String TIMER_SEND_END = "timeEnd";

    // notice
    public static final String NOTICE_INFO = "noticeInfo";

    //搜索事件
    public static final String emNotifySearch = "Notify_Search";

    //快速开服
    public final static String emToolsUnZipFailure = "Tools_Un_Zip_Failure"; // 解压失败
    /**
     * Tool results split into unzip and import outcomes, each with a success and a failure value.
     * The last three values name the content kind: map, skin or plugin.
     */
    public final static String emToolsUnZipSuccessful = "Tools_Un_Zip_Successful"; // 解压成功
    public final static String emToolsImportSuccessful = "Tools_Import_Successful"; // 导入成功
    public final static String emToolsImportFailure = "Tools_Import_Failure"; // 导入失败
    public final static String emToolsMap = "Tools_Map"; // 地图
    public final static String emToolsSkin = "Tools_Skin"; // 皮肤
    public final static String emToolsPlugin = "Tools_Plugin"; // 插件
}

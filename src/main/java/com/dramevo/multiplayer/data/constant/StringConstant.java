/*
 * Gathers the app's shared string values in one place: cache folder paths, server reply texts, key
 * and tag names, login-type words, timing names and a few fixed addresses. Every field is a static
 * final String set from a literal, so each is a compile-time constant that javac copies into the
 * classes that read it. Changing a value takes effect in those callers only once they are
 * recompiled as well. Some fields share the same text, so code that compares these strings by
 * value cannot tell those pairs apart.
 */
package com.dramevo.multiplayer.data.constant;

/**
 * 字符串
 */
public class StringConstant {

    // 图标存储路径
    public static final String SAND_BOX_OL_CACHE_PATH_ICON = "SandBoxOL/Icon/";
    // 存储下载的MC版本
    public static final String SAND_BOX_OL_CACHE_PATH_DOWNLOAD_MC_VERSION = "SandBoxOL/Download/";
    // 存储MC版本
    public static final String SAND_BOX_OL_CACHE_PATH_MC_VERSION = "SandBoxOL/McVersion/";
    // cache file temp save path
    public static final String SAND_BOX_OL_CACHE_PATH_ICON_TEMP = "SandBoxOL/Icon/temp.jpg";

    //海报信息
    public static final String POSTER = "PosterInfo";

    //初始化任务
    public static final String INIT_DATA_TASK = "InitDataTask";


    //没有用户Id信息
    public static final String NOT_USER_INFO = "no userId info";
    //用户不存在
    public static final String LOGIN_PROMPT_NO_ACCOUNT = "user not exists";
    //密码错误
    public static final String LOGIN_PROMPT_NO_PASSWORD = "password is wrong";
    //请输入昵称
    public static final String PLEASE_ENTER_A_NICKNAME = "please enter a nickname";
    //网络连接失败
    public static final String NETWORK_CONNECTION_FAILURE = "Network connection failure";
    //昵称已存在
    public static final String NICKNAME_EXIST = "nickname exist";
    //账号已存在
    public static final String ACCOUNT_EXIST = "account exist";

    //写入成功
    public static final String WRITE_TO_SUCCESSFUL = "write to successful";

    //qq账号第一次登录
    public static final String QQ_FIRST_TIME_LOGIN = "profile not exist";
    //qq账号不是第一次登录
    public static final String QQ_FIRST_TIME_LOGIN_FAILURE = "profile is null";
    //qq uuid已经存在
    public static final String QQ_UUID_EXIST = "qqUuid exist";

    //Fragment中uri传递中的标识
    public static final String INFO = "info";

    //用户名Text的标识
    public static final String INTENT_USER_TITLE = "Intent_User_Title";

    //账号的标识
    public static final String ACCOUNT_STATUS = "accountStatus";

    /**
     * Only the string itself matters when this key is compared, so callers should use the field
     * rather than retyping "guestMunBig".
     */
    public static final String GUEST_MUN_BIG = "guestMunBig";

    //IntentType的标识
    public static final String INTENT_USER_TYPE = "Intent_User_Type";

    //更新操作类型
    public static final String INTENT_UPDATE_OPERATION_TYPE = "operationType";

    /**
     * The bare value "userId" is generic. Any map that also uses that exact key for something else
     * would have the entry overwritten.
     */
    public static final String REQUEST_USER_ID = "userId";

    // 启动应用的标志
    public static final String IS_START_APP = "isStartApp";

    /**
     * The three lastTime keys differ only in their suffix. Each names a separate value (a record
     * id, a list and a count), so they must stay distinct strings.
     */
    public static final String LAST_TIME_GAME_RECORD_ID = "lastTimeGameRecordId";
    public static final String LAST_TIME_NEW_MESSAGE_LIST = "lastTimeNewMessageList";
    public static final String LAST_TIME_NEW_MESSAGE_COUNT = "lastTimeNewMessageCount";

    /**
     * 第三方登陆接口
     */
    public static final String LOGIN_TYPE_APP = "app";
    /**
     * Each login-type tag is a lower-case word. String.equals is case-sensitive, so a capitalised
     * "Facebook" would not match LOGIN_TYPE_FB.
     */
    public static final String LOGIN_TYPE_FB = "facebook";
    public static final String LOGIN_TYPE_GOOGLE = "google";
    public static final String LOGIN_TYPE_QQ = "qq";
    public static final String LOGIN_TYPE_TWITTER = "twitter";

    public static final String CLICK_LOGIN = "login";
    public static final String CLICK_REGISTER = "register";

    /**
     * Intent内部Activity跳转
     */
    public static final String INTENT_SPRINGBOARD_TYPE = "springboardType";

    /**
     * 广告宣传平台  key
     */
    public static final String ADVERT_SP_KEY_3RD = "advert3rd";
    /**
     * Each advert key has a partner made by appending "IsShow" to the base value, e.g. "advert3rd"
     * and "advert3rdIsShow".
     */
    public static final String ADVERT_SP_KEY_3RD_IS_SHOW = "advert3rdIsShow";
    /**
     * The same pairing for the second slot: "advert12th" and "advert12thIsShow".
     */
    public static final String ADVERT_SP_KEY_12TH = "advert12th";
    public static final String ADVERT_SP_KEY_12TH_IS_SHOW = "advert12thIsShow";


    //请求结果
    public static final String REQUEST_OK = "OK";
    /**
     * The result words are upper case. An exact equals check against "OK" rejects "ok", so a reply
     * must use this casing to match.
     */
    public static final String REQUEST_FAIL = "FAIL";

    //各种地址Json对象名称
    /**
     * 用户数据
     */
    public static final String USER_INFO = "userInfo";
    /**
     * 用户信息详情
     */
    public static final String VISITOR_INFO = "visitorInfo";
    /**
     * 用户信息详情列表
     */
    public static final String VISITOR_INFO_DETAILS = "visitorInfoDetails";
    /**
     * Unlike the lower camelCase keys beside it, this value starts with a capital letter. Since
     * matching is case-sensitive, "noticeInfo" would not match.
     */
    public static final String NOTICE_INFO = "NoticeInfo";
    /**
     * 地址列表
     */
    public static final String AREA_LIST = "areaList";
    /**
     * 服务器地址
     */
    public static final String SERVER_LIST = "serverList";

    /**
     * This is the key name for one device token. DEVICE_TOKEN_TYPE_GCM just below is its short
     * type tag.
     */
    public static final String GCM_DEVICE_TOKEN = "gcmDeviceToken";
    public static final String DEVICE_TOKEN_TYPE_GCM = "gcm";

    /**
     * This follows the same key-plus-tag pairing as the previous two fields, for the second token
     * type.
     */
    public static final String UMENG_DEVICE_TOKEN = "umengDeviceToken";
    public static final String DEVICE_TOKEN_TYPE_UMENG = "umeng";

    /**
     * 获取最新版本
     */
    public static final String AUTO_REFRESH = "autoRefresh";
    /**
     * DEFAULT_VERSION_URL_CODE is this value with "Code" appended, so the two keys stay distinct.
     */
    public static final String DEFAULT_VERSION_URL = "defaultVersionUrl";
    public static final String DEFAULT_VERSION_URL_CODE = "defaultVersionUrlCode";

    /**
     * This field and REGISTER_RESULTS_NET_CONNECTION_FAILS both equal "connectionFails". A
     * receiver comparing the text alone cannot tell a login failure from a registration failure.
     */
    public static final String LOGIN_RESULTS_NET_CONNECTION_FAILS = "connectionFails";
    public static final String REGISTER_RESULTS_NET_CONNECTION_FAILS = "connectionFails";

    /**
     * Like INIT_DATA_TASK ("InitDataTask"), this task tag begins with a capital letter.
     */
    public static final String LOGIN_TASK = "LoginTask";

    /**
     * 自動刷新字段
     */
    public static final String AUTO_LOAD_FOCUS = "autoLoadFocus";
    public static final String AUTO_LOAD_LABELS = "autoLoadLabels";
    public static final String AUTO_REFRESH_MAPS = "autoRefreshMaps";
    public static final String AUTO_REFRESH_SKINS = "autoRefreshSkins";
    public static final String AUTO_REFRESH_STUDIO = "autoRefreshStudio";
    public static final String AUTO_REFRESH_JS = "autoRefreshJs";
    public static final String CHECKED_APP_VERSION = "checkedAppVersion";

    public static final String GAME_VERSION_LIST = "gameVersionList";

    public static final String DATE_REQUEST = "dateRequest";

    public static final String GAME_ID = "gameId";
    public static final String GAME_TYPE_ID = "gameTypeId";
    public static final String GAME_VERSION_ID = "gameVersionId";
    public static final String GAME_VERSION_SELECT = "gameVersionSelect";
    public static final String GAME_VERSION_NAME = "gameVersionName";
    public static final String LOCAL_NAME = "localName";
    public static final String LOCAL_NAME_SAVE = "localNameSave";
    /**
     * LOCATION_ID ("locationId") and LOCAL_ID ("localID") differ in both word and casing. They are
     * separate keys, and swapping one for the other finds nothing.
     */
    public static final String LOCATION_ID = "locationId";
    public static final String LOCAL_ID = "localID";

    // 字段
    public static final String MC_VERSION_PATH = "versionPath";
    /**
     * The values "mapInfo" and "skinInfo" carry no folder and no extension, unlike the SandBoxOL
     * cache paths at the top.
     */
    public static final String FILE_NAME_MAP = "mapInfo";
    public static final String FILE_NAME_SKIN = "skinInfo";

    // 在游戏中标志
    public static final String IN_GAME_FLAG = "is_in_gaming";



    //用户列表最前面添加一个"ME"，点击后进入个人信息界面
    public static final String LOAD_ME_INFO = "LoadMeInfo";
    //加载好友
    public static final String LOAD_FRIENDS = "loadFriends";
    //加载粉丝
    public static final String LOAD_FANS = "loadFans";
    // 加载关注
    public static final String LOAD_FOCUS = "loadFocus";

    //保存账号的标识
    public static final String SAVE_ACCOUNT = "saveAccount";
    //取消账号标识
    public static final String ACCOUNT_ACTIVITY_CANCEL = "cancel";
    //FaceBook方式登录的标识
    public static final String ACCOUNT_ACTIVITY_FACEBOOK_LOGIN = "facebookLogin";
    //Twitter方式登录的标识
    public static final String ACCOUNT_ACTIVITY_TWITTER_LOGIN = "twitterLogin";
    //Google+方式登录
    public static final String ACCOUNT_ACTIVITY_GOOGLE_LOGIN = "googleLogin";
    //QQ方式登录
    public static final String ACCOUNT_ACTIVITY_QQ_LOGIN = "qqLogin";

    //记住密码标识
    public static final String SAVE_PASSWORD = "savePassword";
    //第一次登录的标识
    public static final String QQ_FIRST_LOGIN = "qqFirstLogin";
    //登录的次数
    public static final String LOGIN_COUNT = "loginCount";
    //搜索的关键词
    public static final String SEARCH_KEYWORD = "searchKeyword";

    /**
     * This differs from SERVER_LIST ("serverList") only by the "game" prefix, so the two keys
     * never collide.
     */
    public static final String GAME_SERVER_LIST = "gameServerList";

    /**
     * These store-page addresses are plain constants. UrlConstant.resolve and its server setting
     * change them only if a caller passes them through it.
     */
    public static final String MC_PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=com.mojang.minecraftpe";
    public static final String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=com.nehtener.minemultiplayer";
    public static final String SPECIAL_THANKS_URL = "https://storage.example/region/001/static/special-thanks.html";


    public static final String APP_ON_CREATE = "AppOnCreate";

    public static final String GET_NEW_GAME_LIST = "getNewGameList";

    /**
     * The value equals DIALOG_OVERSEA_SHARE_FRAGMENT below, so a lookup keyed by either of the two
     * strings reaches the same entry.
     */
    public static final String DIALOG_SEL_LOCATION_FRAGMENT = "DialogOverseaShareFragment";


    public static final String QUICK_JOIN_GAME_ROOM = "QuickJoinGameRoom";
    public static final String ENTER_GAME_DIALOG_SHARE = "EnterGameDialogShare";
    public static final String FLOAT_SHARE_VIEW = "FloatShareView";
    public static final String DIALOG_OVERSEA_SHARE_FRAGMENT = "DialogOverseaShareFragment";

    // 房间close
    public static final String ON_ERROR = "onError";
    public static final String HOME_ACTIVITY_JOIN_OR_CREATE_ROOM = "JoinOrCreateRoom";
    public static final String HOME_ACTIVITY_OVERSEA_SHARE = "OverseaShare";
    public static final String SHARE_URL = "shareUrl";
    public static final String CREATE_GAME_ROOM = "JoinCreateRoomFragment";

    //親友添加界面查询
    public static final String HOME_ACTIVITY_SEARCH = "searchGame";
    //親友设置
    public static final String HOME_ACTIVITY_FRIEND_SETTING = "friendSetting";
    //黑名单设置
    public static final String HOME_ACTIVITY_BLACKLIST_SETTING = "blacklistSetting";
    //update info click
    public static final String HOME_ACTIVITY_UPDATE_INFO = "updateInfoClick";

    //邀请加入游戏
    public static final String MSG_TYPE_INVITE_ENTER_GAME = "invite_enter_game";

    /**
     * The value ends in "Id" while the field name does not, so refer to the field instead of
     * retyping the text.
     */
    public static final String NEW_GAME_FRAGMENT = "NewGameFragmentId";
    /**
     * CREATE_GAME_RESULT_INFO is this value plus the suffix "Info", which keeps the two keys
     * apart.
     */
    public static final String CREATE_GAME_RESULT = "createGameResult";
    public static final String CREATE_GAME_RESULT_INFO = "createGameResultInfo";

    public static final String ENTER_GAME_RESULT = "enterGameResult";

    /**
     * There are five separate ban keys, each the prefix "floatBan" plus one item. Matching on them
     * is exact and case-sensitive.
     */
    public static final String FLOAT_BAN_PVP = "floatBanPVP";
    public static final String FLOAT_BAN_THINGS_OFF = "floatBanThingsOff";
    public static final String FLOAT_BAN_FIRE = "floatBanFire";
    public static final String FLOAT_BAN_TNT = "floatBanTnt";
    public static final String FLOAT_BAN_DESTORY_BLOCK = "floatBanDestoryBlock";
    public static final String DEFAULT_VERSION_EXACT_MATCH = "defaultVersionExactMatch";


    //----infoView
    public static final String ME_INFO_FRAGMENT_WHAT_GROWTH_VALUE = "whatGrowthValue";

    //----Create Game
    public static final String DEFENCE_TNT_AND_FIRE_VER = "defenceTntAndFireVer";


    public static final String MY_RONG_USER_ID = "myRongUserId";

    /**
     * This holds a bare name with no slash, unlike the SandBoxOL paths at the top.
     */
    public static final String IMAGE_DISK_CACHE_DIR = "imgCache";

    /**
     * The value is snake case ("new_message_count"), unlike the camelCase keys around it, so the
     * text cannot be guessed from the field name.
     */
    public static final String EXTRAC_NEW_MESSAGE_COUNT = "new_message_count";

    public static final String SENDER_NICK_NAME = "senderNickName";

    /**
     * This action text is dotted and lower case. BROADCASEACTION_FRIEND_MSG further down equals
     * its own field name instead, so the two action strings use different formats and never
     * collide.
     */
    public static final String BROADCASEACTION_FRIEND_REQUEST = "new.friend.request.message";

    public static final String NEW_FRIEND_MESSAGE_FLAG = "newFriendMessageFlag";


    /**
     * The new-friend flag keys share the "newFriend" prefix but end differently (MessageFlag,
     * RequestTabFlag, RequestEntryFlag, RequestTabFlagFloatShareView), so each is a separate key.
     */
    public static final String NEW_FRIEND_REQUEST_TAB_FLAG = "newFriendRequestTabFlag";

    public static final String MSG_TYPE_NOTICE = "msg_type_notice";

    /**
     * Unlike MSG_TYPE_NOTICE, this value lacks the "msg_type_" prefix. A prefix check on
     * "msg_type_" would therefore match only the notice type.
     */
    public static final String MSG_TYPE_FRIEND_REQUEST = "friend_request";

    /**
     * The timing names "login" and "register" equal CLICK_LOGIN and CLICK_REGISTER. By value,
     * those pairs are interchangeable wherever both groups meet in one comparison.
     */
    public static final String GA_TIMING_NAME_LOGIN = "login";
    public static final String GA_TIMING_NAME_REGISTER = "register";
    public static final String GA_TIMING_NAME_USER_INFO = "getUserInfo";
    public static final String GA_TIMING_NAME_LATEST_VERSION = "getLatestVersion";


    public static final String GA_TIMING_NAME_SERVER_LIST = "getServerList";
    public static final String GA_TIMING_NAME_POSTER = "getPoster";
    public static final String GA_TIMING_NAME_ENTER_HALL_LOOP = "enterHallLoop";
    public static final String GA_TIMING_NAME_FAQ_LIST = "getFAQList";

    public static final String GA_TIMING_NAME_FRIENDS = "friends";
    public static final String GA_TIMING_NAME_UPDATE_APP_ONLINE_STATUES = "updateAppOnlineStatus";
    public static final String GA_TIMING_NAME_REG_DEVICE_TOKEN = "registerDeviceToken";
    public static final String GA_TIMING_NAME_SEARCH_ROOM = "searchRoom";
    public static final String GA_TIMING_NAME_SEND_FRIEND_REQUEST = "sendFriendRequest";
    public static final String GA_TIMING_NAME_DEL_FRIENDS = "deleteFriends";
    public static final String GA_TIMING_NAME_FOLLOW_USER = "followUser";
    public static final String GA_TIMING_NAME_CANCEL_FOLLOW_USER = "cancelFollowUser";


    /**
     * The category labels contain spaces and capitals (e.g. "Web Server"). The camelCase timing
     * names above have neither, so the two groups never share a value.
     */
    public static final String GA_TIMING_CATECORY_WEB_SERVER = "Web Server";
    public static final String GA_TIMING_CATECORY_GAME_SERVER = "Game Server";
    public static final String GA_TIMING_CATECORY_AWS = "AWS";
    public static final String GA_TIMING_LABEL_SUCCESS = "success";

    public static final String BROADCASEACTION_FRIEND_MSG = "BROADCASEACTION_FRIEND_MSG";

    public static final String NEW_FRIEND_REQUEST_ENTRY_FLAG = "newFriendRequestEntryFlag";

    public static final String NEW_FRIEND_REQUEST_TAB_FLAG_FLOAT_SHARE_VIEW = "newFriendRequestTabFlagFloatShareView";


    /**
     * This value differs from USER_INFO ("userInfo") only by the "load" prefix and its casing, so
     * the two remain distinct keys.
     */
    public static final String LOG_LOAD_USER_INFO = "loadUserInfo";
    public static final String QI_NIU_LABELS = "qiNiuLabels";

}

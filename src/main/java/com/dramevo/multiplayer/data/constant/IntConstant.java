package com.dramevo.multiplayer.data.constant;

/**
 * 整数常量
 */
public class IntConstant {

    //登录使用的游客身份标识
    public static final int ACCOUNT_STATUS_GUEST = 0;
    //登录使用的用户身份标识
    public static final int ACCOUNT_STATUS_USER = 1;

    //默认的地区id
    public static final long DEFAULT_LOCATION_ID = 11;

    //切换地区activity传回的结果
    public static final int SWITCH_LOCATION_BACK = 3106;

    //登录使用，以用户方式登录
    public static final int LOGIN_TYPE_WITH_US = 1234;
    //以QQ方式登录
    public static final int LOGIN_TYPE_WITH_QQ = 4321;

    //跳转到进入账号页面，返回标识
    public static final int GOTO_ACCOUNT_CODE = 10000;

    /**
     * 邮箱未关联
     */
    public static final int EMAIL_NOT_ASSOCIATE = 4010;

    /**
     * 邮箱未激活
     */
    public static final int EMAIL_NOT_VERIFIED = 4011;

    /**
     * 邮箱无效
     */
    public static final int Email_NOT_VALID = 4012;

    /**
     * 邮箱被使用
     */
    public static final int EMAIL_INUSE = 4013;

    /**
     * 邮箱关联已过期
     */
    public static final int EMAIL_ASSOCIATE_EXPIRED = 4014;

    /**
     * 重置密码已过期
     */
    public static final int RESET_PASSWORD_EXIPRED = 4015;


    //以第三方方式登錄
    public static final int INTENT_LOGIN_TYPE_WITH_THIRD_PART = 3127;

    //登录使用，以用户方式登录
    public static final int INTENT_LOGIN_TYPE_WITH_US = 1234;
    //以QQ方式登录
    public static final int INTENT_LOGIN_TYPE_WITH_QQ = 4321;

    //用户信息更新后，回调页面结果码
    public static final int INTENT_LOGIN_IS_OK = 12306;


    //关闭我的资源activity
    public static final int FINISH_MYRESOURCE_ACTIVITY = 113;

    //开启搜索页面
    public static final int START_SEARCH_ACTIVITY = 112;

    //搜索页面，传递单独关闭搜索页面的标识
    public static final int FINISH_SEARCH_ACTIVITY = 111;

    //进入其他页面（组队，或者进入房间）地图游戏切换
    public static final int SWITCH_LOCAL = 123;

    //进入其他页面（组队，或者进入房间）地图游戏切换的结果
    public static final int SWITCH_LOCAL_RESULT = 520;

    //进入市场页面
    public static final int GOTO_MARKET = 12581;

    //创建游戏；游戏类型返回标识
    public static final int NEW_GAME_TYPE_BACK = 1;
    //创建游戏；游戏类型选择标识
    public static final int NEW_GAME_TYPE_SELECT = 0;

    //创建游戏；游戏版本返回标识
    public static final int NEW_GAME_VERSION_BACK = 3;
    //创建游戏；游戏版本选择标识
    public static final int NEW_GAME_VERSION_SELECT = 2;

    //关闭市场页面
    public static final int FINISH_MARKET = 12580;
}

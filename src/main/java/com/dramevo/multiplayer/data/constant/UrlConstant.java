package com.dramevo.multiplayer.data.constant;

/**
 * Server and CDN addresses are kept in private fields and read through getters.
 */
public class UrlConstant {
    /**
     * The one setting for every host the app reaches: the system property
     * "minemultiplayer.server" ("host:port"). Unset, each address stays as written.
     */
    public static final String SERVER_SETTING = "minemultiplayer.server";

    /**
     * 七牛用户的域名
     */
    private static final String userPicUrl = "http://user-cdn.example/";
    /**
     * 新版服务器列表
     */
    private static final String newServerList = "http://api.example:9800/api/v4/serverlist";

    /**
     * 主题内容
     */
    private static final String subjects = "http://cdn.example/json/subjects.json?";
    /**
     * The trailing "?" lets callers add query parameters directly to these URLs.
     */
    private static final String joinTimeConfig = "http://cdn.example/json/mcOnlineConfig.json?";
    private static final String baiDuYun = "http://cdn.example/json/baiduyun.json?";
    private static final String mobileOnlineRoom = "http://cdn.example/json/moblileRoom.json?";
    private static final String commonProblemsConfig = "http://cdn.example/json/commonProblems.json?";

    /**
     * The app logo address, also ending in "?" for added query parameters.
     */
    private static final String logo = "http://cdn.example/logo/new_ic_launcher.png?";

    /**
     * MC版本
     */
    static final private String mcVersionList = "https://storage.example/region/001/newMcVersion.json?";
    /**
     * FAQ
     */
    static final private String FAQConfig = "https://storage.example/region/001/FAQs.json?";

    /**
     * Returns the address of the MC version list.
     */
    public static String getMcVersionList() {
        return resolve(mcVersionList);
    }

    /**
     * This returns the FAQ address, not commonProblemsConfig.
     */
    public static String getCommonProblemsConfig() {
        return resolve(FAQConfig);
    }

    /**
     * Base address that user pictures are read from.
     */
    public static String getUserPicUrl() {
        return resolve(userPicUrl);
    }

    /**
     * Returns the address of the new server list.
     */
    public static String getNewServerList() {
        return resolve(newServerList);
    }

    /**
     * Returns the address of the subject content.
     */
    public static String getSubjects() {
        return resolve(subjects);
    }

    /**
     * Returns the address of the mobile online room data.
     */
    public static String getMobileOnlineRoom() {
        return resolve(mobileOnlineRoom);
    }

    /**
     * Returns the address of the app logo.
     */
    public static String getLogo() {
        return resolve(logo);
    }

    /**
     * Sends an address to the host named by the setting, keeping its path and query; without the
     * setting the address is returned as it is.
     */
    public static String resolve(String url) {
        String server = System.getProperty(SERVER_SETTING);
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        int start = url.indexOf("://");
        int path = url.indexOf('/', start < 0 ? 0 : start + 3);
        return "http://" + server + (path < 0 ? "" : url.substring(path));
    }

    /**
     * The same for an address written as "host:port".
     */
    public static String resolveHost(String hostAndPort) {
        String server = System.getProperty(SERVER_SETTING);
        return server == null || server.isEmpty() ? hostAndPort : server;
    }
}

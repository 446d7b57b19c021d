/*
 * Holds the description of one hosted LAN game room: identity, mode, text shown to players, player
 * counts, version, map size, password checksum and network addresses. Two static factories fill
 * different subsets of the fields. initForAddServer copies a full room record, including addresses
 * and ping. initForApply builds a creation request from what a host enters and derives the
 * password checksum from the plain password. The remaining methods are plain getters and setters,
 * and any field a factory does not set keeps its Java default: 0 for numbers and null for strings.
 */
package com.dramevo.multiplayer.data.entity;

import com.dramevo.multiplayer.util.CommonUtil;

public class VLanHostInfo {
    private long id;          //游戏ID
    /**
     * Mode code is copied as given; both factories set it, and no values are checked here.
     */
    private short gameMode;
    private String serverName;//游戏名称
    private short netType;    //网络环境
    private String serverDetail;  //游戏介绍
    private String serverAuthor;  //游戏作者
    private String serverAuthorPic; //游戏作者头像
    private short serverOnlinePlayer;   //在线人数
    private short serverMaxPlayer; //最大在线人数
    private String serverVersion; //游戏版本
    private long mapSize; //地图大小
    private long pwCrc;  //密码CRC
    private long serverIP; //公网IP
    private short serverPort; //公网Port
    private long hostVirtualIp;//传输链路的虚IP
    private short ping;  //到房主的ping值
    /**
     * Neither factory sets this, so it stays 0 unless setServerPublicType is called.
     */
    private short serverPublicType;
    /**
     * Held as a short although initForAddServer receives it as an int; see the cast there.
     */
    private short authorLevel;
    /**
     * The plain password is kept next to its checksum; only initForApply sets it, so objects from
     * initForAddServer have null here.
     */
    private String serverPassword;

    /**
     * Builds a record from every argument, one setter per argument; serverPassword and
     * serverPublicType are not among the arguments and remain null and 0.
     */
    public static VLanHostInfo initForAddServer(long id, short gameMode, String serverName,
                                                short netType, String serverDetail, String serverAuthor, String serverAuthorPic,
                                                short serverOnlinePlayer, short serverMaxPlayer, String serverVersion, long mapSize,
                                                long pwCrc,long serverIP,short serverPort,long hostVirtualIp,short ping, int authorLevel) {
        VLanHostInfo vLanHostInfo = new VLanHostInfo();
        vLanHostInfo.setId(id);
        vLanHostInfo.setGameMode(gameMode);
        vLanHostInfo.setServerName(serverName);
        vLanHostInfo.setNetType(netType);
        vLanHostInfo.setServerDetail(serverDetail);
        vLanHostInfo.setServerAuthor(serverAuthor);
        vLanHostInfo.setServerAuthorPic(serverAuthorPic);
        vLanHostInfo.setServerOnlinePlayer(serverOnlinePlayer);
        vLanHostInfo.setServerMaxPlayer(serverMaxPlayer);
        vLanHostInfo.setServerVersion(serverVersion);
        vLanHostInfo.setMapSize(mapSize);
        vLanHostInfo.setPwCrc(pwCrc);
        vLanHostInfo.setServerIP(serverIP);
        vLanHostInfo.setServerPort(serverPort);
        vLanHostInfo.setHostVirtualIp(hostVirtualIp);
        vLanHostInfo.setPing(ping);
        // The narrowing cast keeps only the low 16 bits, so a level above 32767 wraps; for
        // example, 40000 becomes -25536.
        vLanHostInfo.setAuthorLevel((short) authorLevel);
        return vLanHostInfo;
    }

    /**
     * Builds a room request from host input; id, author fields, online count, server IP, port,
     * virtual IP and ping are left at their defaults.
     */
    public static VLanHostInfo initForApply(short gameMode, short netType, String serverName,
                                            String serverDetail, short serverMaxPlayer,
                                            String serverPassword, String serverVersion, long mapSize) {
        VLanHostInfo vLanHostInfo = new VLanHostInfo();
        vLanHostInfo.setGameMode(gameMode);
        vLanHostInfo.setNetType(netType);
        vLanHostInfo.setServerName(serverName);
        vLanHostInfo.setServerDetail(serverDetail);
        vLanHostInfo.setServerMaxPlayer(serverMaxPlayer);
        // The checksum is computed from the password passed in, and both the checksum and the
        // plain text are stored, so either can be read back from the object.
        vLanHostInfo.setPwCrc(CommonUtil.crc32Of(serverPassword));
        vLanHostInfo.setServerPassword(serverPassword);
        vLanHostInfo.setServerVersion(serverVersion);
        vLanHostInfo.setMapSize(mapSize);
        return vLanHostInfo;
    }

    public short getAuthorLevel() {
        return authorLevel;
    }

    public void setAuthorLevel(short authorLevel) {
        this.authorLevel = authorLevel;
    }

    public short getGameMode() {
        return gameMode;
    }

    public void setGameMode(short gameMode) {
        this.gameMode = gameMode;
    }

    public long getHostVirtualIp() {
        return hostVirtualIp;
    }

    public void setHostVirtualIp(long hostVirtualIp) {
        this.hostVirtualIp = hostVirtualIp;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getMapSize() {
        return mapSize;
    }

    public void setMapSize(long mapSize) {
        this.mapSize = mapSize;
    }

    public short getNetType() {
        return netType;
    }

    public void setNetType(short netType) {
        this.netType = netType;
    }

    public short getPing() {
        return ping;
    }

    public void setPing(short ping) {
        this.ping = ping;
    }

    public long getPwCrc() {
        return pwCrc;
    }

    public void setPwCrc(long pwCrc) {
        this.pwCrc = pwCrc;
    }

    public String getServerAuthor() {
        return serverAuthor;
    }

    public void setServerAuthor(String serverAuthor) {
        this.serverAuthor = serverAuthor;
    }

    public String getServerAuthorPic() {
        return serverAuthorPic;
    }

    public void setServerAuthorPic(String serverAuthorPic) {
        this.serverAuthorPic = serverAuthorPic;
    }

    public String getServerDetail() {
        return serverDetail;
    }

    public void setServerDetail(String serverDetail) {
        this.serverDetail = serverDetail;
    }

    public long getServerIP() {
        return serverIP;
    }

    public void setServerIP(long serverIP) {
        this.serverIP = serverIP;
    }

    public short getServerMaxPlayer() {
        return serverMaxPlayer;
    }

    public void setServerMaxPlayer(short serverMaxPlayer) {
        this.serverMaxPlayer = serverMaxPlayer;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public short getServerOnlinePlayer() {
        return serverOnlinePlayer;
    }

    public void setServerOnlinePlayer(short serverOnlinePlayer) {
        this.serverOnlinePlayer = serverOnlinePlayer;
    }

    public String getServerPassword() {
        return serverPassword;
    }

    public void setServerPassword(String serverPassword) {
        this.serverPassword = serverPassword;
    }

    public short getServerPort() {
        return serverPort;
    }

    public void setServerPort(short serverPort) {
        this.serverPort = serverPort;
    }

    public short getServerPublicType() {
        return serverPublicType;
    }

    public void setServerPublicType(short serverPublicType) {
        this.serverPublicType = serverPublicType;
    }

    public String getServerVersion() {
        return serverVersion;
    }

    public void setServerVersion(String serverVersion) {
        this.serverVersion = serverVersion;
    }
}

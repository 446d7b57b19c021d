/*
 * Holds one DAO per entity table for a single session, built from the DaoConfig map a DaoMaster
 * registered. For each table, the constructor copies the config, gives the copy a fresh identity
 * scope of the requested type and builds the DAO on it. It then registers the DAO under its entity
 * class, so the base class's generic insert, load and delete methods can find it from an entity's
 * class. Because each session has its own scopes, an object cached in one session is not seen by
 * another, and clear empties only this session's caches.
 */
package com.dramevo.multiplayer.data.sqlite;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs. Each carries this session's identity scope,
     * which clear reaches through them.
     */
    private final DaoConfig blackDaoConfig;
    private final DaoConfig commonProblemsDaoConfig;
    private final DaoConfig fansDaoConfig;
    private final DaoConfig focusDaoConfig;
    private final DaoConfig friendCacheDaoConfig;
    private final DaoConfig historyIntoDaoConfig;
    private final DaoConfig localToolsItemDaoConfig;
    private final DaoConfig mcVersionDaoConfig;
    private final DaoConfig requestMessageDaoConfig;
    private final DaoConfig roomDbDaoConfig;
    private final DaoConfig studioDaoConfig;
    private final DaoConfig subjectsDaoConfig;
    private final DaoConfig visitorCacheDaoConfig;
    private final DaoConfig webMapItemDaoConfig;
    private final DaoConfig webPluginsItemDaoConfig;
    private final DaoConfig webSkinItemDaoConfig;

    /**
     * Built once in the constructor and handed out by the getters, so all callers in one session
     * share each DAO and its cache.
     */
    private final BlackDao blackDao;
    private final CommonProblemsDao commonProblemsDao;
    private final FansDao fansDao;
    private final FocusDao focusDao;
    private final FriendCacheDao friendCacheDao;
    private final HistoryIntoDao historyIntoDao;
    private final LocalToolsItemDao localToolsItemDao;
    private final McVersionDao mcVersionDao;
    private final RequestMessageDao requestMessageDao;
    private final RoomDbDao roomDbDao;
    private final StudioDao studioDao;
    private final SubjectsDao subjectsDao;
    private final VisitorCacheDao visitorCacheDao;
    private final WebMapItemDao webMapItemDao;
    private final WebPluginsItemDao webPluginsItemDao;
    private final WebSkinItemDao webSkinItemDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base class keeps db for the session's generic entity methods and transactions.
        super(db);

        // clone gives this session its own config, so initIdentityScope does not replace the scope
        // on the master's shared copy used by other sessions. get returns null and this line
        // throws if the map has no entry for BlackDao, so the map must come from a DaoMaster that
        // registered every class used below.
        blackDaoConfig = daoConfigMap.get(BlackDao.class).clone();
        // With IdentityScopeType.Session this creates a cache keyed by id. The same type is
        // applied to all sixteen tables.
        blackDaoConfig.initIdentityScope(type);

        commonProblemsDaoConfig = daoConfigMap.get(CommonProblemsDao.class).clone();
        commonProblemsDaoConfig.initIdentityScope(type);

        fansDaoConfig = daoConfigMap.get(FansDao.class).clone();
        fansDaoConfig.initIdentityScope(type);

        focusDaoConfig = daoConfigMap.get(FocusDao.class).clone();
        focusDaoConfig.initIdentityScope(type);

        friendCacheDaoConfig = daoConfigMap.get(FriendCacheDao.class).clone();
        friendCacheDaoConfig.initIdentityScope(type);

        historyIntoDaoConfig = daoConfigMap.get(HistoryIntoDao.class).clone();
        historyIntoDaoConfig.initIdentityScope(type);

        localToolsItemDaoConfig = daoConfigMap.get(LocalToolsItemDao.class).clone();
        localToolsItemDaoConfig.initIdentityScope(type);

        mcVersionDaoConfig = daoConfigMap.get(McVersionDao.class).clone();
        mcVersionDaoConfig.initIdentityScope(type);

        requestMessageDaoConfig = daoConfigMap.get(RequestMessageDao.class).clone();
        requestMessageDaoConfig.initIdentityScope(type);

        roomDbDaoConfig = daoConfigMap.get(RoomDbDao.class).clone();
        roomDbDaoConfig.initIdentityScope(type);

        studioDaoConfig = daoConfigMap.get(StudioDao.class).clone();
        studioDaoConfig.initIdentityScope(type);

        subjectsDaoConfig = daoConfigMap.get(SubjectsDao.class).clone();
        subjectsDaoConfig.initIdentityScope(type);

        visitorCacheDaoConfig = daoConfigMap.get(VisitorCacheDao.class).clone();
        visitorCacheDaoConfig.initIdentityScope(type);

        webMapItemDaoConfig = daoConfigMap.get(WebMapItemDao.class).clone();
        webMapItemDaoConfig.initIdentityScope(type);

        webPluginsItemDaoConfig = daoConfigMap.get(WebPluginsItemDao.class).clone();
        webPluginsItemDaoConfig.initIdentityScope(type);

        webSkinItemDaoConfig = daoConfigMap.get(WebSkinItemDao.class).clone();
        webSkinItemDaoConfig.initIdentityScope(type);

        // Each config gets its identity scope before its DAO is built, because a DAO takes its
        // config's scope when it is constructed.
        blackDao = new BlackDao(blackDaoConfig, this);
        commonProblemsDao = new CommonProblemsDao(commonProblemsDaoConfig, this);
        fansDao = new FansDao(fansDaoConfig, this);
        focusDao = new FocusDao(focusDaoConfig, this);
        friendCacheDao = new FriendCacheDao(friendCacheDaoConfig, this);
        historyIntoDao = new HistoryIntoDao(historyIntoDaoConfig, this);
        localToolsItemDao = new LocalToolsItemDao(localToolsItemDaoConfig, this);
        mcVersionDao = new McVersionDao(mcVersionDaoConfig, this);
        requestMessageDao = new RequestMessageDao(requestMessageDaoConfig, this);
        roomDbDao = new RoomDbDao(roomDbDaoConfig, this);
        studioDao = new StudioDao(studioDaoConfig, this);
        subjectsDao = new SubjectsDao(subjectsDaoConfig, this);
        visitorCacheDao = new VisitorCacheDao(visitorCacheDaoConfig, this);
        webMapItemDao = new WebMapItemDao(webMapItemDaoConfig, this);
        webPluginsItemDao = new WebPluginsItemDao(webPluginsItemDaoConfig, this);
        webSkinItemDao = new WebSkinItemDao(webSkinItemDaoConfig, this);

        // Maps each entity class to its DAO: session.insert(someFocus), for example, is routed to
        // focusDao through Focus.class. An entity class with no entry here cannot be used through
        // those generic methods.
        registerDao(Black.class, blackDao);
        registerDao(CommonProblems.class, commonProblemsDao);
        registerDao(Fans.class, fansDao);
        registerDao(Focus.class, focusDao);
        registerDao(FriendCache.class, friendCacheDao);
        registerDao(HistoryInto.class, historyIntoDao);
        registerDao(LocalToolsItem.class, localToolsItemDao);
        registerDao(McVersion.class, mcVersionDao);
        registerDao(RequestMessage.class, requestMessageDao);
        registerDao(RoomDb.class, roomDbDao);
        registerDao(Studio.class, studioDao);
        registerDao(Subjects.class, subjectsDao);
        registerDao(VisitorCache.class, visitorCacheDao);
        registerDao(WebMapItem.class, webMapItemDao);
        registerDao(WebPluginsItem.class, webPluginsItemDao);
        registerDao(WebSkinItem.class, webSkinItemDao);
    }
    
    /**
     * Empties the entity caches only; rows in the database are untouched. Later loads build new
     * objects from the database instead of returning cached ones, which avoids serving stale
     * objects after the database was changed outside these DAOs.
     */
    public void clear() {
        blackDaoConfig.getIdentityScope().clear();
        commonProblemsDaoConfig.getIdentityScope().clear();
        fansDaoConfig.getIdentityScope().clear();
        focusDaoConfig.getIdentityScope().clear();
        friendCacheDaoConfig.getIdentityScope().clear();
        historyIntoDaoConfig.getIdentityScope().clear();
        localToolsItemDaoConfig.getIdentityScope().clear();
        mcVersionDaoConfig.getIdentityScope().clear();
        requestMessageDaoConfig.getIdentityScope().clear();
        roomDbDaoConfig.getIdentityScope().clear();
        studioDaoConfig.getIdentityScope().clear();
        subjectsDaoConfig.getIdentityScope().clear();
        visitorCacheDaoConfig.getIdentityScope().clear();
        webMapItemDaoConfig.getIdentityScope().clear();
        webPluginsItemDaoConfig.getIdentityScope().clear();
        webSkinItemDaoConfig.getIdentityScope().clear();
    }

    /**
     * Each getter returns the same DAO instance on every call for the life of this session.
     */
    public BlackDao getBlackDao() {
        return blackDao;
    }

    public CommonProblemsDao getCommonProblemsDao() {
        return commonProblemsDao;
    }

    public FansDao getFansDao() {
        return fansDao;
    }

    public FocusDao getFocusDao() {
        return focusDao;
    }

    public FriendCacheDao getFriendCacheDao() {
        return friendCacheDao;
    }

    public HistoryIntoDao getHistoryIntoDao() {
        return historyIntoDao;
    }

    public LocalToolsItemDao getLocalToolsItemDao() {
        return localToolsItemDao;
    }

    public McVersionDao getMcVersionDao() {
        return mcVersionDao;
    }

    public RequestMessageDao getRequestMessageDao() {
        return requestMessageDao;
    }

    public RoomDbDao getRoomDbDao() {
        return roomDbDao;
    }

    public StudioDao getStudioDao() {
        return studioDao;
    }

    public SubjectsDao getSubjectsDao() {
        return subjectsDao;
    }

    public VisitorCacheDao getVisitorCacheDao() {
        return visitorCacheDao;
    }

    public WebMapItemDao getWebMapItemDao() {
        return webMapItemDao;
    }

    public WebPluginsItemDao getWebPluginsItemDao() {
        return webPluginsItemDao;
    }

    public WebSkinItemDao getWebSkinItemDao() {
        return webSkinItemDao;
    }
}

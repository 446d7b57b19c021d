/*
 * Keeps one SQLite database as a process-wide singleton that caches server lists (maps, skins,
 * plugins, studios, subjects and common questions), downloaded local tools, join history and
 * friends. getInstance builds the single instance. Its constructor opens the database and fetches
 * every DAO into fields that all the other methods share. Most save methods load the row by id,
 * copy the incoming fields onto it, fill defaults for nulls and write it with insertOrReplace, so
 * saving the same id again still leaves one row. List methods run a query builder ordered by id,
 * download count, join time or status, page it with offset and limit, and copy the result into a
 * new ArrayList; count methods read a whole table through a raw cursor. Friend data passes through
 * toFriendCache on the way in and toFriend on the way out.
 */
package com.dramevo.multiplayer.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dramevo.multiplayer.data.sqlite.CommonProblems;
import com.dramevo.multiplayer.data.sqlite.CommonProblemsDao;
import com.dramevo.multiplayer.data.sqlite.DaoMaster;
import com.dramevo.multiplayer.data.sqlite.DaoSession;
import com.dramevo.multiplayer.data.sqlite.FansDao;
import com.dramevo.multiplayer.data.sqlite.FocusDao;
import com.dramevo.multiplayer.data.sqlite.FriendCache;
import com.dramevo.multiplayer.data.sqlite.FriendCacheDao;
import com.dramevo.multiplayer.data.sqlite.HistoryInto;
import com.dramevo.multiplayer.data.sqlite.HistoryIntoDao;
import com.dramevo.multiplayer.data.sqlite.LocalToolsItem;
import com.dramevo.multiplayer.data.sqlite.LocalToolsItemDao;
import com.dramevo.multiplayer.data.sqlite.RequestMessage;
import com.dramevo.multiplayer.data.sqlite.RequestMessageDao;
import com.dramevo.multiplayer.data.sqlite.RoomDbDao;
import com.dramevo.multiplayer.data.sqlite.Studio;
import com.dramevo.multiplayer.data.sqlite.StudioDao;
import com.dramevo.multiplayer.data.sqlite.Subjects;
import com.dramevo.multiplayer.data.sqlite.SubjectsDao;
import com.dramevo.multiplayer.data.sqlite.WebMapItem;
import com.dramevo.multiplayer.data.sqlite.WebMapItemDao;
import com.dramevo.multiplayer.data.sqlite.WebPluginsItem;
import com.dramevo.multiplayer.data.sqlite.WebPluginsItemDao;
import com.dramevo.multiplayer.data.sqlite.WebSkinItem;
import com.dramevo.multiplayer.data.sqlite.WebSkinItemDao;
import com.dramevo.multiplayer.data.sqlite.manage.RequestMessageDbManager;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.models.Game;

import de.greenrobot.dao.query.WhereCondition;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CacheManager {
    /**
     * Set only by getInstance, which creates it on the first call and then returns the same object
     * on every later call.
     */
    private static CacheManager instance = null;
    /**
     * Context from the first getInstance call; deleteRequestMessage uses it to reach the separate
     * request-message database manager.
     */
    private Context context;

    /**
     * Writable handle opened in the constructor; the count methods and vacuum use it directly
     * instead of going through a DAO.
     */
    private SQLiteDatabase database;
    private DaoMaster daoMaster;
    private DaoSession daoSession;

    /**
     * Each DAO below is fetched once from the shared session in the constructor and stays non-null
     * for the instance's lifetime, because a failed setup throws.
     */
    private WebMapItemDao webMapItemDao;//地图数据表
    private WebSkinItemDao webSkinItemDao;//皮肤数据表
    private WebPluginsItemDao webPluginsItemDao;//插件数据表
    private CommonProblemsDao commonProblemsDao;//游戏问答数据表
    private LocalToolsItemDao localToolsItemDao;//已下载离线数据表（地图，皮肤，插件）
    private StudioDao studioDao;
    private SubjectsDao subjectsDao;
    private HistoryIntoDao historyIntoDao;
    private FansDao fansDao;
    private FocusDao focusDao;
    private FriendCacheDao friendCacheDao;
    private RequestMessageDao requestMessageDao;
    private RoomDbDao roomDbDao;

    //检查日期是否有效
    public static boolean isValidDate(String inDate) {
        boolean result = true;
        if (inDate == null) {
            result = false;
        } else {
            // A new formatter is built on each call because SimpleDateFormat keeps mutable state.
            // Non-lenient mode rejects an out-of-range month or day instead of rolling it into the
            // next month. parse(String) reads from the start of the text and need not use all of
            // it, so trailing characters after a valid date still pass.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            try {
                sdf.setLenient(false);
                sdf.parse(inDate);
            } catch (ParseException e) {
                result = false;
            }
        }
        return result;
    }

    //获取当前日期
    private String getToday() {
        // Formats the current time in the device's default time zone, in the same pattern that
        // isValidDate checks, so a fallback release date always passes that check.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date date = new Date();
        return formatter.format(date);
    }

    //转换朋友数据
    public FriendCache toFriendCache(Friend friend) {
        FriendCache cache = new FriendCache();
        // Both the primary key and UserId come from the user id, so insertOrReplace in saveFriend
        // keeps exactly one row per user.
        cache.setId(friend.getUserId());
        cache.setUserId(friend.getUserId());
        cache.setPicUrl(friend.getPicUrl());
        cache.setDetails(friend.getDetails());
        cache.setNickName(friend.getNickName());
        cache.setIsBlack(friend.isBlack());
        cache.setIsFriend(friend.isFriend());
        cache.setIsFollow(friend.isFollow());
        cache.setSex(friend.getSex());
        cache.setLevel(friend.getLevel());
        cache.setStatus(friend.getStatus());
        Game game = friend.getGame();
        // The status is worked out in this order: a game present forces 0; with no game, a status
        // of 0 becomes 1 and any other value is kept. For example, status 0 with no game is stored
        // as 1, and status 2 with a game is stored as 0.
        if (game != null) {
            cache.setStatus(0);
            cache.setGameId(game.getGameId());
            cache.setGameName(game.getGameName());
            cache.setVersion(game.getVersion());
            cache.setEngineVer(game.getEngineVer());
            cache.setSize(game.getSize());
            cache.setHostId(game.getHostId());
            cache.setCreateTime(game.getCreateTime());
            cache.setPri(game.getPri());
            cache.setPing(game.getPing());
            cache.setAreaId(game.getAreaId());
            cache.setNetType(game.getNetType());
            cache.setMaxUser(game.getMaxUser());
            cache.setGameType(game.getGameType());
        } else {
            if (friend.getStatus() == 0) {
                cache.setStatus(1);
            }
        }
        return cache;
    }

    //查找本地工具
    public LocalToolsItem findLocalTool(String levelName, int type) {
        // LIKE with no wildcard compares the whole value and, in SQLite, ignores ASCII letter
        // case, so this acts as an equality test on name and type; a % or _ inside levelName acts
        // as a wildcard. The type is matched as its decimal text, so 2 becomes "2".
        WhereCondition where1 = LocalToolsItemDao.Properties.LevelName.like(levelName);
        WhereCondition where2 = LocalToolsItemDao.Properties.Type.like(type + "");
        WhereCondition where = localToolsItemDao.queryBuilder().and(where1, where2);
        // Rows are sorted newest id first, so when several rows match, the most recently inserted
        // one is returned; an empty result gives null.
        List<LocalToolsItem> items = localToolsItemDao.queryBuilder().orderDesc(LocalToolsItemDao.Properties.Id)
                .where(where)
                .list();
        if (items.size() == 0 || items.size() < 1)
            return null;
        else {
            return items.get(0);
        }
    }

    //加载web地图图源，按id
    public WebMapItem loadWebMapItem(long id) {
        // Returns null when no row has this id.
        return webMapItemDao.load(id);
    }

    //转换朋友数据
    public Friend toFriend(FriendCache cache) {
        // A null cache yields a Friend holding only its constructor's defaults. Otherwise each
        // null column gets a fixed default (sex and status 2, level and user id 0, picUrl the
        // literal text "null"), and isFriend is set to true for every cached row.
        Friend friend = new Friend();
        if (cache != null) {
            friend.setUserId(cache.getUserId() == null ? 0 : cache.getUserId());
            friend.setPicUrl(cache.getPicUrl() == null ? "null" : cache.getPicUrl());
            friend.setDetails(cache.getDetails() == null ? "" : cache.getDetails());
            friend.setNickName(cache.getNickName() == null ? "" : cache.getNickName());
            friend.setBlack(cache.getIsBlack() == null ? false : cache.getIsBlack());
            friend.setFollow(cache.getIsFollow() == null ? false : cache.getIsFollow());
            friend.setIsFriend(true);
            friend.setSex(cache.getSex() == null ? 2 : cache.getSex());
            friend.setStatus(cache.getStatus() == null ? 2 : cache.getStatus());
            friend.setLevel(cache.getLevel() == null ? 0 : cache.getLevel());

            // A Game is built only when a GameId is stored; otherwise the friend's game stays
            // null, which toFriendCache reads back as no game. A missing version, engine version
            // or user limit defaults to "0.9.0", "2.0" and 6.
            Game game = null;
            if (cache.getGameId() != null) {
                game = new Game();
                game.setGameId(cache.getGameId() == null ? "" : cache.getGameId());
                game.setGameName(cache.getGameName() == null ? "" : cache.getGameName());
                game.setVersion(cache.getVersion() == null ? "0.9.0" : cache.getVersion());
                game.setEngineVer(cache.getEngineVer() == null ? "2.0" : cache.getEngineVer());
                game.setSize(cache.getSize() == null ? 0 : cache.getSize());
                game.setHostId(cache.getUserId() == null ? 0 : cache.getUserId());
                game.setCreateTime(cache.getCreateTime() == null ? 0 : cache.getCreateTime());
                game.setPri(cache.getPri() == null ? 0 : cache.getPri());
                game.setPing(cache.getPing() == null ? 0 : cache.getPing());
                game.setAreaId(cache.getAreaId() == null ? 0 : cache.getAreaId());
                game.setNetType(cache.getNetType() == null ? 0 : cache.getNetType());
                game.setMaxUser(cache.getMaxUser() == null ? 6 : cache.getMaxUser());
                game.setGameType(cache.getGameType() == null ? 0 : cache.getGameType());
            }
            friend.setGame(game);
        }
        return friend;
    }

    //按类型查找本地工具数据
    public List<LocalToolsItem> listLocalToolsByType(int type) {
        // The type is matched as its decimal text, with no wildcard, so only rows of exactly that
        // type are returned. All matching rows come back newest id first, with no paging.
        WhereCondition where = LocalToolsItemDao.Properties.Type.like(type + "");
        List<LocalToolsItem> items2 = localToolsItemDao.queryBuilder().orderDesc(LocalToolsItemDao.Properties.Id)
                .where(where)
                .list();
        List<LocalToolsItem> items = new ArrayList<LocalToolsItem>();
        for (LocalToolsItem item : items2) {
            items.add(item);
        }
        return items;
    }

    //读取web图源（非下载）
    public List<WebMapItem> listWebMapItems(int currentPage, int pageCount) {
        // Pages start at 1: the offset is (currentPage − 1) × pageCount. For example, page 3 with
        // 20 per page skips 40 rows and returns rows 41 to 60, newest id first.
        List<WebMapItem> items2 = webMapItemDao.queryBuilder().orderDesc(WebMapItemDao.Properties.Id)
                .offset((currentPage - 1) * pageCount)
                .limit(pageCount)
                .list();
        // The rows are copied into a new ArrayList, which the caller may modify freely.
        List<WebMapItem> items = new ArrayList<WebMapItem>();
        for (WebMapItem item : items2) {
            items.add(item);
        }
        return items;
    }

    //搜索web图源（非下载）
    public List<WebMapItem> searchWebMapItems(int currentPage, int pageCount, String key) {
        WhereCondition where;
        // A key that contains the literal below is matched against Studio, and any other key
        // against Type. Both wrap the key in %, so it matches anywhere in the column; "abc"
        // becomes %abc%. A null key throws NullPointerException.
        if (key.contains("工作室")) {
            where = WebMapItemDao.Properties.Studio.like("%" + key + "%");
        } else {
            where = WebMapItemDao.Properties.Type.like("%" + key + "%");
        }
        List<WebMapItem> items2 = webMapItemDao.queryBuilder().orderDesc(WebMapItemDao.Properties.Id)
                .where(where)
                .offset((currentPage - 1) * pageCount)
                .limit(pageCount)
                .list();
        List<WebMapItem> items = new ArrayList<WebMapItem>();
        for (WebMapItem item : items2) {
            items.add(item);
        }
        return items;
    }

    //查询朋友列表分页
    public List<Friend> listFriendsPage(long userId, int currentPage, int pageCount) {
        // Rows are sorted by Status ascending, so friends cached with a game (stored as 0 by
        // toFriendCache) come before the rest. Paging works as in listWebMapItems.
        List<FriendCache> items2 = friendCacheDao.queryBuilder().orderAsc(FriendCacheDao.Properties.Status)
                .offset((currentPage - 1) * pageCount)
                .limit(pageCount)
                .list();
        List<FriendCache> items = new ArrayList<FriendCache>();
        for (FriendCache item : items2) {
            items.add(item);
        }
        List<Friend> friends = toFriends(items);
        return friends;
    }

    //按类型查找工作室列表
    public List<Studio> listStudiosByType(String type) {
        // The type is used directly as the LIKE pattern; without % or _ it must match the whole
        // Type value.
        WhereCondition where = StudioDao.Properties.Type.like(type);
        List<Studio> items2 = studioDao.queryBuilder().orderDesc(StudioDao.Properties.Id)
                .where(where)
                .list();
        List<Studio> items = new ArrayList<Studio>();
        for (Studio item : items2) {
            items.add(item);
        }
        return items;
    }

    //转换朋友数据列表
    public List<Friend> toFriends(List<FriendCache> items) {
        // Converts each row through toFriend and keeps the input order, so a null element becomes
        // a default Friend.
        List<Friend> friends = new ArrayList<Friend>();
        for (FriendCache cache : items) {
            Friend friend = toFriend(cache);
            friends.add(friend);
        }
        return friends;
    }

    //压缩数据文件
    public void vacuum() {
        // VACUUM rebuilds the database file to reclaim free pages, and SQLite refuses it inside an
        // open transaction. Any exception is caught here, so a caller never sees a failure.
        try {
            if (database != null) {
                database.execSQL("VACUUM");
            }
        } catch (Exception e2) {
            String errorMessage = "SQLiteDatabase VACUUM :" + e2.getMessage();
        }
    }

    //保存常见问题
    public void saveCommonProblem(CommonProblems commonProblems) {
        // Load-or-create followed by insertOrReplace; every column is overwritten from the
        // argument, so the stored row ends up equal to the incoming one.
        CommonProblems cache = commonProblemsDao.load(commonProblems.getId());
        if (cache == null) {
            cache = new CommonProblems();
        }
        cache.setId(commonProblems.getId());
        cache.setAnswer(commonProblems.getAnswer());
        cache.setProblems(commonProblems.getProblems());
        commonProblemsDao.insertOrReplace(cache);
    }

    //保存历史详情
    public void saveHistoryInto(HistoryInto into) {
        // Copies every column onto the loaded or new row and replaces nulls with fixed defaults,
        // so readers of history rows never get null numbers or booleans.
        HistoryInto cache = historyIntoDao.load(into.getId());
        if (cache == null) {
            cache = new HistoryInto();
        }
        cache.setId(into.getId());
        cache.setUserId(into.getUserId());
        // A missing join time is stored as 0, which puts that row last in listHistoryInto's
        // newest-first order.
        cache.setJoinTime(into.getJoinTime() == null ? 0 : into.getJoinTime());
        cache.setSex(into.getSex() == null ? 2 : into.getSex());
        cache.setLevel(into.getLevel() == null ? 0 : into.getLevel());
        cache.setStatus(into.getStatus() == null ? 2 : into.getStatus());
        cache.setIsOnline(into.getIsOnline() == null ? 0 : into.getIsOnline());
        cache.setPicUrl(into.getPicUrl() == null ? "" : into.getPicUrl());
        cache.setNickName(into.getNickName() == null ? "" : into.getNickName());
        cache.setIsBlack(into.getIsBlack() == null ? false : into.getIsBlack());
        cache.setIsFollow(into.getIsFollow() == null ? false : into.getIsFollow());
        cache.setIsFriend(into.getIsFriend() == null ? false : into.getIsFriend());
        // GameId is the one game column copied as-is, so it can still be null.
        cache.setGameId(into.getGameId());
        cache.setGameName(into.getGameName() == null ? "" : into.getGameName());
        // Version falls back to "bug" when it is null or empty; the other text columns fall back
        // only on null.
        cache.setVersion(into.getVersion() == null || into.getVersion().length() == 0 ? "bug" : into.getVersion());
        cache.setEngineVer(into.getEngineVer() == null ? "2.0" : into.getEngineVer());
        cache.setGameUserName(into.getGameUserName() == null ? "" : into.getGameUserName());
        cache.setSize(into.getSize() == null ? 0 : into.getSize());
        cache.setGameUserId(into.getGameUserId() == null ? 0 : into.getGameUserId());
        cache.setPing(into.getPing() == null ? 0 : into.getPing());
        cache.setAreaId(into.getAreaId() == null ? 0 : into.getAreaId());
        cache.setNetType(into.getNetType() == null ? 0 : into.getNetType());
        cache.setGameType(into.getGameType() == null ? 0 : into.getGameType());
        // A missing private flag defaults to 1; every other missing number here defaults to 0 or
        // 2.
        cache.setIsPrivate(into.getIsPrivate() == null ? 1 : into.getIsPrivate());
        historyIntoDao.insertOrReplace(cache);
    }

    //保存本地工具（地图，皮肤，插件）
    // ToolsFragment scans twice at once (onActivityCreated and onResume); one save at a time keeps
    // one row per name.
    public synchronized void saveLocalTool(LocalToolsItem item) {
        //根据地图名查找
        LocalToolsItem item2 = findLocalTool(item.getLevelName(), item.getType());
        // The lookup is by level name and type, not by id, so a rescan of the same tool finds its
        // existing row.
        boolean isFirst = false;

        if (item2 == null) {
            isFirst = true;
            item2 = new LocalToolsItem();
        }

        item2.setDirName(item.getDirName());
        item2.setLevelName(item.getLevelName());
        item2.setType(item.getType());
        item2.setPath(item.getPath());
        item2.setIsDownload(item.getIsDownload());
        item2.setIsUse(item.getIsUse() == null ? false : item.getIsUse());
        // IsCheck is reset to false on every save. A null use flag or version becomes false or 0;
        // the other columns are copied as given, nulls included.
        item2.setIsCheck(false);
        item2.setSize(item.getSize());
        item2.setVersion(item.getVersion() == null ? 0 : item.getVersion());

        // A new row takes the incoming picture URL and is inserted, which assigns its id. An
        // existing row keeps the picture URL it already had and is updated in place under its old
        // id.
        if (isFirst) {
            item2.setPicUrl(item.getPicUrl());
            localToolsItemDao.insert(item2);
        } else {
            item2.setPicUrl(item2.getPicUrl());
            localToolsItemDao.update(item2);
        }
    }

    //删除好友请求消息
    public void deleteRequestMessage(RequestMessage message) {
        // Requests are kept in RequestMessageDbManager's database, not in this one.
        RequestMessageDbManager.getInstance(context).deleteRequestMessage(message);
    }

    //保存工作室列表
    public void saveStudio(Studio studio) {
        // Load-or-create followed by insertOrReplace keyed by the studio id; all six columns come
        // from the argument.
        Studio cache = studioDao.load(studio.getId());
        if (cache == null) {
            cache = new Studio();
        }
        cache.setId(studio.getId());
        cache.setName(studio.getName());
        cache.setIconUrl(studio.getIconUrl());
        cache.setSynopsis(studio.getSynopsis());
        cache.setType(studio.getType());
        cache.setSubjectType(studio.getSubjectType());
        studioDao.insertOrReplace(cache);
    }

    //保存标签
    public void saveSubjects(Subjects subjects) {
        // Same load-or-create and insertOrReplace pattern, keyed by the subject id.
        Subjects cache = subjectsDao.load(subjects.getId());
        if (cache == null) {
            cache = new Subjects();
        }
        cache.setId(subjects.getId());
        cache.setSubjectName(subjects.getSubjectName());
        subjectsDao.insertOrReplace(cache);
    }

    //保存web地图数据
    public void saveWebMapItem(WebMapItem item) {
        // Same load-or-create and insertOrReplace pattern; only studio, release date and version
        // get defaults.
        WebMapItem cache = webMapItemDao.load(item.getId());
        if (cache == null) {
            cache = new WebMapItem();
        }
        cache.setId(item.getId());
        cache.setSize(item.getSize());
        cache.setDownTimes(item.getDownTimes());
        cache.setName(item.getName());
        cache.setDesc(item.getDesc());
        cache.setType(item.getType());
        cache.setAuthor(item.getAuthor());
        cache.setPicUrl1(item.getPicUrl1());
        cache.setPicUrl2(item.getPicUrl2());
        cache.setPicUrl3(item.getPicUrl3());
        cache.setDownLoadUrl(item.getDownLoadUrl());
        // An empty Studio instead of null lets the LIKE search in searchWebMapItems compare
        // against text; a NULL column never matches LIKE.
        cache.setStudio(item.getStudio() == null ? "" : item.getStudio());
        // A missing or unparseable release date is replaced with today's date, so every stored row
        // passes isValidDate.
        cache.setReleaseTime(isValidDate(item.getReleaseTime()) ? item.getReleaseTime() : getToday());
        cache.setVersion(item.getVersion() == null ? 0 : item.getVersion());
        webMapItemDao.insertOrReplace(cache);
    }

    //保存web插件
    public void saveWebPluginsItem(WebPluginsItem item) {
        // Same rules as saveWebMapItem: empty studio for null, today's date for an invalid release
        // date, 0 for a missing version.
        WebPluginsItem cache = webPluginsItemDao.load(item.getId());
        if (cache == null) {
            cache = new WebPluginsItem();
        }
        cache.setId(item.getId());
        cache.setSize(item.getSize());
        cache.setDownTimes(item.getDownTimes());
        cache.setName(item.getName());
        cache.setDesc(item.getDesc());
        cache.setType(item.getType());
        cache.setAuthor(item.getAuthor());
        cache.setPicUrl1(item.getPicUrl1());
        cache.setPicUrl2(item.getPicUrl2());
        cache.setPicUrl3(item.getPicUrl3());
        cache.setDownLoadUrl(item.getDownLoadUrl());
        cache.setStudio(item.getStudio() == null ? "" : item.getStudio());
        cache.setReleaseTime(isValidDate(item.getReleaseTime()) ? item.getReleaseTime() : getToday());
        cache.setVersion(item.getVersion() == null ? 0 : item.getVersion());
        webPluginsItemDao.insertOrReplace(cache);
    }

    //保存web皮肤
    public void saveWebSkinItem(WebSkinItem item) {
        // Same rules as saveWebMapItem, applied to the skin table.
        WebSkinItem cache = webSkinItemDao.load(item.getId());
        if (cache == null) {
            cache = new WebSkinItem();
        }
        cache.setId(item.getId());
        cache.setSize(item.getSize());
        cache.setDownTimes(item.getDownTimes());
        cache.setName(item.getName());
        cache.setDesc(item.getDesc());
        cache.setType(item.getType());
        cache.setAuthor(item.getAuthor());
        cache.setPicUrl1(item.getPicUrl1());
        cache.setPicUrl2(item.getPicUrl2());
        cache.setPicUrl3(item.getPicUrl3());
        cache.setDownLoadUrl(item.getDownLoadUrl());
        cache.setStudio(item.getStudio() == null ? "" : item.getStudio());
        cache.setReleaseTime(isValidDate(item.getReleaseTime()) ? item.getReleaseTime() : getToday());
        cache.setVersion(item.getVersion() == null ? 0 : item.getVersion());
        webSkinItemDao.insertOrReplace(cache);
    }

    //删除好友缓存
    public void deleteFriendCache(Long userId) {
        // Only the newest row that findFriendCache returns is deleted; if the user has no row,
        // nothing happens.
        FriendCache friendCache = findFriendCache(userId);
        if (friendCache != null) {
            friendCacheDao.delete(friendCache);
        }
    }

    //查找好友缓存
    public FriendCache findFriendCache(Long userId) {
        // UserId is compared with LIKE on its decimal text, so 1024 becomes "1024". With no
        // wildcard, this must match the whole value. A null userId throws NullPointerException
        // from toString.
        WhereCondition where = FriendCacheDao.Properties.UserId.like(userId.toString());
        List<FriendCache> items2 = friendCacheDao.queryBuilder().orderDesc(FriendCacheDao.Properties.Id)
                .where(where)
                .list();
        if (items2.size() == 0 || items2.size() < 1)
            return null;
        else {
            return items2.get(0);
        }
    }

    //读取web图源（下载降序）
    public List<WebMapItem> listWebMapItemsByDownTimes(int currentPage, int pageCount) {
        // Sorted by download count, highest first; paging works as in listWebMapItems, with pages
        // starting at 1.
        List<WebMapItem> items2 = webMapItemDao.queryBuilder().orderDesc(WebMapItemDao.Properties.DownTimes)
                .offset((currentPage - 1) * pageCount)
                .limit(pageCount)
                .list();
        List<WebMapItem> items = new ArrayList<WebMapItem>();
        for (WebMapItem item : items2) {
            items.add(item);
        }
        return items;
    }

    //搜索web图源（下载降序）
    public List<WebMapItem> searchWebMapItemsByDownTimes(int currentPage, int pageCount, String key) {
        WhereCondition where;
        // Chooses Studio or Type in the same way as searchWebMapItems, but sorts the matches by
        // download count instead of by id.
        if (key.contains("工作室")) {
            where = WebMapItemDao.Properties.Studio.like("%" + key + "%");
        } else {
            where = WebMapItemDao.Properties.Type.like("%" + key + "%");
        }
        List<WebMapItem> items2 = webMapItemDao.queryBuilder().orderDesc(WebMapItemDao.Properties.DownTimes)
                .where(where)
                .offset((currentPage - 1) * pageCount)
                .limit(pageCount)
                .list();
        List<WebMapItem> items = new ArrayList<WebMapItem>();
        for (WebMapItem item : items2) {
            items.add(item);
        }
        return items;
    }

    //清空地图数据表
    public void clearWebMapItems() {
        // Deletes every row; the next countWebMapItems returns 0 until new items are saved.
        webMapItemDao.deleteAll();
    }

    //删除本地工具
    public void deleteLocalTool(LocalToolsItem item) {
        // Deletes the row whose key equals the item's id.
        localToolsItemDao.delete(item);
    }

    //保存朋友数据
    public void saveFriend(Friend friend) {
        // There is no load first: insertOrReplace overwrites any row that has this user id with
        // the newly converted values.
        FriendCache cache = toFriendCache(friend);
        friendCacheDao.insertOrReplace(cache);
    }

    //读取所有web图源（非下载）
    public List<WebMapItem> listAllWebMapItems() {
        // Returns every row, newest id first, with no paging.
        List<WebMapItem> items2 = webMapItemDao.queryBuilder().orderDesc(WebMapItemDao.Properties.Id)
                .list();
        List<WebMapItem> items = new ArrayList<WebMapItem>();
        for (WebMapItem items1 : items2) {
            items.add(items1);
        }
        return items;
    }

    //读取皮肤数据表分页数据（非下载）
    public List<WebSkinItem> listWebSkinItems(int currentPage, int pageCount) {
        // Same paging as listWebMapItems, applied to the skin table.
        List<WebSkinItem> items2 = webSkinItemDao.queryBuilder().orderDesc(WebSkinItemDao.Properties.Id)
                .offset((currentPage - 1) * pageCount)
                .limit(pageCount)
                .list();
        List<WebSkinItem> items = new ArrayList<WebSkinItem>();
        for (WebSkinItem item : items2) {
            items.add(item);
        }
        return items;
    }


    //搜索皮肤（非下载）
    public List<WebSkinItem> searchWebSkinItems(int currentPage, int pageCount, String key) {
        WhereCondition where;
        // Same studio-or-type choice and % wrapping as searchWebMapItems, applied to skins.
        if (key.contains("工作室")) {
            where = WebSkinItemDao.Properties.Studio.like("%" + key + "%");
        } else {
            where = WebSkinItemDao.Properties.Type.like("%" + key + "%");
        }
        List<WebSkinItem> items2 = webSkinItemDao.queryBuilder().orderDesc(WebSkinItemDao.Properties.Id)
                .where(where)
                .offset((currentPage - 1) * pageCount)
                .limit(pageCount)
                .list();
        List<WebSkinItem> items = new ArrayList<WebSkinItem>();
        for (WebSkinItem item : items2) {
            items.add(item);
        }
        return items;
    }

    //地图数据表行数
    public int countWebMapItems() {
        // Counts by reading every row and column through a cursor and taking getCount. The cursor
        // is closed before returning.
        Cursor rawQuery = database.query(webMapItemDao.getTablename(), webMapItemDao.getAllColumns(), null, null, null, null, null);
        int count = rawQuery.getCount();
        rawQuery.close();
        return count;
    }

    //读取皮肤数据表，下载排序
    public List<WebSkinItem> listWebSkinItemsByDownTimes(int currentPage, int pageCount) {
        // Skins sorted by download count, highest first, with pages starting at 1.
        List<WebSkinItem> items2 = webSkinItemDao.queryBuilder().orderDesc(WebSkinItemDao.Properties.DownTimes)
                .offset((currentPage - 1) * pageCount)
                .limit(pageCount)
                .list();
        List<WebSkinItem> items = new ArrayList<WebSkinItem>();
        for (WebSkinItem item : items2) {
            items.add(item);
        }
        return items;
    }

    //搜索皮肤（下载排序）
    public List<WebSkinItem> searchWebSkinItemsByDownTimes(int currentPage, int pageCount, String key) {
        WhereCondition where;
        // Same matching as searchWebSkinItems, with the results sorted by download count.
        if (key.contains("工作室")) {
            where = WebSkinItemDao.Properties.Studio.like("%" + key + "%");
        } else {
            where = WebSkinItemDao.Properties.Type.like("%" + key + "%");
        }
        List<WebSkinItem> items2 = webSkinItemDao.queryBuilder().orderDesc(WebSkinItemDao.Properties.DownTimes)
                .where(where)
                .offset((currentPage - 1) * pageCount)
                .limit(pageCount)
                .list();
        List<WebSkinItem> items = new ArrayList<WebSkinItem>();
        for (WebSkinItem item : items2) {
            items.add(item);
        }
        return items;
    }

    //读取web插件数据表（非下载）
    public List<WebPluginsItem> listWebPluginsItems(int currentPage, int pageCount) {
        // Plugins newest id first; page n skips (n − 1) × pageCount rows.
        List<WebPluginsItem> items2 = webPluginsItemDao.queryBuilder().orderDesc(WebPluginsItemDao.Properties.Id)
                .offset((currentPage - 1) * pageCount)
                .limit(pageCount)
                .list();
        List<WebPluginsItem> items = new ArrayList<WebPluginsItem>();
        for (WebPluginsItem item : items2) {
            items.add(item);
        }
        return items;
    }

    //搜索插件（非下载）
    public List<WebPluginsItem> searchWebPluginsItems(int currentPage, int pageCount, String key) {
        WhereCondition where;
        // Here the key is matched against Studio when it contains either of the two literals, and
        // against Type otherwise.
        if (key.contains("工作室") || key.contains("团队")) {
            where = WebPluginsItemDao.Properties.Studio.like("%" + key + "%");
        } else {
            where = WebPluginsItemDao.Properties.Type.like("%" + key + "%");
        }
        List<WebPluginsItem> items2 = webPluginsItemDao.queryBuilder().orderDesc(WebPluginsItemDao.Properties.Id)
                .where(where)
                .offset((currentPage - 1) * pageCount)
                .limit(pageCount)
                .list();
        List<WebPluginsItem> items = new ArrayList<WebPluginsItem>();
        for (WebPluginsItem item : items2) {
            items.add(item);
        }
        return items;
    }

    //清空皮肤数据表
    public void clearWebSkinItems() {
        // Removes every skin row.
        webSkinItemDao.deleteAll();
    }

    public void clearWebPluginsItems() {
        // Removes every plugin row.
        webPluginsItemDao.deleteAll();
    }

    //读取所有皮肤数据
    public List<WebSkinItem> listAllWebSkinItems() {
        // Every skin row, newest id first, with no paging.
        List<WebSkinItem> items2 = webSkinItemDao.queryBuilder().orderDesc(WebSkinItemDao.Properties.Id)
                .list();
        List<WebSkinItem> items = new ArrayList<WebSkinItem>();
        for (WebSkinItem item : items2) {
            items.add(item);
        }
        return items;
    }

    //读取web插件数据表（下载排序）
    public List<WebPluginsItem> listWebPluginsItemsByDownTimes(int currentPage, int pageCount) {
        // Plugins sorted by download count, highest first.
        List<WebPluginsItem> items2 = webPluginsItemDao.queryBuilder().orderDesc(WebPluginsItemDao.Properties.DownTimes)
                .offset((currentPage - 1) * pageCount)
                .limit(pageCount)
                .list();
        List<WebPluginsItem> items = new ArrayList<WebPluginsItem>();
        for (WebPluginsItem item : items2) {
            items.add(item);
        }
        return items;
    }

    //搜索插件（下载排序）
    public List<WebPluginsItem> searchWebPluginsItemsByDownTimes(int currentPage, int pageCount, String key) {
        WhereCondition where;
        // Here only the first literal sends the key to the Studio column; any other key is matched
        // against Type.
        if (key.contains("工作室")) {
            where = WebPluginsItemDao.Properties.Studio.like("%" + key + "%");
        } else {
            where = WebPluginsItemDao.Properties.Type.like("%" + key + "%");
        }
        List<WebPluginsItem> items2 = webPluginsItemDao.queryBuilder().orderDesc(WebPluginsItemDao.Properties.DownTimes)
                .where(where)
                .offset((currentPage - 1) * pageCount)
                .limit(pageCount)
                .list();
        List<WebPluginsItem> items = new ArrayList<WebPluginsItem>();
        for (WebPluginsItem item : items2) {
            items.add(item);
        }
        return items;
    }

    //皮肤数据表行数
    public int countWebSkinItems() {
        // Same full-table cursor count, for skins.
        Cursor rawQuery = database.query(webSkinItemDao.getTablename(), webSkinItemDao.getAllColumns(), null, null, null, null, null);
        int count = rawQuery.getCount();
        rawQuery.close();
        return count;
    }

    //读取常见问题分页数据
    public List<CommonProblems> listCommonProblems(int currentPage, int pageCount) {
        // Common questions newest id first, with pages starting at 1.
        List<CommonProblems> items2 = commonProblemsDao.queryBuilder().orderDesc(CommonProblemsDao.Properties.Id)
                .offset((currentPage - 1) * pageCount)
                .limit(pageCount)
                .list();
        List<CommonProblems> items = new ArrayList<CommonProblems>();
        for (CommonProblems items1 : items2) {
            items.add(items1);
        }
        return items;
    }

    //读取历史加入信息
    public List<HistoryInto> listHistoryInto(int currentPage, int pageCount) {
        // Sorted by join time, latest first, so rows saved with a missing join time (stored as 0)
        // come last.
        List<HistoryInto> items2 = historyIntoDao.queryBuilder().orderDesc(HistoryIntoDao.Properties.JoinTime)
                .offset((currentPage - 1) * pageCount)
                .limit(pageCount)
                .list();
        List<HistoryInto> items = new ArrayList<HistoryInto>();
        for (HistoryInto item : items2) {
            items.add(item);
        }
        return items;
    }

    //插件数据表行数
    public int countWebPluginsItems() {
        // Same full-table cursor count, for plugins.
        Cursor rawQuery = database.query(webPluginsItemDao.getTablename(), webPluginsItemDao.getAllColumns(), null, null, null, null, null);
        int count = rawQuery.getCount();
        rawQuery.close();
        return count;
    }

    //删除常见问题数据表
    public void clearCommonProblems() {
        // Removes every common-question row.
        commonProblemsDao.deleteAll();
    }

    //常见问题数据表行数
    public int countCommonProblems() {
        // Same full-table cursor count, for common questions.
        Cursor rawQuery = database.query(commonProblemsDao.getTablename(), commonProblemsDao.getAllColumns(), null, null, null, null, null);
        int count = rawQuery.getCount();
        rawQuery.close();
        return count;
    }

    //工作室数据表行数
    public int countStudios() {
        // Same full-table cursor count, for studios.
        Cursor rawQuery = database.query(studioDao.getTablename(), studioDao.getAllColumns(), null, null, null, null, null);
        int count = rawQuery.getCount();
        rawQuery.close();
        return count;
    }

    //删除工作室数据表
    public void clearStudios() {
        // Removes every studio row.
        studioDao.deleteAll();
    }

    //标签数据表行数
    public int countSubjects() {
        // Same full-table cursor count, for subjects.
        Cursor rawQuery = database.query(subjectsDao.getTablename(), subjectsDao.getAllColumns(), null, null, null, null, null);
        int count = rawQuery.getCount();
        rawQuery.close();
        return count;
    }

    //读取所有标签数据
    public List<Subjects> listAllSubjects() {
        // Every subject row, newest id first, with no paging.
        List<Subjects> items2 = subjectsDao.queryBuilder().orderDesc(SubjectsDao.Properties.Id)
                .list();
        List<Subjects> items = new ArrayList<Subjects>();
        for (Subjects items1 : items2) {
            items.add(items1);
        }
        return items;
    }

    //清空标签数据表
    public void clearSubjects() {
        // Removes every subject row.
        subjectsDao.deleteAll();
    }

    //清空关注数据表
    public void clearFocus() {
        // Removes every row of the focus table through its DAO.
        focusDao.deleteAll();
    }

    //清空好友缓存数据表
    public void clearFriendCache() {
        // Any exception from deleteAll is swallowed, so the caller gets no sign that the clear
        // failed.
        try {
            friendCacheDao.deleteAll();
        } catch (Exception e) {
        }
    }

    //好友缓存表行数
    public int countFriendCache() {
        // Same full-table cursor count, for cached friends.
        Cursor rawQuery = database.query(friendCacheDao.getTablename(), friendCacheDao.getAllColumns(), null, null, null, null, null);
        int count = rawQuery.getCount();
        rawQuery.close();
        return count;
    }

    /**
     * Synchronized, so two threads calling at once cannot build two instances. Only the first
     * call's context is kept, and later contexts are ignored.
     */
    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheManager(context);
        }
        return instance;
    }

    /**
     * Opens the database and fetches every DAO once; all other methods use these fields. If
     * anything here throws, the error is rethrown, so getInstance keeps no half-built instance.
     */
    private CacheManager(Context context) {
        this.context = context;
        try {
            // DevOpenHelper opens or creates the named database file; on a schema version change
            // it drops and recreates every table, which loses the cached rows.
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "online-db-1036", null);
            database = helper.getWritableDatabase();
            daoMaster = new DaoMaster(database);
            daoSession = daoMaster.newSession();
            webMapItemDao = daoSession.getWebMapItemDao();
            webSkinItemDao = daoSession.getWebSkinItemDao();
            webPluginsItemDao = daoSession.getWebPluginsItemDao();
            commonProblemsDao = daoSession.getCommonProblemsDao();
            localToolsItemDao = daoSession.getLocalToolsItemDao();
            studioDao = daoSession.getStudioDao();
            subjectsDao = daoSession.getSubjectsDao();
            historyIntoDao = daoSession.getHistoryIntoDao();
            fansDao = daoSession.getFansDao();
            focusDao = daoSession.getFocusDao();
            friendCacheDao = daoSession.getFriendCacheDao();
            requestMessageDao = daoSession.getRequestMessageDao();
            roomDbDao = daoSession.getRoomDbDao();
        } catch (Exception e) {
            instance = null;
            String errorMessage = "SQLiteDatabase :" + e.getMessage();
            throw new RuntimeException(errorMessage, e);
        }
    }
}

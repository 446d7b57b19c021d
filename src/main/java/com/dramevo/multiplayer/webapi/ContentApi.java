/*
 * Static loaders that fetch JSON content and configuration over HTTP with HttpRequest, parse it
 * with Gson, and fall back to bundled assets or default objects when the request or the parse
 * fails. Each loader builds its own Gson and issues one blocking request of the form
 * HttpRequest.get(url).accept(...).readBody(), so the call returns only after the whole body is
 * read. Region lists are shared through AreaManager: getRegionList saves each fresh list there,
 * and loadCachedRegions reads it back, seeding it from the regionList.json asset when it is empty.
 * Version loading also writes metadata into InfoStore. Failures are logged and turned into null,
 * empty or default results rather than thrown, but which of these a caller gets differs from
 * loader to loader.
 */
package com.dramevo.multiplayer.webapi;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.dramevo.multiplayer.data.constant.UrlConstant;
import com.dramevo.multiplayer.data.entity.ExactMatch;
import com.dramevo.multiplayer.data.entity.LatestVersion;
import com.dramevo.multiplayer.data.entity.RemoteSetting;
import com.dramevo.multiplayer.data.parse.GetListResponse;
import com.dramevo.multiplayer.data.parse.GetMaps;
import com.dramevo.multiplayer.data.parse.GetMcVersion;
import com.dramevo.multiplayer.data.parse.GetPlugins;
import com.dramevo.multiplayer.data.parse.GetPoster;
import com.dramevo.multiplayer.data.parse.GetQiNiuToken;
import com.dramevo.multiplayer.data.parse.GetSkins;
import com.dramevo.multiplayer.data.parse.GetSubject;
import com.dramevo.multiplayer.data.sqlite.CommonProblems;
import com.dramevo.multiplayer.data.sqlite.McVersion;
import com.dramevo.multiplayer.data.sqlite.WebMapItem;
import com.dramevo.multiplayer.data.sqlite.WebPluginsItem;
import com.dramevo.multiplayer.data.sqlite.WebSkinItem;
import com.dramevo.multiplayer.util.CommonUtil;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.util.PingUtil;
import com.sandboxol.game.manager.AreaManager;
import com.sandboxol.game.entity.Region;
import com.sandboxol.game.parse.RegionList;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * internet data request
 */
public class ContentApi {

    public static String emptyString() {
        new com.google.gson.Gson();
        return "";
    }


    /**
     * Reads the stream to its end and decodes the bytes with the platform default charset; an
     * empty stream yields "", and the stream is left open for the caller to close.
     */
    public static String readStream(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        int i = (int) -1;
        // Reads one byte per call until read() returns -1 at end of stream.
        while ((i = in.read()) != -1) {
            bo.write(i);
        }
        return bo.toString();
    }


    /**
     * 获取大区信息
     * * @param context
     */
    public static List<Region> getRegionList(Context context) {
        // Never returns null: a failed request, a null parse (Gson yields null for an empty body)
        // or a missing list all defer to loadCachedRegions, which itself returns a list in every
        // case.
        try {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            String serverList = HttpRequest
                    .get(UrlConstant.getNewServerList())
                    .accept("application/json").readBody();
            // readBody also returns the body of 4xx/5xx responses, so an error page usually fails
            // here and lands in the catch block.
            RegionList regionList = gson.fromJson(serverList, new ServerListTypeToken().getType());
            if (regionList == null || regionList.getRegionList() == null)
                return loadCachedRegions(context);

            // The list is saved before it is returned, so a later loadCachedRegions call serves
            // the most recent server data.
            AreaManager.getInstance(context).saveRegionList(gson.toJson(regionList.getRegionList()));
            return regionList.getRegionList();
        } catch (Exception e) {
            return loadCachedRegions(context);
        }
    }

    /**
     * When parseLocal is true, a network or parse failure returns null; when it is false, the
     * mapsweb.json asset is tried next. The result is still null if both fail.
     */
    public static List<WebMapItem> loadMaps(Context context, boolean parseLocal) {
        com.google.gson.Gson gson = new com.google.gson.Gson();

        List<WebMapItem> mapList = null;
        try {
            String mapsResult = HttpRequest.get(UrlConstant.resolve("http://api.game-service.example:9800/mctools/maps"))
                    .accept("application/json")
                    .readBody();
            GetMaps mapResult = gson.fromJson(mapsResult, new MapsTypeToken().getType());
            // A null parse result throws a NullPointerException here, which takes the same catch
            // path as a network error.
            mapList = mapResult.getMaps();
        } catch (Exception e) {
            Log.e("dateRequest", "loadMaps", e);
            if (!parseLocal) {
                try {
                    GetMaps listResponse = gson.fromJson(readStream(context.getAssets().open("mapsweb.json")), new MapsType().getType());
                    mapList = listResponse.getMaps();
                } catch (Exception exc) {
                    Log.e("dateRequest", "loadMaps", exc);
                }
            }
        }

        // May be null, or whatever list the response held, including null when the JSON lacks that
        // field.
        return mapList;
    }

    /**
     * Posts id and type as a URL-encoded form; the response is only logged, and every failure is
     * swallowed, so callers get no signal of success.
     */
    public static void reportDownTime(Long lid, String type) {
        RequestParams params = new RequestParams();
        params.put("id", lid);
        params.put("type", type);

        Map<String, String> maps = new HashMap<>();
        // The id is sent as decimal text, e.g. lid 42 becomes "42", and a null lid becomes "null".
        maps.put("id", "" + lid);
        maps.put("type", type);
        try {
            String result = HttpRequest.post(UrlConstant.resolve("http://api.game-service.example:9800/mctools/downtimes"))
                    .accept("application/json")
                    .setHeader("access_token", "")
                    .form(maps)
                    .readBody();

            Log.e("dateRequest", result);
        } catch (Exception e) {
            Log.e("dateRequest", "userLogin", e);
        }
    }

    /*** 空值 */
    public static String emptyText() {
        new com.google.gson.Gson();
        return "";
    }

    /**
     * Returns the regions stored in AreaManager, or seeds that store from the regionList.json
     * asset when it holds none; it never returns null and gives an empty list if every source
     * fails.
     */
    public static List<Region> loadCachedRegions(Context context) {
        List<Region> regions = null;
        try {
            com.google.gson.Gson gson = new com.google.gson.Gson();

            regions = AreaManager.getInstance(context).getRegionList();
            // Both a null and an empty stored list count as "no cache", so an empty list saved
            // earlier is replaced by the asset data.
            if (regions == null || regions.size() == 0) {
                String serverList = ContentApi.readStream(context.getAssets().open("regionList.json"));
                RegionList regionList = gson.fromJson(serverList, new AssetRegionListTypeToken().getType());
                if (regionList != null && regionList.getRegionList() != null) {
                    // The asset list is written back, so the next call is answered from the store
                    // without reading the asset again.
                    AreaManager.getInstance(context).saveRegionList(gson.toJson(regionList.getRegionList()));
                    regions = regionList.getRegionList();
                } else {
                    return new ArrayList<>();
                }

            }
            return regions;
        } catch (Exception e) {
            // Any failure, including a missing asset or malformed JSON, yields an empty,
            // modifiable list rather than null.
            return new ArrayList<>();

        }
    }
    /**
     * 加载 所有插件 Plugins
     */
    public static List<WebPluginsItem> loadPlugins(Context context, boolean neDownload) {

        // Same flow as loadMaps: neDownload set to true skips the pluginsweb.json fallback, and
        // the method returns null when nothing could be loaded.
        com.google.gson.Gson gson = new com.google.gson.Gson();
        List<WebPluginsItem> plugins = null;
        try {
            String plugin = HttpRequest.get(UrlConstant.resolve("http://api.game-service.example:9800/mctools/plugins"))
                    .accept("application/json")
                    .readBody();
            GetPlugins listResponse = gson.fromJson(plugin, new PluginsType().getType());
            plugins = listResponse.getPlugins();
        } catch (Exception e) {
            Log.e("dateRequest", "loadPlugins", e);
            if (!neDownload) {
                try {
                    GetPlugins listResponse = gson.fromJson(readStream(context.getAssets().open("pluginsweb.json")), new PluginsListType().getType());
                    plugins = listResponse.getPlugins();
                } catch (Exception exc) {
                    Log.e("dateRequest", "loadPlugins", exc);
                }
            }

        }

        return plugins;
    }


    /**
     * 加载 发现主题
     */
    public static GetSubject loadSubject() {
        // Has no asset fallback: returns null on any request or parse failure, or when the body
        // parses to null.
        com.google.gson.Gson gson = new com.google.gson.Gson();

        GetSubject getSubject = null;
        try {
            // A six-character CommonUtil.randomString value is appended directly to the subjects
            // URL.
            String subjectItem = HttpRequest.get(UrlConstant.getSubjects() + CommonUtil.randomString(6))
                    .accept("application/json")
                    .readBody();
            getSubject = gson.fromJson(subjectItem, new SubjectType().getType());

        } catch (Exception e) {
            Log.e("dateRequest", "loadSubjectItem", e);
        }
        return getSubject;
    }

    /**
     * Loads the version list from the network, or from the newMcVersion.json asset if that fails,
     * and returns an empty list only when both fail. Either source also records the meta message
     * and code and the exactMatch JSON in InfoStore under the keys shown.
     */
    public static List<McVersion> loadMcVersions(Context context) {
        List<McVersion> list = null;
        com.google.gson.Gson gson = new com.google.gson.Gson();

        try {
            String newVersionGroups = HttpRequest.get(UrlConstant.getMcVersionList() + CommonUtil.randomString(5))
                    .accept("application/json")
                    .readBody();
            GetMcVersion<McVersion, ExactMatch> responseGroup = gson.fromJson(newVersionGroups,
                    new McVersionTypeToken().getType());
            // Meta and exactMatch are written only when present, so values stored by an earlier
            // call survive a response that omits them.
            if (responseGroup.getMeta() != null) {
                InfoStore.getInstance(context).putString(
                        "defaultVersionUrl", responseGroup.getMeta().getMsg());
                InfoStore.getInstance(context).putLong(
                        "defaultVersionUrlCode", responseGroup.getMeta().getCode());
            }
            if (responseGroup.getExactMatch() != null) {
                InfoStore.getInstance(context).putString(
                        "defaultVersionExactMatch",
                        gson.toJson(responseGroup.getExactMatch()));
            }
            list = responseGroup.getResponse();
        } catch (Exception e) {
            // This asset path repeats the network branch step for step, so the same InfoStore keys
            // are set whichever source succeeds.
            try {
                String str = readStream(context.getAssets().open("newMcVersion.json"));
                GetMcVersion<McVersion, ExactMatch> responseGroup = gson.fromJson(str,
                        new McVersionResultType().getType());
                if (responseGroup.getMeta() != null) {
                    InfoStore.getInstance(context).putString(
                            "defaultVersionUrl", responseGroup.getMeta().getMsg());
                    InfoStore.getInstance(context).putLong(
                            "defaultVersionUrlCode", responseGroup.getMeta().getCode());
                }
                if (responseGroup.getExactMatch() != null) {
                    InfoStore.getInstance(context).putString(
                            "defaultVersionExactMatch",
                            gson.toJson(responseGroup.getExactMatch()));
                }
                list = responseGroup.getResponse();
            } catch (Exception ex) {
                Log.e("DataUtils", ex.toString());
                // Only this double failure produces a fresh empty list; a parsed response with no
                // list field still returns null.
                list = new ArrayList<McVersion>();
            }
        }
        return list;
    }


    public static List<WebSkinItem> loadSkins(Context context, boolean neDownload) {


        // neDownload set to true disables the skinsweb.json fallback; the method returns null when
        // neither source produced a list.
        com.google.gson.Gson gson = new com.google.gson.Gson();
        List<WebSkinItem> skins = null;
        try {
            String skin = HttpRequest.get(UrlConstant.resolve("http://api.game-service.example:9800/mctools/skins"))
                    .accept("application/json")
                    .readBody();
            GetSkins listResponse = gson.fromJson(skin, new SkinsType().getType());
            skins = listResponse.getSkins();
        } catch (Exception e) {
            Log.e("dateRequest", "loadSkins", e);

            if (!neDownload) {
                try {
                    GetSkins listResponse = gson.fromJson(readStream(context.getAssets().open("skinsweb.json")), new SkinsListType().getType());
                    skins = listResponse.getSkins();
                } catch (Exception exc) {
                    Log.e("dateRequest", "loadSkins", exc);
                }
            }

        }

        return skins;
    }

    /**
     * * 获取上传图片 token
     */
    public static String loadQiNiuToken() {
        com.google.gson.Gson gson = new com.google.gson.Gson();

        // Returned unchanged when the request or parse fails; a successful parse returns
        // getResponse(), which may itself be null.
        String token = "";
        try {
            String qiNiuToken = HttpRequest.get(UrlConstant.resolve("http://api.game-service.example:9800/timeline/getuploadpictoken"))
                    .accept("application/json")
                    .readBody();
            GetQiNiuToken getQiNiuToken = gson.fromJson(qiNiuToken, new QiNiuTokenType().getType());
            token = getQiNiuToken.getResponse();

        } catch (Exception e) {
            Log.e("dateRequest", "loadSubjectItem", e);
        }
        return token;
    }

    public static List<CommonProblems> loadCommonProblems() {


        // Returns null on failure and has no local fallback.
        com.google.gson.Gson gson = new com.google.gson.Gson();
        List<CommonProblems> common = null;

        try {
            String load = HttpRequest.get(UrlConstant.getCommonProblemsConfig() + CommonUtil.randomString(6))
                    .accept("application/json")
                    .readBody();
            GetListResponse<CommonProblems> listResponse = gson.fromJson(load, new CommonProblemsListType().getType());
            common = listResponse.getResponse();
        } catch (Exception e) {
            Log.e("DataUtils", "loadCommonProblems", e);
        }
        return common;
    }

    public static GetPoster loadPoster() {
        try {
            // Uses a 5000 ms connect timeout and never returns null; failures and null parses both
            // produce a default-constructed GetPoster.
            com.google.gson.Gson gson = new com.google.gson.Gson();
            String getPosters =
                    HttpRequest.get(UrlConstant.resolve("https://s3.amazonaws.com/config-bucket/001/poster.json?") + CommonUtil.randomString(5))
                            .setConnectTimeout(5000)
                            .accept("application/json")
                            .readBody();

            GetPoster posters = gson.fromJson(getPosters, new PosterType().getType());
            return posters != null ? posters : new GetPoster();
        } catch (Exception e) {
            Log.e("DataRequest", "failed load poster");
            return new GetPoster();
        }
    }

    public static LatestVersion loadLatestVersion() {
        try {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            // The start time is taken before the request, so sendDelayedLog receives the time the
            // request began; it is logged only after a successful read.
            long lastTiem = System.currentTimeMillis();
            String latestVersionResult = HttpRequest.get(UrlConstant.resolve("https://s3.amazonaws.com/config-bucket/001/latest-version.json?")
                    + CommonUtil.randomString(5))
                    .setConnectTimeout(3000)
                    .setReadTimeout(5000)
                    .accept("application/json")
                    .readBody();
            // A parse failure after this point still falls into the catch block, so the success
            // log can be followed by a default result.
            PingUtil.sendDelayedLog("AWS", "getLatestVersion", "success", lastTiem);
            LatestVersion latestVersion = gson.fromJson(latestVersionResult, LatestVersion.class);
            return latestVersion != null ? latestVersion : new LatestVersion();
        } catch (Exception e) {
            Log.e("GetLatestVersion", "GetLatestVersion Failed");
            return new LatestVersion();
        }
    }

    public static RemoteSetting loadRemoteSetting() {
        try {
            // Only the connect timeout is set here, leaving the read timeout at the connection
            // default; the method never returns null.
            com.google.gson.Gson gson = new com.google.gson.Gson();
            String remoteSettingResult = HttpRequest.get(UrlConstant.resolve("https://s3.amazonaws.com/config-bucket/001/remote-setting.json"))
                    .setConnectTimeout(3000)
                    .accept("application/json")
                    .readBody();
            RemoteSetting remoteSetting = gson.fromJson(remoteSettingResult, RemoteSetting.class);
            return remoteSetting != null ? remoteSetting : new RemoteSetting();
        } catch (Exception e) {
            Log.e("getRemoteSetting", "getRemoteSetting Failed");
            return new RemoteSetting();
        }
    }

}

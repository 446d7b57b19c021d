/*
 * Wraps calls on the shared MicmoonApi client in static helpers that fill in the caller's user id
 * and token before sending. Blocking helpers either run the call with Retrofit's execute() and
 * catch failures, or pass it to ApiExecutor.execute and treat a null or non-200 response as
 * failure. Asynchronous helpers pass the call and a caller-supplied ApiCallback to
 * ApiExecutor.enqueue, which delivers the result later. Credentials come from AccountCenter, or
 * from VisitorCenter for guest requests. Depending on the helper, failure shows up as 0, null, an
 * empty list, the HTTP code or the string FAIL.
 */
package com.dramevo.multiplayer.webapi;

import android.content.Context;
import android.util.Log;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.FloatInvite;
import com.dramevo.multiplayer.data.entity.TimeTask;
import com.dramevo.multiplayer.data.sqlite.Black;
import com.dramevo.multiplayer.data.sqlite.HistoryInto;
import com.dramevo.multiplayer.data.sqlite.RequestMessage;
import com.dramevo.multiplayer.data.sqlite.VisitorCache;
import com.dramevo.multiplayer.models.Exist;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.models.GameRecordId;
import com.dramevo.multiplayer.models.Relation;
import com.dramevo.multiplayer.models.Search;
import com.dramevo.multiplayer.models.TaskDone;
import com.dramevo.multiplayer.models.User;
import com.dramevo.multiplayer.models.UserInfo;
import com.dramevo.multiplayer.models.form.LoginForm;
import com.dramevo.multiplayer.models.form.RegisterForm;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.util.PingUtil;
import com.dramevo.multiplayer.webapi.api.ApiExecutor;
import com.dramevo.multiplayer.webapi.api.MicmoonApi;
import com.dramevo.visitor.data.UploadCache;
import com.dramevo.visitor.data.VisitorCenter;

import io.rong.imkit.entity.RongToken;
import java.io.IOException;

import java.util.ArrayList;
import java.util.List;

import retrofit.Response;

/**
 * Holds no per-call state beyond the two static fields below. Helpers look up credentials each
 * time they are called, not when the class loads, so a login or logout is seen on the next
 * request.
 */
public class WebApi {

    /**
     * A single client built in the static initializer when the class is first loaded. Every
     * request method in this class goes through it.
     */
    private static MicmoonApi micmoonApi = ApiFactory.create(MicmoonApi.class);
    /**
     * A fallback that only logs. exitApp uses it when given a null callback, and startApp always
     * uses it, so those results never reach a caller.
     */
    private static ApiCallback<String> defaultCallback = new LogCallback();


    /**
     * Blocks on Retrofit's execute(), so it should run off the main thread. Returns the server's
     * count only for HTTP 200. A null account, a non-200 code or any thrown exception gives 0.
     */
    public static int getNewMessageCount(Long targetUserId) {
        AccountCenter current = AccountCenter.NewInstance();
        if(current != null){
            try {
                Response<Integer> response;
                response = micmoonApi.newMessageCount(current.getUserId(),
                        targetUserId,
                        current.getToken())
                        .execute();
                if (response.isSuccess() && response.code() == 200) {
                    // Unboxing a null body throws NullPointerException here, and the catch below
                    // turns that into the 0 fallback.
                    return response.body();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Returns the HTTP status of the upload, for example 200 on success or 500 if the server
     * rejects it. The initial 400 is returned only when execute() or the credential lookup throws,
     * because the exception is swallowed.
     */
    public static int uploadCache(List<UploadCache> list){
        int result = 400;
        try {

            Response<String> execute = micmoonApi.uploadCache(
                    AccountCenter.NewInstance().getUserId(),
                    list,
                    AccountCenter.NewInstance().getToken()
            ).execute();

            if (execute.isSuccess() && execute.code() == 200) {
                result = execute.code();
            }else{
                result = execute.code();
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * An unauthenticated lookup by key and type. Returns the parsed VisitorCenter on HTTP 200, and
     * null for any other code or for an exception.
     */
    public static VisitorCenter getGuestInfo(String key, int type) {
        VisitorCenter result = null;
        try {

            Response<VisitorCenter> execute = micmoonApi.getGuestInfo(key, type).execute();

            if (execute.isSuccess() && execute.code() == 200) {
                result = execute.body();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * A blocking helper that reports its outcome as the string OK or FAIL. If
     * AccountCenter.getObject() gives null, the request is still sent with user id 0 and an empty
     * token, and the server's reply decides the result.
     */
    public static String deleteFriend(Context context, Long friendUserId) {
        String resp = "FAIL";
        AccountCenter current = AccountCenter.getObject();
        Long userId = 0L;
        String token = "";
        if (current != null) {
            token = current.getToken();
            userId = current.getUserId();
        }
        Response<String> response = new ApiExecutor<String>(context).execute(
                micmoonApi.deleteFriend(userId, friendUserId, token)
        );
        // A null response from ApiExecutor.execute is handled like any non-200 code, so the method
        // keeps FAIL.
        if (response != null && response.code() == 200) {
            resp = "OK";
        }
        return resp;
    }

    /**
     * The blocking counterpart of sendFriendRequestAsync; it sends the same request. The start
     * time taken first goes to PingUtil.sendDelayedLog only on HTTP 200, so failed attempts are
     * not logged there.
     */
    public static String sendFriendRequestSync(Context context, Long friendUid, String requestMessage) {
        long start = System.currentTimeMillis();
        Response<String> response = new ApiExecutor<String>(context).execute(
                micmoonApi.sendFriendRequest(
                        AccountCenter.NewInstance().getUserId(),
                        friendUid,
                        requestMessage,
                        AccountCenter.NewInstance().getToken()
                ));
        String result = "FAIL";
        if (response != null && response.code() == 200) {
            PingUtil.sendDelayedLog("Web Server", "sendFriendRequest", "success", start);
            result = "OK";
        }
        return result;
    }

    /**
     * Unlike getFollowers and getFans, this returns null on failure rather than an empty list, so
     * callers must null-check the result.
     */
    public static List<Friend> getFriends(Context context) {
        AccountCenter current = AccountCenter.getObject();
        Long userId = 0L;
        String token = "";
        if (current != null) {
            token = current.getToken();
            userId = current.getUserId();
        }
        long start = System.currentTimeMillis();
        Response<List<Friend>> response = new ApiExecutor<List<Friend>>(context).execute(
                micmoonApi.getFriends(userId, token)
        );
        List<Friend> result = null;
        if (response != null&&response.isSuccess()) {
            // The success log fires for any 2xx status, but the body is kept only for exactly 200.
            // For example, a 204 is logged but still returns null.
            PingUtil.sendDelayedLog("Web Server", "friends", "success", start);
            if (response.code() == 200) {
                result = response.body();
            }
        }
        return result;
    }

    /**
     * Pages through invites for the userID passed in, not for the signed-in account; only the
     * token comes from AccountCenter. Any failure gives a new empty list, never null.
     */
    public static List<FloatInvite> getFloatInvite(Context context, Long userID, Integer page, Integer limit) {
        AccountCenter current = AccountCenter.getObject();
        String token = "";
        if (current != null) {
            token = current.getToken();
        }
        Response<List<FloatInvite>> response = new ApiExecutor<List<FloatInvite>>(context).execute(
                micmoonApi.getFloatInvite(userID, page, limit, token)
        );
        List<FloatInvite> result;
        if (response != null && response.code() == 200) {
            result = response.body();
        } else {
            result = new ArrayList<>();
        }
        return result;
    }

    /**
     * Follows the same rules as getFloatInvite: the ids come from the caller, the token from the
     * account, and failure returns an empty list.
     */
    public static List<Friend> getFollowers(Context context, Long userID, Long followerID, Integer page, Integer limit) {
        AccountCenter current = AccountCenter.getObject();
        String token = "";
        if (current != null) {
            token = current.getToken();
        }
        Response<List<Friend>> response = new ApiExecutor<List<Friend>>(context).execute(
                micmoonApi.getFollowers(userID, followerID, page, limit, token)
        );
        List<Friend> result;
        if (response != null && response.code() == 200) {
            result = response.body();
        } else {
            result = new ArrayList<>();
        }
        return result;
    }

    /**
     * Authenticates with the guest identity from VisitorCenter, not the account. Both a non-200
     * code and a thrown exception give an empty list, so null comes back only if a 200 reply has a
     * null body.
     */
    public static List<VisitorCache> getVisitorCacheState(String key){
        List<VisitorCache> result = null;
        try {
            Response<List<VisitorCache>> response;
            response = micmoonApi.getVisitorCacheState(
                    VisitorCenter.newInstance().getUserId(),
                    key,
                    VisitorCenter.newInstance().getToken()
            ).execute();
            if (response.isSuccess() && response.code() == 200) {
                result = response.body();
            }else{
                result = new ArrayList<>();
            }
        } catch (Exception e) {
            result = new ArrayList<>();
        }
        return result;
    }

    public static void reportOnlineStatus() {
        AccountCenter current = AccountCenter.NewInstance();
        // Sends nothing when there is no account object or its user id is 0.
        if(current == null || current.getUserId() == 0){
            return;
        }
        try {
            Response<String> response = micmoonApi.updateAppOnlineStatus(
                    current.getUserId(),
                    current.getToken()
            ).execute();

            // The outcome is only logged; callers receive nothing back.
            if (response.isSuccess()) {
                Log.i("WebApi", "update online success: " + response.body());
            } else {
                // errorBody().string() can throw IOException; the catch below absorbs it along
                // with network errors.
                Log.e("WebApi", "update online failed: " + response.errorBody().string());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * packageId 1 selects the sign-in endpoint. Every other value, for example 2, goes to
     * gainGrowth with the id passed along. Either way the callback receives a TaskDone.
     */
    public static void signInOrGainGrowth(Context context, int packageId, ApiCallback<TaskDone> callback) {
        if (packageId == 1) {
            new ApiExecutor<TaskDone>(context).enqueue(
                    micmoonApi.signIn(AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken())
                    , callback
            );

        } else {
            new ApiExecutor<TaskDone>(context).enqueue(
                    micmoonApi.gainGrowth(AccountCenter.NewInstance().getUserId(), packageId, AccountCenter.NewInstance().getToken())
                    , callback
            );
        }
    }

    /**
     * Passes type and status through unchanged; the TimeTask arrives through the callback.
     */
    public static void getGamingReward(Context context, int type, Boolean status, ApiCallback<TimeTask> callback) {
        new ApiExecutor<TimeTask>(context).enqueue(
                micmoonApi.
                        getGamingReward(AccountCenter.NewInstance().getUserId(), type, status, AccountCenter.NewInstance().getToken()),
                callback
        );
    }

    // type 0 registers, 1 updates the profile, 3 creates one; any other value registers
    public static void registerOrSaveProfile(
            Context context, int type, String appId, String openId, RegisterForm form, ApiCallback<User> callback
    ) {
        // For cases 1 and 3, form must be non-null because its getters are called here. For
        // register, the form is passed on as it is.
        switch (type) {
            case 0:
                new ApiExecutor<User>(context).enqueue(
                        micmoonApi.register(form)
                        , callback
                );
                break;
            // The profile update authenticates with the account token and sends no openId.
            case 1:
                new ApiExecutor<User>(context).enqueue(
                        micmoonApi.updateProfile(
                                appId,
                                form.getNickName(),
                                form.getPicUrl(),
                                form.getDetails(),
                                form.getSex(),
                                form.getBirthday(),
                                AccountCenter.NewInstance().getToken()
                        )
                        , callback
                );
                break;
            // Profile creation sends openId in the position where case 1 sends the token, and
            // reads nothing from AccountCenter.
            case 3:
                new ApiExecutor<User>(context).enqueue(
                        micmoonApi.createProfile(
                                appId,
                                form.getNickName(),
                                form.getPicUrl(),
                                form.getDetails(),
                                form.getSex(),
                                form.getBirthday(),
                                openId
                        )
                        , callback
                );
                break;

            default:
                new ApiExecutor<User>(context).enqueue(
                        micmoonApi.register(form)
                        , callback
                );
                break;
        }
    }

    /**
     * Sends the caller's currentTime along with the account credentials; the new GameRecordId
     * comes back through the callback.
     */
    public static void addRecords(Context context, long currentTime, ApiCallback<GameRecordId> callback) {
        new ApiExecutor<GameRecordId>(context).enqueue(
                micmoonApi.addRecords(
                        AccountCenter.NewInstance().getUserId(),
                        currentTime,
                        AccountCenter.NewInstance().getToken()
                )
                , callback
        );
    }

    /**
     * Sends the message to targetUserId on behalf of the account; the server's string reply goes
     * to the callback.
     */
    public static void floatInviteFriend(Context context, long targetUserId, String message, ApiCallback<String> callback) {
        new ApiExecutor<String>(context).enqueue(
                micmoonApi.floatInviteFriend(
                        AccountCenter.NewInstance().getUserId(),
                        targetUserId,
                        message,
                        AccountCenter.NewInstance().getToken()
                )
                , callback
        );
    }

    /**
     * Sends only the channel and the form's uid and password; no stored user id or token is read.
     */
    public static void login(Context context, LoginForm form, String channel, ApiCallback<User> callback) {
        new ApiExecutor<User>(context).enqueue(
                micmoonApi.login(
                        channel,
                        form.getUid(),
                        form.getPassword()
                )
                , callback
        );
    }

    /**
     * A null callback is replaced with defaultCallback, so the request still runs and its result
     * is only logged.
     */
    public static void exitApp(Context context, ApiCallback<String> callback) {
        new ApiExecutor<String>(context).enqueue(
                micmoonApi.exitApp(
                        AccountCenter.NewInstance().getUserId(),
                        AccountCenter.NewInstance().getToken()
                )
                , callback == null ? defaultCallback : callback
        );
    }

    /**
     * lastCode goes to requestList unchanged. With no account object, the request is sent as user
     * 0 with an empty token.
     */
    public static void getFriendRequests(Context context, Long lastCode, ApiCallback<List<RequestMessage>> callback) {
        AccountCenter current = AccountCenter.getObject();
        Long userId = 0L;
        String token = "";
        if (current != null) {
            token = current.getToken();
            userId = current.getUserId();
        }
        new ApiExecutor<List<RequestMessage>>(context).enqueue(
                micmoonApi.requestList(userId, lastCode, token)
                , callback
        );
    }

    /**
     * id and lastCode are passed through; the accepted Friend arrives through the callback.
     * Credentials fall back the same way as in getFriendRequests.
     */
    public static void acceptFriendRequest(Context context, Long id, Long lastCode, ApiCallback<Friend> callback) {
        AccountCenter current = AccountCenter.getObject();
        Long userId = 0L;
        String token = "";
        if (current != null) {
            token = current.getToken();
            userId = current.getUserId();
        }
        new ApiExecutor<Friend>(context).enqueue(
                micmoonApi.acceptFriendRequest(userId, id, lastCode, token)
                , callback
        );
    }

    /**
     * The asynchronous form of sendFriendRequestSync: it sends the same request, but has no timing
     * log and does not map the result to OK or FAIL.
     */
    public static void sendFriendRequestAsync(Context context, Long friendUid, String requestMessage, ApiCallback<String> callback) {
        new ApiExecutor<String>(context).enqueue(
                micmoonApi.sendFriendRequest(AccountCenter.NewInstance().getUserId(), friendUid, requestMessage, AccountCenter.NewInstance().getToken())
                , callback
        );
    }

    /**
     * Like getGuestInfo, it sends only key and type and no credentials, but delivers the
     * VisitorCenter asynchronously.
     */
    public static void getGuestToken(Context context, String key, int type, ApiCallback<VisitorCenter> callback) {
        new ApiExecutor<VisitorCenter>(context).enqueue(
                micmoonApi.getGuestToken(key, type)
                , callback
        );
    }

    /**
     * Sends only the channel value; no user id or token is included.
     */
    public static void userExist(Context context, String channel, ApiCallback<Exist> callback) {
        new ApiExecutor<Exist>(context).enqueue(
                micmoonApi.userExist(channel)
                , callback
        );
    }

    /**
     * Three separate values are sent: deviceToken, the token argument, and the account token that
     * this method appends last.
     */
    public static void registerDeviceToken(Context context, String deviceToken, String token, ApiCallback<String> callback) {
        new ApiExecutor<String>(context).enqueue(
                micmoonApi.registerDeviceToken(AccountCenter.NewInstance().getUserId(),
                        deviceToken,
                        token,
                        AccountCenter.NewInstance().getToken())
                , callback
        );
    }

    /**
     * Blocking, for a service's worker thread, which has no Activity for ApiExecutor.
     */
    public static Response<String> registerDeviceToken(String deviceToken, String tokenType) throws IOException {
        // No exception is caught. An IOException from execute() reaches the caller, and non-2xx
        // replies come back as a Response for the caller to inspect.
        return micmoonApi.registerDeviceToken(AccountCenter.NewInstance().getUserId(), deviceToken, tokenType,
                AccountCenter.NewInstance().getToken()).execute();
    }

    /**
     * The argument order to the endpoint is pwd, email, code, with the account credentials around
     * them.
     */
    public static void checkCode(Context context, String pwd, String email, String code, ApiCallback<String> callback) {
        new ApiExecutor<String>(context).enqueue(
                micmoonApi.checkCode(
                        AccountCenter.NewInstance().getUserId(),
                        pwd,
                        email,
                        code,
                        AccountCenter.NewInstance().getToken())
                , callback
        );
    }

    /**
     * The parameters arrive as pwd, code, email but are sent as pwd, email, code; keep both orders
     * in step when changing either signature. No user id or token is sent.
     */
    public static void resetPassword(Context context, String pwd, String code, String email, String channel, ApiCallback<String> callback) {
        new ApiExecutor<String>(context).enqueue(
                micmoonApi.resetPassword(
                        pwd,
                        email,
                        code,
                        channel)
                , callback
        );
    }

    /**
     * isGroup chooses the overload. true sends the account's user id and token with the phone
     * number; false sends only phoneNumber and isMsg.
     */
    public static void sendMsgCode(Context context, boolean isGroup, String phoneNumber, String isMsg, ApiCallback<String> callback) {
        if (isGroup) {
            new ApiExecutor<String>(context).enqueue(
                    micmoonApi.sendMsgCode(
                            AccountCenter.NewInstance().getUserId(),
                            phoneNumber,
                            isMsg,
                            AccountCenter.NewInstance().getToken())
                    , callback
            );
        } else {
            new ApiExecutor<String>(context).enqueue(
                    micmoonApi.sendMsgCode(
                            phoneNumber,
                            isMsg)
                    , callback
            );
        }
    }

    /**
     * A blocking lookup of otherId as seen by the current account. Returns null for a null
     * response or any code other than 200, and logs timing only on success.
     */
    public static UserInfo getUserInfo(Context context, Long otherId) {
        UserInfo result;
        AccountCenter current = AccountCenter.getObject();
        String token = "";
        Long userId = 0L;
        if (current != null) {
            token = current.getToken();
            userId = current.getUserId();
        }

        long start = System.currentTimeMillis();
        Response<UserInfo> response = new ApiExecutor<UserInfo>(context).execute(
                micmoonApi.getUserInfo(
                        userId,
                        otherId,
                        token)
        );
        if (response != null && response.code() == 200) {
            PingUtil.sendDelayedLog("Web Server", "getUserInfo", "success", start);
            result = response.body();
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Returns null when the request fails, so callers keep their cached list.
     */
    public static List<Black> getBlacklist() {
        // Calls Retrofit directly rather than ApiExecutor, so it needs no Context. Both a thrown
        // exception and a non-200 code leave result null.
        List<Black> result = null;
        try {
            Response<List<Black>> response = micmoonApi.getBlacklist(
                    AccountCenter.NewInstance().getUserId(),
                    AccountCenter.NewInstance().getToken()
            ).execute();
            if (response.isSuccess() && response.code() == 200) {
                result = response.body();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * friendUserID chooses whose fans are listed; only the token belongs to the caller. lastCode,
     * page and size pass straight through, and failure gives an empty list.
     */
    public static List<Friend> getFans(Context context, Long friendUserID, Long lastCode, Integer page, Integer size) {
        String token = "";
        AccountCenter current = AccountCenter.getObject();
        if (current != null) {
            token = current.getToken();
        }
        Response<List<Friend>> response = new ApiExecutor<List<Friend>>(context).execute(
                micmoonApi.getFans(friendUserID, lastCode, page, size, token)
        );
        return response != null && response.code() == 200 ? response.body() : new ArrayList<>();
    }

    /**
     * The result only reaches defaultCallback's log, so callers cannot observe a failure.
     */
    public static void startApp(Context context) {
        new ApiExecutor<String>(context).enqueue(
                micmoonApi.startApp(
                        AccountCenter.NewInstance().getUserId()
                        , AccountCenter.NewInstance().getToken())
                , defaultCallback
        );
    }

    /**
     * Looks up the relation by numeric id and returns a single Relation. The overload used by
     * floatGetUserRelationByName takes a name and returns a list.
     */
    public static void floatGetUserRelation(Context context, long targetUserId, ApiCallback<Relation> callback) {
        new ApiExecutor<Relation>(context).enqueue(
                micmoonApi.floatGetUserRelation(
                        AccountCenter.NewInstance().getUserId(),
                        targetUserId,
                        AccountCenter.NewInstance().getToken()
                )
                , callback
        );
    }

    /**
     * Fetches the account's task state as a TaskDone through the callback.
     */
    public static void getTasks(Context context, ApiCallback<TaskDone> callback) {
        new ApiExecutor<TaskDone>(context).enqueue(
                micmoonApi.getTasks(
                        AccountCenter.NewInstance().getUserId(),
                        AccountCenter.NewInstance().getToken()
                )
                , callback
        );
    }

    /**
     * Credentials fall back to user 0 and an empty token, as in getFriendRequests. This uses the
     * blackFriend endpoint, which is separate from the one addBlacklist calls.
     */
    public static void blackFriend(Context context, Long id, ApiCallback<String> callback) {
        AccountCenter current = AccountCenter.getObject();
        String token = "";
        Long userId = 0L;
        if (current != null) {
            token = current.getToken();
            userId = current.getUserId();
        }
        new ApiExecutor<String>(context).enqueue(
                micmoonApi.blackFriend(userId, id, token)
                , callback
        );
    }

    public static void searchRoom(Context context, String requestMessage, ApiCallback<Search> callback) {
        // The visitor flag is read once, so the id and token below always come from the same
        // source: VisitorCenter.getMe() for a visitor, AccountCenter otherwise.
        boolean visitor = InfoStore.getInstance(context).isVisitor();
        new ApiExecutor<Search>(context).enqueue(
                micmoonApi.searchRoom(
                        visitor ? VisitorCenter.getMe().getUserId() : AccountCenter.NewInstance().getUserId(),
                        requestMessage,
                        visitor ? VisitorCenter.getMe().getToken() : AccountCenter.NewInstance().getToken()
                )
                , callback
        );
    }

    /**
     * Passes confirmVO and resetVO through unchanged, wrapped in the account credentials.
     */
    public static void changePassword(Context context, String confirmVO, String resetVO, ApiCallback<String> callback) {
        new ApiExecutor<String>(context).enqueue(
                micmoonApi.changePassword(
                        AccountCenter.NewInstance().getUserId(),
                        confirmVO,
                        resetVO,
                        AccountCenter.NewInstance().getToken()
                )
                , callback
        );
    }

    /**
     * Differs from getUserInfo only in where the credentials come from. If AccountCenter.isLogin()
     * is true it uses the account object, otherwise the VisitorCenter guest. If the chosen source
     * is null, the request carries user id 0 and an empty token.
     */
    public static UserInfo getCurrentUserInfo(Context context, Long friendUserId) {
        UserInfo result;
        String token = "";
        Long userId = 0L;
        if (AccountCenter.isLogin()) {
            AccountCenter current = AccountCenter.getObject();
            if (current != null) {
                token = current.getToken();
                userId = current.getUserId();
            }
        } else {
            VisitorCenter visitor = VisitorCenter.getMe();
            if (visitor != null) {
                token = visitor.getToken();
                userId = visitor.getUserId();
            }
        }

        long start = System.currentTimeMillis();
        Response<UserInfo> response = new ApiExecutor<UserInfo>(context).execute(
                micmoonApi.getUserInfo(userId, friendUserId, token)
        );
        if (response != null && response.code() == 200) {
            PingUtil.sendDelayedLog("Web Server", "getUserInfo", "success", start);
            result = response.body();
        } else {
            result = null;
        }
        return result;
    }

    /**
     * A blocking call; a null response or any code other than 200 gives an empty list.
     */
    public static List<HistoryInto> getRecords(Context context) {
        AccountCenter current = AccountCenter.NewInstance();
        Response<List<HistoryInto>> response = new ApiExecutor<List<HistoryInto>>(context).execute(
                micmoonApi.getRecords(current.getUserId(), current.getToken())
                );
        return response != null && response.code() == 200 ? response.body() : new ArrayList<HistoryInto>();
    }

    /**
     * Asynchronously fetches a RongToken for the account and targetUid.
     */
    public static void getRongCloudToken(Context context, long targetUid, ApiCallback<RongToken> callback) {
        new ApiExecutor<RongToken>(context).enqueue(
                micmoonApi.getRongCouldToken(
                        AccountCenter.NewInstance().getUserId(),
                        targetUid,
                        AccountCenter.NewInstance().getToken()
                )
                , callback
        );
    }

    /**
     * Handles credentials the same way as blackFriend, but calls the cancelBlackFriend endpoint.
     */
    public static void cancelBlackFriend(Context context, Long id, ApiCallback<String> callback) {
        AccountCenter current = AccountCenter.getObject();
        String token = "";
        Long userId = 0L;
        if (current != null) {
            token = current.getToken();
            userId = current.getUserId();
        }
        new ApiExecutor<String>(context).enqueue(
                micmoonApi.cancelBlackFriend(userId, id, token)
                , callback
        );
    }

    /**
     * Unlike searchRoom, this always uses the account credentials, with no visitor branch, and
     * sends a fixed 1 as the third argument.
     */
    public static void searchGame(Context context, String keyword, ApiCallback<Search> callback) {
        new ApiExecutor<Search>(context).enqueue(
                micmoonApi.searchGame(
                        AccountCenter.NewInstance().getUserId(),
                        keyword,
                        1,
                        AccountCenter.NewInstance().getToken()
                )
                , callback
        );
    }

    /**
     * Returns OK only for HTTP 200, and only then logs timing under followUser. Any other outcome,
     * including a null response, returns FAIL.
     */
    public static String follow(Context context, Long friendUserId) {
        AccountCenter current = AccountCenter.getObject();
        String token = "";
        Long userId = 0L;
        if (current != null) {
            token = current.getToken();
            userId = current.getUserId();
        }
        long start = System.currentTimeMillis();
        Response<String> response = new ApiExecutor<String>(context).execute(
                micmoonApi.follow(
                        userId,
                        friendUserId,
                        token
                )
        );
        String result;
        if (response != null && response.code() == 200) {
            PingUtil.sendDelayedLog("Web Server", "followUser", "success", start);
            result = "OK";
        } else {
            result = "FAIL";
        }


        return result;
    }

    public static void addBlacklist(Context context, long targetUid, ApiCallback<String> callback) {
        new ApiExecutor<String>(context).enqueue(
                micmoonApi.addBlacklist(AccountCenter.NewInstance().getUserId(),
                        targetUid,
                        AccountCenter.NewInstance().getToken())
                , callback
        );
    }

    public static void floatGetUserRelationByName(Context context, String username, ApiCallback<List<Relation>> callback) {
        new ApiExecutor<List<Relation>>(context).enqueue(
                micmoonApi.floatGetUserRelation(AccountCenter.NewInstance().getUserId(),
                        username,
                        AccountCenter.NewInstance().getToken())
                , callback
        );
    }

    /**
     * Returns OK or FAIL on the same terms as follow, but writes no timing log.
     */
    public static String cancelFollow(Context context, Long friendUserId) {
        String resp = "FAIL";
        AccountCenter current = AccountCenter.getObject();
        Long userId = 0L;
        String token = "";
        if (current != null) {
            token = current.getToken();
            userId = current.getUserId();
        }
        Response<String> response = new ApiExecutor<String>(context).execute(
                micmoonApi.cancelFollow(userId, friendUserId, token)
        );
        if (response != null && response.code() == 200) {
            resp = "OK";
        }
        return resp;
    }

    /**
     * Takes the same target id and credentials as addBlacklist, but calls the deleteBlacklist
     * endpoint.
     */
    public static void deleteBlacklist(Context context, long targetUid, ApiCallback<String> callback) {
        new ApiExecutor<String>(context).enqueue(
                micmoonApi.deleteBlacklist(AccountCenter.NewInstance().getUserId(),
                        targetUid,
                        AccountCenter.NewInstance().getToken())
                , callback
        );
    }

    /**
     * Sends pwd with the account credentials; the server's string reply goes to the callback.
     */
    public static void createRongChatRoom(Context context, String pwd, ApiCallback<String> callback) {
        new ApiExecutor<String>(context).enqueue(
                micmoonApi.createRongChatRoom(
                        AccountCenter.NewInstance().getUserId(),
                        pwd,
                        AccountCenter.NewInstance().getToken()
                )
                , callback
        );
    }

    /**
     * Sends the email together with the account's user id and token.
     */
    public static void associateEmail(Context context, String email, ApiCallback<String> callback) {
        new ApiExecutor<String>(context).enqueue(
                micmoonApi.associateEmail(AccountCenter.NewInstance().getUserId(),
                        email,
                        AccountCenter.NewInstance().getToken())
                , callback
        );
    }

    /**
     * Sends only the email and reads nothing from AccountCenter.
     */
    public static void sendResetPasswordEmail(Context context, String email, ApiCallback<String> callback) {
        new ApiExecutor<String>(context).enqueue(
                micmoonApi.resetPwdEmail(email),
                callback
        );
    }

}

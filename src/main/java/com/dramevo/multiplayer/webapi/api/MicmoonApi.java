/*
 * Declares the backend's HTTP endpoints as a Retrofit service interface, and Retrofit builds the
 * implementation. Retrofit fills each path placeholder from its @Path argument and form fields
 * from @retrofit.http.Field arguments, which appear only on @FormUrlEncoded methods. The
 * Access-Token header comes from the token argument. Most methods return
 * ErrorHandlingCallAdapter.CustomCall, so they can be run through ApiExecutor with its status-code
 * handling. Methods returning a plain Call skip that factory, and their callers handle outcomes
 * themselves.
 */
package com.dramevo.multiplayer.webapi.api;

import com.dramevo.multiplayer.data.entity.FloatInvite;
import com.dramevo.multiplayer.data.entity.Notice;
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
import com.dramevo.multiplayer.models.form.RegisterForm;
import com.dramevo.visitor.data.UploadCache;
import com.dramevo.visitor.data.VisitorCenter;

import io.rong.imkit.entity.RongToken;

import java.util.List;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * The adapter factory accepts CustomCall methods only when they keep a type argument; a raw
 * CustomCall makes the factory throw.
 */
public interface MicmoonApi {
    /**
     * Form POST with the number in the path and phoneCode as a field, sent without an Access-Token
     * header; the token-bearing sendMsgCode overload appears further down.
     */
    @FormUrlEncoded
    @POST("/api/v1/sms/send/{phonenumber}")
    ErrorHandlingCallAdapter.CustomCall<String> sendMsgCode(@Path("phonenumber") String phonenumber, @retrofit.http.Field("phoneCode") String phoneCode);

    /**
     * Posts newPassword, phoneCode and validateCode as form fields to the SMS validate route for
     * the number in the path, with no token header.
     */
    @FormUrlEncoded
    @POST("/api/v1/sms/validate/{phonenumber}")
    ErrorHandlingCallAdapter.CustomCall<String> resetPassword(@Path("phonenumber") String phonenumber, @retrofit.http.Field("newPassword") String newPassword, @retrofit.http.Field("phoneCode") String phoneCode, @retrofit.http.Field("validateCode") String validateCode);

    /**
     * 用户注册
     */
    @POST("/api/v1/register")
    ErrorHandlingCallAdapter.CustomCall<User> register(@Body RegisterForm form);

    /**
     * The platform goes in the query string, while uid and password go in the form body and so
     * stay out of the URL.
     */
    @FormUrlEncoded
    @POST("/api/v1/login")
    ErrorHandlingCallAdapter.CustomCall<User> login(@Query("platform") String platform,
                                                    @retrofit.http.Field("uid") String uid,
                                                    @retrofit.http.Field("password") String password);

    /**
     * lastTime is passed as a query parameter, and the body is converted to a list of
     * RequestMessage.
     */
    @GET("/api/v1/user/{userId}/friends/requestlist")
    ErrorHandlingCallAdapter.CustomCall<List<RequestMessage>> requestList(@Path("userId") Long userId,
                                                                          @Query("lastTime") Long lastTime,
                                                                          @Header("Access-Token") String token);

    /**
     * Form POST of the target friendId and the text; the sender is given by the path userId and
     * the Access-Token header.
     */
    @FormUrlEncoded
    @POST("/api/v1/user/{userId}/friends/request")
    ErrorHandlingCallAdapter.CustomCall<String> sendFriendRequest(@Path("userId") Long userId,
                                                                  @retrofit.http.Field("friendId") Long friendId,
                                                                  @retrofit.http.Field("text") String text,
                                                                  @Header("Access-Token") String token);

    /**
     * Returns a plain Call, so the CustomCall factory declines it and ApiExecutor cannot run it;
     * the caller must check the status itself.
     */
    @GET("/api/v1/user/{userId}/friends/new-request-count")
    Call<Integer> newMessageCount(@Path("userId") Long userId,
                                  @Query("lastTime") Long lastTime,
                                  @Header("Access-Token") String token);

    /**
     * Posts friendId and time as form fields and converts the result to a Friend.
     */
    @FormUrlEncoded
    @POST("/api/v1/user/{userId}/friends/accept")
    ErrorHandlingCallAdapter.CustomCall<Friend> acceptFriendRequest(@Path("userId") Long userId,
                                                                    @retrofit.http.Field("friendId") Long friendId,
                                                                    @retrofit.http.Field("time") Long time,
                                                                    @Header("Access-Token") String token);

    /**
     * Sends deviceToken and tokenType as form fields for the user in the path, with the
     * Access-Token header.
     */
    @FormUrlEncoded
    @POST("/api/v1/user/{userId}/register-device-token")
    ErrorHandlingCallAdapter.CustomCall<String> registerDeviceToken(@Path("userId") Long userId,
                                                                    @retrofit.http.Field("deviceToken") String deviceToken,
                                                                    @retrofit.http.Field("tokenType") String tokenType,
                                                                    @Header("Access-Token") String token);

    /**
     * Both passwords travel in the form body, not the URL, along with the token header.
     */
    @FormUrlEncoded
    @POST("/api/v1/user/{userId}/change-password")
    ErrorHandlingCallAdapter.CustomCall<String> changePassword(@Path("userId") Long userId,
                                                               @retrofit.http.Field("oldPassword") String oldPassword,
                                                               @retrofit.http.Field("newPassword") String newPassword,
                                                               @Header("Access-Token") String token);

    /**
     * Sends the email form field for the user in the path; the reply body is read as a String.
     */
    @FormUrlEncoded
    @POST("/api/v1/user/{userId}/email/associate")
    ErrorHandlingCallAdapter.CustomCall<String> associateEmail(@Path("userId") Long userId,
                                                               @retrofit.http.Field("email") String email,
                                                               @Header("Access-Token") String token);

    /**
     * No path id and no token: the only input is the email form field.
     */
    @FormUrlEncoded
    @POST("/api/v1/email/forget-pwd")
    ErrorHandlingCallAdapter.CustomCall<String> resetPwdEmail(@retrofit.http.Field("email") String email);

    /**
     * Posts phone, phoneCode and validateCode as form fields for the user in the path, with the
     * token header.
     */
    @FormUrlEncoded
    @POST("/api/v1/user/{userId}/phone")
    ErrorHandlingCallAdapter.CustomCall<String> checkCode(@Path("userId") Long userId,
                                                          @retrofit.http.Field("phone") String phone,
                                                          @retrofit.http.Field("phoneCode") String phoneCode,
                                                          @retrofit.http.Field("validateCode") String validateCode,
                                                          @Header("Access-Token") String token);


    /**
     * Java tells the two sendMsgCode overloads apart by argument count and types; this one targets
     * the per-user msg-code route and sends the phone as a field.
     */
    @FormUrlEncoded
    @POST("/api/v1/user/{userId}/msg-code")
    ErrorHandlingCallAdapter.CustomCall<String> sendMsgCode(@Path("userId") Long userId,
                                                            @retrofit.http.Field("phone") String phone,
                                                            @retrofit.http.Field("phoneCode") String phoneCode,
                                                            @Header("Access-Token") String token);

    /**
     * isExpired is a boxed Long query value, and the body is converted to RongToken.
     */
    @GET("/api/v1/user/{userId}/rong-token")
    ErrorHandlingCallAdapter.CustomCall<RongToken> getRongCouldToken(@Path("userId") Long userId,
                                                                     @Query("isExpired") Long isExpired,
                                                                     @Header("Access-Token") String token);

    /**
     * Plain Call, so ApiExecutor cannot run it and a 401 here does not bring up the token-expired
     * dialog.
     */
    @GET("/api/v1/user/{userId}/blackers")
    Call<List<Black>> getBlacklist(@Path("userId") Long userId,
                                   @Header("Access-Token") String token);

    /**
     * POST with both ids in the path and no body; deleteBlacklist uses the same path with DELETE.
     */
    @POST("/api/v1/user/{userId}/blackers/{blackId}")
    ErrorHandlingCallAdapter.CustomCall<String> addBlacklist(@Path("userId") Long userId,
                                                             @Path("blackId") Long blackId,
                                                             @Header("Access-Token") String token);

    /**
     * Same route as addBlacklist; only the HTTP method differs.
     */
    @DELETE("/api/v1/user/{userId}/blackers/{blackId}")
    ErrorHandlingCallAdapter.CustomCall<String> deleteBlacklist(@Path("userId") Long userId,
                                                                @Path("blackId") Long blackId,
                                                                @Header("Access-Token") String token);

    /**
     * 搜索特定游戏房间
     *
     * @param keyword 你输入的内容
     * @return 搜索结构
     */
    @GET("/api/v2/user/{userId}/search")
    ErrorHandlingCallAdapter.CustomCall<Search> searchRoom(@Path("userId") Long userId,
                                                           @Query("q") String keyword,
                                                           @Header("Access-Token") String token);

    /**
     * Shares the search route with searchRoom and adds a type query parameter; type is a primitive
     * int, so it is always sent.
     */
    @GET("/api/v2/user/{userId}/search")
    ErrorHandlingCallAdapter.CustomCall<Search> searchGame(@Path("userId") Long userId,
                                                           @Query("q") String keyword,
                                                           @Query("type") int type,
                                                           @Header("Access-Token") String token);

    /**
     * Reads the user's task state as TaskDone; signIn returns the same type.
     */
    @GET("/api/v1/user/{userId}/tasks")
    ErrorHandlingCallAdapter.CustomCall<TaskDone> getTasks(@Path("userId") Long userId,
                                                           @Header("Access-Token") String token);

    /**
     * POST without a body, so only the path userId and the token identify the request.
     */
    @POST("/api/v1/user/{userId}/tasks/signin")
    ErrorHandlingCallAdapter.CustomCall<TaskDone> signIn(@Path("userId") Long userId,
                                                         @Header("Access-Token") String token);

    /**
     * 游戏时长
     */
    @GET("/api/v1/user/{userId}/tasks/ingametime")
    ErrorHandlingCallAdapter.CustomCall<TimeTask> getGamingReward(@Path("userId") Long userId,
                                                                  @Query("time") int time,
                                                                  @Query("isHost") Boolean isHost,
                                                                  @Header("Access-Token") String token);

    /**
     * v1 GET on the online-time route; updateAppOnlineStatus posts to the v2 form of the same
     * path.
     */
    @GET("/api/v1/user/{userId}/app/online-time")
    ErrorHandlingCallAdapter.CustomCall<String> getAppOnlineTime(@Path("userId") Long userId,
                                                                 @Header("Access-Token") String token);

    /**
     * Returns a plain Call, so it is not handled by the CustomCall adapter or ApiExecutor.
     */
    @POST("/api/v2/user/{userId}/app/online-time")
    Call<String> updateAppOnlineStatus(@Path("userId") Long userId,
                                       @Header("Access-Token") String token);

    /**
     * The path userId is a String here, unlike most routes. All profile values are form-encoded,
     * and sex is a boxed Integer, so callers may pass null.
     */
    @FormUrlEncoded
    @POST("/api/v1/user/{userId}/profiles")
    ErrorHandlingCallAdapter.CustomCall<User> createProfile(@Path("userId") String userId,
                                                            @retrofit.http.Field("nickName") String nickName,
                                                            @retrofit.http.Field("picUrl") String picUrl,
                                                            @retrofit.http.Field("details") String details,
                                                            @retrofit.http.Field("sex") Integer sex,
                                                            @retrofit.http.Field("birthday") String birthday,
                                                            @Header("Access-Token") String token);

    /**
     * Same fields and types as createProfile, posted to the update route and also converted to a
     * User.
     */
    @FormUrlEncoded
    @POST("/api/v1/user/{userId}/profiles/update")
    ErrorHandlingCallAdapter.CustomCall<User> updateProfile(@Path("userId") String userId,
                                                            @retrofit.http.Field("nickName") String nickName,
                                                            @retrofit.http.Field("picUrl") String picUrl,
                                                            @retrofit.http.Field("details") String details,
                                                            @retrofit.http.Field("sex") Integer sex,
                                                            @retrofit.http.Field("birthday") String birthday,
                                                            @Header("Access-Token") String token);

    /**
     * Posts roomId and returns a GameRecordId; endGameTime takes a recordId form field.
     */
    @FormUrlEncoded
    @POST("/api/v1/user/{userId}/game/records")
    ErrorHandlingCallAdapter.CustomCall<GameRecordId> addRecords(@Path("userId") Long userId,
                                                                 @retrofit.http.Field("roomId") Long roomId,
                                                                 @Header("Access-Token") String token);

    /**
     * Posts the recordId for the user to the game end route; the reply is read as a String.
     */
    @FormUrlEncoded
    @POST("/api/v1/user/{userId}/game/end")
    ErrorHandlingCallAdapter.CustomCall<String> endGameTime(@Path("userId") Long userId,
                                                            @retrofit.http.Field("recordId") Long recordId,
                                                            @Header("Access-Token") String token);

    /**
     * Same route and query as getGuestToken, but returns a plain Call carrying VisitorCenter,
     * outside the CustomCall handling; no token header is sent.
     */
    @GET("/api/v1/visitor")
    Call<VisitorCenter> getGuestInfo(@Query("id") String string, @Query("isExpired") int isExpired);

    /**
     * CustomCall form of getGuestInfo, so ApiExecutor can run it; isExpired is a primitive int and
     * always appears in the query.
     */
    @GET("/api/v1/visitor")
    ErrorHandlingCallAdapter.CustomCall<VisitorCenter> getGuestToken(@Query("id") String string, @Query("isExpired") int isExpired);

    /**
     * 退出应用
     */
    @POST("/api/v2/user/{userId}/app/exit")
    ErrorHandlingCallAdapter.CustomCall<String> exitApp(@Path("userId") Long userId,
                                                        @Header("Access-Token") String token);

    /**
     * POST to the v2 app open route with no body.
     */
    @POST("/api/v2/user/{userId}/app/open")
    ErrorHandlingCallAdapter.CustomCall<String> startApp(@Path("userId") Long userId,
                                                         @Header("Access-Token") String token);

    /**
     * roomName is the only form field, and the result body is a String.
     */
    @FormUrlEncoded
    @POST("/api/v1/user/{userId}/chat-room")
    ErrorHandlingCallAdapter.CustomCall<String> createRongChatRoom(@Path("userId") Long userId,
                                                                   @retrofit.http.Field("roomName") String roomName,
                                                                   @Header("Access-Token") String token);

    /**
     * No body and no fields; the user comes from the path and the token.
     */
    @POST("/api/v1/user/{userId}/game/start")
    ErrorHandlingCallAdapter.CustomCall<String> startGameTime(@Path("userId") Long userId,
                                                              @Header("Access-Token") String token);

    /**
     * Sends the list of UploadCache as the request body through Retrofit's converter rather than
     * as form fields, and returns a plain Call.
     */
    @POST("/api/v2/user/{userId}/game/histories")
    Call<String> uploadCache(@Path("userId") Long userId,
                             @Body List<UploadCache> uploadCaches,
                             @Header("Access-Token") String token);

    /**
     * The path has no user id: the visitor id and the gameIds string are query parameters, with a
     * token header and a plain Call result.
     */
    @GET("/api/v3/game/visitor-histories")
    Call<List<VisitorCache>> getVisitorCacheState(@Query("visitorId") Long id,
                                                  @Query("gameIds") String gameIds,
                                                  @Header("Access-Token") String token);

    /**
     * Returns a list of HistoryInto from the v2 records route; addRecords posts to the v1 records
     * route.
     */
    @GET("/api/v2/user/{userId}/game/records")
    ErrorHandlingCallAdapter.CustomCall<List<HistoryInto>> getRecords(@Path("userId") Long userId,
                                                                      @Header("Access-Token") String token);

    /**
     * createServerAndCreateChatRoom posts to this same route; this variant sends only roomId.
     */
    @FormUrlEncoded
    @POST("/api/v1/user/{userId}/tasks/createserver")
    ErrorHandlingCallAdapter.CustomCall<GameRecordId> createServer(@Path("userId") Long userId,
                                                                   @retrofit.http.Field("roomId") Long roomId,
                                                                   @Header("Access-Token") String token);

    /**
     * Same route as createServer with extra room fields. gameType, netType and areaId are
     * primitive ints and always sent; roomId, size and ping are boxed Long values.
     */
    @FormUrlEncoded
    @POST("/api/v1/user/{userId}/tasks/createserver")
    ErrorHandlingCallAdapter.CustomCall<GameRecordId> createServerAndCreateChatRoom(@Path("userId") Long userId,
                                                                                    @retrofit.http.Field("roomName") String roomName,
                                                                                    @retrofit.http.Field("roomVersion") String roomVersion,
                                                                                    @retrofit.http.Field("roomPassword") String roomPassword,
                                                                                    @retrofit.http.Field("gameType") int gameType,
                                                                                    @retrofit.http.Field("netType") int netType,
                                                                                    @retrofit.http.Field("areaId") int areaId,
                                                                                    @retrofit.http.Field("roomId") Long roomId,
                                                                                    @retrofit.http.Field("size") Long size,
                                                                                    @retrofit.http.Field("ping") Long ping,
                                                                                    @Header("Access-Token") String token);

    /**
     * page and size are boxed Integer query values, and the body is converted to a list of
     * FloatInvite.
     */
    @GET("/api/v2/user/{userId}/friends-game-status")
    ErrorHandlingCallAdapter.CustomCall<List<FloatInvite>> getFloatInvite(@Path("userId") Long userId,
                                                                          @Query("page") Integer page,
                                                                          @Query("size") Integer size,
                                                                          @Header("Access-Token") String token);

    /**
     * No token: the uid goes in the path and the reply is converted to Exist.
     */
    @GET("/api/v1/user/{uid}/exist")
    ErrorHandlingCallAdapter.CustomCall<Exist> userExist(@Path("uid") String uid);

    /**
     * Overloaded with the list form below; this one takes a second Long path id and returns a
     * single Relation.
     */
    @GET("/api/v1/user/{userId}/relationship/{otherUserId}")
    ErrorHandlingCallAdapter.CustomCall<Relation> floatGetUserRelation(@Path("userId") Long userId,
                                                                       @Path("otherUserId") Long otherUserId,
                                                                       @Header("Access-Token") String token);

    /**
     * Takes the ids as one String query value and returns a list of Relation; the caller formats
     * the string.
     */
    @GET("/api/v1/user/{userId}/relationship")
    ErrorHandlingCallAdapter.CustomCall<List<Relation>> floatGetUserRelation(@Path("userId") Long userId,
                                                                             @Query("userIds") String ids,
                                                                             @Header("Access-Token") String token);

    /**
     * POST on this path, while cancelFollow sends DELETE to the same path.
     */
    @POST("/api/v1/user/{userId}/followers/{followId}")
    ErrorHandlingCallAdapter.CustomCall<String> follow(@Path("userId") Long userId,
                                                       @Path("followId") Long followId,
                                                       @Header("Access-Token") String token);

    /**
     * DELETE on the follow route, with no body.
     */
    @DELETE("/api/v1/user/{userId}/followers/{followId}")
    ErrorHandlingCallAdapter.CustomCall<String> cancelFollow(@Path("userId") Long userId,
                                                             @Path("followId") Long followId,
                                                             @Header("Access-Token") String token);

    /**
     * The friendId argument fills the path, and userId goes to the query. Argument order therefore
     * matters: the target id comes first, then userId.
     */
    @GET("/api/v2/user/{targetId}/followers")
    ErrorHandlingCallAdapter.CustomCall<List<Friend>> getFollowers(@Path("targetId") Long friendId,
                                                                   @Query("userId") Long userId,
                                                                   @Query("page") Integer page,
                                                                   @Query("size") Integer size,
                                                                   @Header("Access-Token") String token);

    /**
     * Same parameter layout as getFollowers, against the fans route.
     */
    @GET("/api/v2/user/{targetId}/fans")
    ErrorHandlingCallAdapter.CustomCall<List<Friend>> getFans(@Path("targetId") Long friendId,
                                                              @Query("userId") Long userId,
                                                              @Query("page") Integer page,
                                                              @Query("size") Integer size,
                                                              @Header("Access-Token") String token);

    /**
     * The recordId argument is sent as the gameId form field.
     */
    @FormUrlEncoded
    @POST("/api/v2/user/{userId}/invite/{friendId}")
    ErrorHandlingCallAdapter.CustomCall<String> floatInviteFriend(@Path("userId") Long userId,
                                                                  @Path("friendId") Long friendId,
                                                                  @retrofit.http.Field("gameId") String recordId,
                                                                  @Header("Access-Token") String token);

    /**
     * v3 friends route, read as a list of Friend.
     */
    @GET("/api/v3/user/{userId}/friends")
    ErrorHandlingCallAdapter.CustomCall<List<Friend>> getFriends(@Path("userId") Long userId,
                                                                 @Header("Access-Token") String token);

    /**
     * Both ids go in the path, and the body is converted to UserInfo.
     */
    @GET("/api/v2/user/{userId}/profiles/{otherUserId}")
    ErrorHandlingCallAdapter.CustomCall<UserInfo> getUserInfo(@Path("userId") Long userId,
                                                              @Path("otherUserId") Long otherUserId,
                                                              @Header("Access-Token") String token);

    /**
     * DELETE on the friend route; blackFriend and cancelBlackFriend use this path plus a black
     * suffix.
     */
    @DELETE("/api/v1/user/{userId}/friends/{friendId}")
    ErrorHandlingCallAdapter.CustomCall<String> deleteFriend(@Path("userId") Long userId,
                                                             @Path("friendId") Long friendId,
                                                             @Header("Access-Token") String token);

    /**
     * POST to the friend's black subroute, with no body.
     */
    @POST("/api/v1/user/{userId}/friends/{friendId}/black")
    ErrorHandlingCallAdapter.CustomCall<String> blackFriend(@Path("userId") Long userId,
                                                            @Path("friendId") Long friendId,
                                                            @Header("Access-Token") String token);

    /**
     * DELETE counterpart of blackFriend on the same path.
     */
    @DELETE("/api/v1/user/{userId}/friends/{friendId}/black")
    ErrorHandlingCallAdapter.CustomCall<String> cancelBlackFriend(@Path("userId") Long userId,
                                                                  @Path("friendId") Long friendId,
                                                                  @Header("Access-Token") String token);

    /**
     * No path id, query or token; returns a Notice body.
     */
    @GET("/api/v1/notice")
    ErrorHandlingCallAdapter.CustomCall<Notice> getNotice();

    /**
     * 领取成长值
     */
    @FormUrlEncoded
    @POST("/api/v1/user/{userId}/growth/gain")
    ErrorHandlingCallAdapter.CustomCall<TaskDone> gainGrowth(@Path("userId") Long id,
                                                             @retrofit.http.Field("taskType") Integer type,
                                                             @Header("Access-Token") String token);
}

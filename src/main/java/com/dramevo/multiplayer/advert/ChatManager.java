/*
 * Sets up the chat library and connects the user. init registers the message listener and, only in
 * the app's main process or the io.rong.push process, initialises the library and installs the
 * user-info and input providers. connect reuses a stored token or fetches one first. User lookups
 * search the static friend list that setFriends replaces.
 */
package com.dramevo.multiplayer.advert;

import android.content.Context;
import android.net.Uri;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.interfaces.MessageReceiver;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.entity.RongToken;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChatManager {
	
	public static List<Friend> friends = new ArrayList<Friend>();
	
	public static void init() {
		   RongIM.setOnReceiveMessageListener(new MessageReceiver());
	       // Other processes skip initialisation; the listener above is set in every process.
	       if (App.getAppContext().getApplicationInfo().packageName.equals(App.getProcessName(App.getAppContext()
	               .getApplicationContext())) || "io.rong.push".equals(App.getProcessName(App.getAppContext()
	               .getApplicationContext()))) {
	            RongIM.init(App.getAppContext());
		        setUserInfoProvider();
		        setupInputProviders();
	       } 	
	}
	
    /**
     * Connects the chat client with the user's chat token, asking the server for one when none is
     * stored yet.
     */
    public static void connect(final Context context, final RongIMClient.ConnectCallback callback) {
        String token = InfoStore.getInstance(context).getString("rongToken", null);
        // An empty stored token is treated like a missing one and triggers a fetch.
        if (token != null && !token.isEmpty()) {
            RongIM.connect(token, callback);
            return;
        }
        WebApi.getRongCloudToken(context, 0, new ApiCallback<RongToken>() {
            @Override
            public void onSuccess(RongToken rongToken) {
                // Storing the token first lets the next connect skip the server request.
                InfoStore.getInstance(context).putString("rongToken", rongToken.getToken());
                RongIM.connect(rongToken.getToken(), callback);
            }

            @Override
            public void onError(String message) {
                // A failed token fetch reaches the caller as a NOT_CONNECTED connect error.
                callback.onError(RongIMClient.ErrorCode.NOT_CONNECTED);
            }
        });
    }

    public static void setFriends(List<Friend> friends1) {
        // Keeps the caller's list object itself, so later changes to it show up in lookups.
        friends = friends1;
    }
    
    static UserInfo findUserInfo(String userId) {
        Iterator<Friend> it = friends.iterator();
        while (it.hasNext()) {
            Friend friend = it.next();
            // Ids are compared as text, so friend id 42 matches userId "42"; the first match wins,
            // and no match returns null.
            if (String.valueOf(friend.getUserId()).equals(userId)) {
                // A friend without a picture URL gets a null portrait.
                return new UserInfo("" + friend.getUserId(), friend.getNickName(),
                        friend.getPicUrl() == null ? null : Uri.parse(friend.getPicUrl()));
            }
        }
        return null;
    }

	public static void setupInputProviders() {
    	   InputProvider.ExtendProvider[] providers = {
    	           new ImageInputProvider(RongContext.getInstance()),
    	           new CameraInputProvider(RongContext.getInstance())};
    	   // Private chats get only the image and camera extensions.
    	   RongIM.resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, providers);
    }
	
    
	public static void setUserInfoProvider() {
         RongIM.setUserInfoProvider(new FriendUserInfoProvider(),true);
    }

	
}

/*
 * Answers the chat library's user lookups from ChatManager's friend list; unknown ids give null.
 */
package com.dramevo.multiplayer.advert;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

final class FriendUserInfoProvider implements RongIM.UserInfoProvider {

        @Override
        public UserInfo getUserInfo(String userId) {
            return ChatManager.findUserInfo(userId);
        }
    }

/*
 * Gson type token for AccountCenter, used by InfoStore.loadUserInfo to parse stored account JSON.
 */
package com.dramevo.multiplayer.util;

import com.google.gson.reflect.TypeToken;
import com.dramevo.multiplayer.data.account.AccountCenter;

class AccountCenterType extends TypeToken<AccountCenter> {
    final InfoStore owner;

    AccountCenterType(InfoStore infoStore) {
        owner = infoStore;
    }
}

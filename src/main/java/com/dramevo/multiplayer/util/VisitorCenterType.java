/*
 * Gson type token for VisitorCenter, used by InfoStore.loadVisitorInfo to parse stored visitor
 * JSON.
 */
package com.dramevo.multiplayer.util;

import com.google.gson.reflect.TypeToken;
import com.dramevo.visitor.data.VisitorCenter;

class VisitorCenterType extends TypeToken<VisitorCenter> {
    final InfoStore owner;

    VisitorCenterType(InfoStore infoStore) {
        owner = infoStore;
    }
}

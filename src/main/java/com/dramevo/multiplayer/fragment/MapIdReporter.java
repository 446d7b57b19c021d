/*
 * Runnable that reads the long stored in InfoStore under the map id's decimal text and passes it
 * to ContentApi.reportDownTime with type "map". If nothing is stored, -1 is passed.
 */
package com.dramevo.multiplayer.fragment;

import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.webapi.ContentApi;

class MapIdReporter implements Runnable {
    final MapMarketFragment.UnzipReceiver holder;
    final Long mapId;

    MapIdReporter(MapMarketFragment.UnzipReceiver holder, Long mapId) {
        this.holder = holder;
        this.mapId = mapId;
    }

    @Override
    public void run() {
        ContentApi.reportDownTime(Long.valueOf(InfoStore.getInstance(this.holder.outer.context).getLong(mapId + "", -1L)), "map");
    }
}

/*
 * Reports a skin download. It reads the InfoStore long stored under the decimal string of id, or
 * -1 when absent, and sends it to ContentApi.reportDownTime with type skin. A null id makes the
 * key the string null.
 */
package com.dramevo.multiplayer.fragment;

import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.webapi.ContentApi;

class SkinLoadRunnable implements Runnable {

    final com.dramevo.multiplayer.fragment.SkinMarketFragment.DownloadCompleteReceiver holder;
    final Long id;

    SkinLoadRunnable(com.dramevo.multiplayer.fragment.SkinMarketFragment.DownloadCompleteReceiver receiver, Long id)
    {
        holder = receiver;
        this.id = id;
    }

    @Override
    public void run()
    {
        Long downloadId = Long.valueOf(InfoStore.getInstance(holder.skinMarketFragment.context).getLong((new StringBuilder()).append(id).toString(), -1L));
        ContentApi.reportDownTime(downloadId, "skin");
    }
}

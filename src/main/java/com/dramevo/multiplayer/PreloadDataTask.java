/*
 * Runs on its own thread from App.onCreate to create the GameType, SexType, ToolsTabType and
 * ToolsVersion instances and load stored user info. It reads App.appContext, which onCreate sets
 * before starting it.
 */
package com.dramevo.multiplayer;

import com.dramevo.multiplayer.data.entity.GameType;
import com.dramevo.multiplayer.data.entity.SexType;
import com.dramevo.multiplayer.data.entity.ToolsTabType;
import com.dramevo.multiplayer.data.entity.ToolsVersion;
import com.dramevo.multiplayer.util.InfoStore;

class PreloadDataTask implements Runnable {
    final App app;

    PreloadDataTask(App application) {
        app = application;
    }

    @Override
    public void run() {
        GameType.NewInstance(App.appContext);
        SexType.NewInstance(App.appContext);
        ToolsTabType.NewInstance(App.appContext);
        ToolsVersion.NewInstance(App.appContext);
        InfoStore.getInstance(App.appContext).loadUserInfo();
    }
}

package com.dramevo.multiplayer.data;

import com.dramevo.multiplayer.AppStartTest;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.sqlite.manage.BlacklistManage;
import com.dramevo.multiplayer.data.sqlite.manage.McVerManage;
import com.dramevo.multiplayer.data.sqlite.manage.RequestMessageDbManager;
import com.dramevo.multiplayer.util.CacheManager;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.webapi.api.ApiExecutor;
import com.dramevo.visitor.data.CacheManage;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The stores are process-wide singletons over one database each, as on a device; Robolectric gives
 * every test a new application and new files, so each test starts them again.
 */
final class DataTestSupport {
    /**
     * Called before any store is cleared, so the login the test sets up is not overwritten
     * afterwards.
     */
    static void resetStores() throws Exception {
        // The app's start thread loads the stored login; it must not overwrite the test's.
        AppStartTest.appStarted();
        Class<?>[] stores = {BlacklistManage.class, McVerManage.class, RequestMessageDbManager.class,
                CacheManager.class, CacheManage.class, InfoStore.class};
        for (Class<?> store : stores) {
            // Only static fields typed as the store's own class are cleared, i.e. its instance.
            // Other statics keep their values across tests.
            for (Field f : store.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == store) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        // The login and the dialog flag are also process-wide, so they would carry over from an
        // earlier test.
        AccountCenter.setObject(null);
        ApiExecutor.tokenDialogShown = false;
    }
}

package com.tortemex.tvfm.system;

import com.tortemex.tvfm.AppDriver;
import com.tortemex.tvfm.AppKeys;
import com.tortemex.tvfm.mediaplayer.PlayerManager;
import com.tortemex.tvfm.utils.DataCache;

import org.junit.After;
import org.junit.Before;

import java.lang.reflect.Field;

/** Starts the server stand-in for each test, and drops afterwards what the app keeps in statics. */
abstract class SystemTestBase {
    final AppDriver app = new AppDriver();

    @Before
    public void startServer() {
        AppDriver.startServer(0);
    }

    @After
    public void stopServer() throws Exception {
        AppDriver.stopServer();
        PlayerManager.getInstance().destroy();
        Field instance = PlayerManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        DataCache.clear();
        AppKeys.latestVersion = null;
    }
}

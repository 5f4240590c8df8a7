package com.tortemex.tvfm.system;

import com.tortemex.tvfm.AppDriver;

import org.junit.After;
import org.junit.Before;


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
    }
}

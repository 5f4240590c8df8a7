/*
 * A JUnit base class: each test gets a fresh AppDriver and a server on a free port before it, and
 * after it the static state that stopServer() clears is reset.
 */
package com.tortemex.tvfm;

import org.junit.After;
import org.junit.Before;


/** Starts the server stand-in for each test, and drops afterwards what the app keeps in statics. */
public abstract class AppTestBase {
    /** the host's part; a test that restarts the app takes a new one */
    protected AppDriver app = new AppDriver();

    @Before
    public void startServer() {
        // Port 0 lets each test take any free port.
        AppDriver.startServer(0);
    }

    @After
    public void stopServer() throws Exception {
        AppDriver.stopServer();
    }
}

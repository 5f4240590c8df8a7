/*
 * A Robolectric entry point, rather than a check, that drives the app by hand for one session. It
 * starts the server, launches the splash activity, replays the keys given in system properties and
 * records each step as a PNG and a line of output. The finally block stops the server even when a
 * step throws, so static state is reset.
 */
package com.tortemex.tvfm;

import com.tortemex.tvfm.stub.ContentServer;

import com.fm.common.image.AppInfoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (see README): the host's part. Starts the server stand-in, launches the
 * launcher activity, sends the D-pad keys of -Dkeys one by one and after each step saves a PNG
 * of the screen under target/start/ (-Dshots) and prints the activity shown and its visible texts.
 * -Dport picks the server's port (0: any free one), -Dlogin=uid has the sign-in stand-in confirm
 * that user at the login screen's first poll.
 * Not a test: surefire runs it only when named with -Dtest=StartRunner.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {

    @Test
    public void start() throws Exception {
        // Without -Dport the server uses its DEFAULT_PORT, not a free one as the tests do.
        AppDriver.startServer(Integer.getInteger("port", ContentServer.DEFAULT_PORT));
        String login = System.getProperty("login", "");
        if (!login.isEmpty()) {
            // the sign-in stand-in confirms this user at the login screen's first poll
            ContentServer.confirmLogin(AppInfoUtils.getDeviceId(RuntimeEnvironment.getApplication()), login, login);
        }
        try {
            AppDriver app = new AppDriver();
            app.launch(DangbeiSplashActivity.class, null);
            // Gives the splash 3000ms of simulated time to reach the next screen before the first
            // shot.
            app.run(3000);
            step(app, 0, "start");
            String keys = System.getProperty("keys", "").trim();
            int n = 0;
            // Keys may be separated by spaces, commas or both, for example "DOWN, DOWN RIGHT"
            // gives three steps. An empty property gives none, leaving only the start shot.
            for (String key : keys.isEmpty() ? new String[0] : keys.split("[\\s,]+")) {
                app.keys(key);
                // Each key already runs 300ms; another 1500ms lets loads that follow the key
                // finish before the shot.
                app.run(1500);
                step(app, ++n, key);
            }
        } finally {
            AppDriver.stopServer();
        }
    }

    private static void step(AppDriver app, int n, String key) throws Exception {
        // Files are named by step number and key, for example step-03-RIGHT.png, so they sort in
        // order.
        File png = new File(System.getProperty("shots", "target/start"), String.format("step-%02d-%s.png", n, key));
        app.screenshot(png);
        System.out.println("[" + n + "] " + key + " -> " + app.current().getClass().getSimpleName()
                + " " + png + "\n    texts: " + app.texts());
    }
}

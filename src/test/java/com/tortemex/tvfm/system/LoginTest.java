/*
 * Checks QR login: the login screen polls the server for this device's login state, and each test
 * tells the content server to confirm or expire the QR for the device id. A confirmed login saves
 * the user, and the main screen then hides its login entry and makes the photo unfocusable. An
 * expired QR shows a mask and hint, and BACK then requests a new QR instead of closing; a second
 * BACK closes. After that close no poll may remain to log the user in later.
 */
package com.tortemex.tvfm.system;

import android.view.View;
import android.widget.TextView;

import com.fm.common.image.AppInfoUtils;
import com.tortemex.tvfm.AppTestBase;
import com.tortemex.tvfm.DangbeiSplashActivity;
import com.tortemex.tvfm.R;
import com.tortemex.tvfm.login.LoginActivity;
import com.tortemex.tvfm.main.MainActivity;
import com.tortemex.tvfm.stub.ContentServer;
import com.tortemex.tvfm.utils.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestBase {
    /**
     * Read the same way the app reads it, so the server's answers are keyed to the id the screen
     * polls with.
     */
    private final String deviceId = AppInfoUtils.getDeviceId(RuntimeEnvironment.getApplication());

    @Test
    public void confirmedLoginShowsThePhotoOnTheMainScreen() {
        app.launch(DangbeiSplashActivity.class, null);
        app.runUntil(() -> app.current() instanceof MainActivity, 5000);
        // Key route from the main screen's first focus to the login entry.
        app.keys("RIGHT", "UP", "UP", "RIGHT", "ENTER");
        assertTrue(app.current() instanceof LoginActivity);
        ContentServer.confirmLogin(deviceId, "7", "Seven");
        // the screen starts polling after 2 s, and polling asks at once (on the real clock)
        app.run(2000);
        // The deadline uses the wall clock because the first poll is scheduled on the real clock;
        // if login has not come within 1.5 s, the assertion names the missing immediate poll.
        long end = System.currentTimeMillis() + 1500;
        while (!UserManager.isLoggedIn()) {
            assertTrue("no poll at once", System.currentTimeMillis() < end);
            app.run(50);
        }
        assertEquals("7", UserManager.getCurrentUid());
        app.keys("BACK");
        assertTrue(app.current() instanceof MainActivity);
        assertEquals(View.GONE, app.current().findViewById(R.id.tv_login).getVisibility());
        // Once logged in, the photo stops being a D-pad target.
        assertFalse(app.current().findViewById(R.id.ll_user_photo).isFocusable());
    }

    @Test
    public void expiredQrShowsExpiredStateAndBackStartsANewOne() {
        LoginActivity login = app.launch(LoginActivity.class, null);
        TextView hint = login.findViewById(R.id.login_hint);
        View mask = login.findViewById(R.id.login_expired_musk);
        ContentServer.expireLogin(deviceId);
        app.runUntil(() -> mask.getVisibility() == View.VISIBLE, 10000);
        assertEquals(login.getString(R.string.login_expired_hint), hint.getText().toString());
        app.keys("BACK");
        // On the expired state BACK stays on the same activity instead of finishing it.
        assertTrue(app.current() == login && !login.isFinishing());
        assertEquals(View.INVISIBLE, mask.getVisibility());
        assertEquals(login.getString(R.string.login_hint), hint.getText().toString());
        // the new QR is polled again
        ContentServer.confirmLogin(deviceId, "8", "Eight");
        // A confirmation after the reset must still log in, which proves polling restarted for the
        // new QR.
        app.runUntil(UserManager::isLoggedIn, 10000);
    }

    @Test
    public void closingBeforeANewQrIsPolledLeavesNoPolling() {
        LoginActivity login = app.launch(LoginActivity.class, null);
        View mask = login.findViewById(R.id.login_expired_musk);
        ContentServer.expireLogin(deviceId);
        app.runUntil(() -> mask.getVisibility() == View.VISIBLE, 10000);
        // a new QR, whose polling starts 2 s later, and the screen closes before that
        app.keys("BACK", "BACK");
        assertTrue(login.isFinishing());
        ContentServer.confirmLogin(deviceId, "9", "Nine");
        // Six seconds cover the 2 s delay and several polls after it, so staying logged out shows
        // the close cancelled the pending start.
        app.run(6000);
        assertFalse(UserManager.isLoggedIn());
    }
}

/*
 * Checks the settings screens. The user agreement comes from the fm_nsp asset when the server
 * cannot be reached, and that text is cached in preferences; once the server is back, its version
 * replaces both. The clear-cache button reports success in a toast. Logging out a user saved
 * before launch brings back the login entry on the main screen. content() reads the text view that
 * the agreement screen fills.
 */
package com.tortemex.tvfm.system;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.fm.common.commonutils.DefaultPreferences;
import com.fm.common.image.FileUtils;
import com.tortemex.tvfm.AppDriver;
import com.tortemex.tvfm.AppTestBase;
import com.tortemex.tvfm.R;
import com.tortemex.tvfm.bean.UserBean;
import com.tortemex.tvfm.login.LoginActivity;
import com.tortemex.tvfm.main.MainActivity;
import com.tortemex.tvfm.sharedpreferencemanager.privacy.PrivacyStandaloneActivity;
import com.tortemex.tvfm.stub.ContentServer;
import com.tortemex.tvfm.utils.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingTest extends AppTestBase {

    private String content() {
        // Reads from whichever activity is current, so it is only meaningful while the agreement
        // screen is in front.
        return ((TextView) app.current().findViewById(R.id.tv_setting_content)).getText().toString();
    }

    @Test
    public void agreementFromTheAssetThenFromTheServer() {
        app.launch(LoginActivity.class, null);
        int port = ContentServer.port();
        // no network: the app's own copy is shown and cached
        AppDriver.stopServer();
        // ENTER on the login screen's first focused item opens the agreement screen.
        app.keys("ENTER");
        assertTrue(app.current() instanceof PrivacyStandaloneActivity);
        String asset = FileUtils.readAssetFile(RuntimeEnvironment.getApplication(), "fm_nsp");
        // The view shows the asset rendered by Html.fromHtml, tags stripped, while preferences
        // keep the raw HTML.
        assertEquals(Html.fromHtml(asset).toString(), content());
        assertEquals(asset, DefaultPreferences.getString("fm_nsp"));
        app.keys("BACK");
        ContentServer.start(port);
        app.keys("ENTER");
        // The server reply arrives asynchronously, so the text is waited for; afterwards the cache
        // holds the server's HTML.
        app.runUntil(() -> content().startsWith("用户协议"), 5000);
        assertTrue(DefaultPreferences.getString("fm_nsp").startsWith("<h3>用户协议"));
        // DOWN moves to the privacy item, whose text then loads the same way.
        app.keys("DOWN");
        app.runUntil(() -> content().startsWith("隐私政策"), 5000);
    }

    @Test
    public void clearCacheIsReachedByKeysAndSaysSo() {
        app.launch(MainActivity.class, null);
        // settings, its about item's text, then down to the button under it
        app.keys("UP", "RIGHT");
        View clear = app.current().findViewById(R.id.tv_setting_clear);
        // Presses DOWN until the button has focus, at most 30 times, so the test does not depend
        // on how many items lie above it; if focus never arrives, ENTER lands elsewhere and the
        // toast check fails.
        for (int i = 0; i < 30 && !clear.hasFocus(); i++) {
            app.keys("DOWN");
        }
        app.keys("ENTER");
        assertEquals(app.current().getString(R.string.clear_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutShowsTheLoginEntryAgain() {
        UserBean user = new UserBean();
        user.setUid("7");
        user.setSid("sid-7");
        // Saving a user before launch makes the main screen start logged in.
        UserManager.saveUser(user);
        app.launch(MainActivity.class, null);
        app.run(1000);
        assertEquals(View.GONE, app.current().findViewById(R.id.tv_login).getVisibility());
        // settings, then its account item
        app.keys("UP", "RIGHT", "UP");
        View exit = app.current().findViewById(R.id.tv_setting_exit);
        for (int i = 0; i < 30 && !exit.hasFocus(); i++) {
            app.keys("DOWN");
        }
        app.keys("ENTER");
        // RIGHT then ENTER confirms the logout that the account item asks about.
        app.keys("RIGHT");
        app.keys("ENTER");
        app.runUntil(() -> !UserManager.isLoggedIn(), 5000);
        assertEquals(View.VISIBLE, app.current().findViewById(R.id.tv_login).getVisibility());
        assertTrue(app.current().findViewById(R.id.ll_user_photo).isFocusable());
        // The account item is gone once no user is logged in.
        assertFalse(exit.isShown());
    }
}

/*
 * Tests the start sequence: from the launcher activity through the splash to MainActivity. They
 * check the ad flag taken from the server's config, the menu and search hint, and that moving down
 * the menu switches the content fragment.
 */
package com.tortemex.tvfm;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.tortemex.tvfm.carefullychosen.CarefullyChosenFragment;
import com.tortemex.tvfm.classification.ClassificationFragment;
import com.tortemex.tvfm.main.MainActivity;
import com.tortemex.tvfm.stub.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The start: launcher activity, splash with the ad config from the server, main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    @Test
    public void splashLeadsToTheMainScreenWithItsMenuAndSearchHint() {
        app.launch(DangbeiSplashActivity.class, null);
        app.runUntil(() -> app.current() instanceof MainActivity, 5000);
        // With the server's default config the ad is off.
        assertFalse(AppKeys.dangbeiAdEnabled);
        // The hint arrives after the main screen appears, so it is waited for rather than read at
        // once.
        app.runUntil(() -> "三国演义".equals(text(R.id.tv_carefully_search)), 5000);
        // Every tab name from the menu's string array must be on screen.
        assertTrue(app.texts().containsAll(java.util.Arrays.asList(
                app.current().getResources().getStringArray(R.array.tab_names))));
        assertTrue(content() instanceof CarefullyChosenFragment);

        // DOWN moves the menu focus to the next entry, which replaces the fragment shown in
        // vp_content.
        app.keys("DOWN");
        assertTrue(content() instanceof ClassificationFragment);
    }

    @Test
    public void anAdSwitchedOnGoesThroughTheAdStandInToTheMainScreen() {
        // Switches the server's ad flag on before launching, so the splash reads it as enabled.
        ContentServer.setAdSwitch(true);
        app.launch(DangbeiSplashActivity.class, null);
        app.runUntil(() -> app.current() instanceof MainActivity, 5000);
        assertTrue(AppKeys.dangbeiAdEnabled);
    }

    private String text(int id) {
        return ((TextView) app.current().findViewById(id)).getText().toString();
    }

    private Object content() {
        // The content area's current fragment, used to tell which menu entry is selected.
        return ((FragmentActivity) app.current()).getSupportFragmentManager().findFragmentById(R.id.vp_content);
    }
}

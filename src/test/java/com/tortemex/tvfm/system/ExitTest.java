/*
 * Checks the two ways out of the app. BACK on the main screen opens ExitDialog, whose right-hand
 * button only closes it and whose first-focused button finishes MainActivity. An
 * ACTION_CLOSE_SYSTEM_DIALOGS broadcast finishes the open activities when its reason is homekey
 * but not when it is recentapps.
 */
package com.tortemex.tvfm.system;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.tortemex.tvfm.AppTestBase;
import com.tortemex.tvfm.main.MainActivity;
import com.tortemex.tvfm.search.SearchActivity;
import com.tortemex.tvfm.widgets.ExitDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ExitTest extends AppTestBase {

    @Test
    public void exitDialogCancelsOrLeavesTheApp() {
        Activity main = app.launch(MainActivity.class, null);
        app.keys("BACK");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitDialog && dialog.isShowing());
        // RIGHT moves to the button that only dismisses the dialog, so the activity must stay.
        app.keys("RIGHT", "ENTER");
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        // Without RIGHT, ENTER presses the button focused when the dialog opens, which is the one
        // that leaves.
        app.keys("BACK", "ENTER");
        assertTrue(main.isFinishing());
        // Once every activity is finished, the driver has no current activity.
        assertNull(app.current());
    }

    @Test
    public void homeKeyLeavesTheApp() {
        Activity main = app.launch(MainActivity.class, null);
        app.keys("RIGHT", "UP", "UP", "ENTER");
        Activity search = app.current();
        assertTrue(search instanceof SearchActivity);
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        // The pause lets the broadcast reach its receiver before isFinishing is read.
        app.run(300);
        assertFalse(search.isFinishing());
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        app.run(300);
        assertTrue(main.isFinishing() && search.isFinishing());
    }
}

/*
 * Checks that a connectivity broadcast makes the main screen reload a list that failed to load.
 * The server is stopped before launch, so "成语故事" never appears. It is then restarted on the port
 * saved beforehand, so the address the app uses answers again, and only the broadcast can bring
 * the list in.
 */
package com.tortemex.tvfm.system;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.tortemex.tvfm.AppDriver;
import com.tortemex.tvfm.AppTestBase;
import com.tortemex.tvfm.main.MainActivity;
import com.tortemex.tvfm.stub.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityTest extends AppTestBase {

    @Test
    public void connectivityBroadcastReloadsAnEmptyList() {
        int port = ContentServer.port();
        AppDriver.stopServer();
        app.launch(MainActivity.class, null);
        app.run(2000);
        assertFalse(app.texts().contains("成语故事"));
        ContentServer.start(port);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        app.runUntil(() -> app.texts().contains("成语故事"), 5000);
    }
}

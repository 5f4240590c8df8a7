/*
 * Checks the update path. An offered version makes the splash screen's check open UpdateDialog,
 * and ENTER starts UpdateVersionService, which queues one DownloadManager request. The test drives
 * Robolectric's download manager: it sets the sizes, notifies the downloads URI so the dialog
 * shows progress, and sends completion broadcasts. Only the queued id leads to an install intent.
 * installApk refuses an archive whose package name or signature differ from the app's. The Before
 * method moves the public Download folder under external storage, which the expected provider URI
 * relies on.
 */
package com.tortemex.tvfm.system;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.tortemex.tvfm.AppTestBase;
import com.tortemex.tvfm.AppKeys;
import com.tortemex.tvfm.DangbeiSplashActivity;
import com.tortemex.tvfm.R;
import com.tortemex.tvfm.main.MainActivity;
import com.tortemex.tvfm.services.UpdateVersionService;
import com.tortemex.tvfm.stub.ContentServer;
import com.tortemex.tvfm.updatefun.UpdateDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest extends AppTestBase {
    private final Application ctx = RuntimeEnvironment.getApplication();

    @Before
    public void publicDownloadsOnExternalStorage() {
        // as on the box: the public Download folder lies in the external storage
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    }

    private void start() {
        app.launch(DangbeiSplashActivity.class, null);
        // Waits until the splash screen is left, then gives the version check another second to
        // open the dialog.
        app.runUntil(() -> !(app.current() instanceof DangbeiSplashActivity), 5000);
        app.run(1000);
    }

    @Test
    public void offeredVersionDownloadsAndInstalls() throws Exception {
        // Offering 1.10 leads to the dialog; noUpdateWhenNotNewer offers 1.0 and expects none.
        ContentServer.setOfferedVersion("1.10", 2);
        start();
        assertTrue(app.current() instanceof UpdateDialog);
        assertEquals("1.10", AppKeys.latestVersion);
        app.keys("ENTER");
        // the system runs the service the dialog started
        Intent service = shadowOf(ctx).getNextStartedService();
        while (!service.getComponent().getClassName().equals(UpdateVersionService.class.getName())) {
            service = shadowOf(ctx).getNextStartedService();
        }
        // The service runs from the recorded intent, so it gets the apkUrl extra the dialog put
        // in, which the request URI is checked against below.
        Robolectric.buildService(UpdateVersionService.class, service).create().startCommand(0, 1);
        app.run(500);
        DownloadManager dm = (DownloadManager) ctx.getSystemService(Application.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadowDm = shadowOf(dm);
        assertEquals(1, shadowDm.getRequestCount());
        // ... and the download: half, then all of it
        Cursor c = dm.query(new DownloadManager.Query());
        c.moveToFirst();
        long id = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID));
        DownloadManager.Request request = shadowDm.getRequest(id);
        assertEquals(service.getStringExtra("apkUrl"), shadowOf(request).getUri().toString());
        // 500 of 1000 bytes, so the dialog should read 50%.
        shadowOf(request).setTotalSize(1000);
        shadowOf(request).setBytesSoFar(500);
        // The dialog re-reads the download only when this URI changes, so each size change is
        // followed by a notify.
        ctx.getContentResolver().notifyChange(Uri.parse("content://downloads/my_downloads"), null);
        TextView progress = app.current().findViewById(R.id.update_tv);
        app.runUntil(() -> progress.getText().toString().equals("50%"), 5000);
        // The file and its archive info must exist before the completion broadcast, because the
        // install checks the package name and signature.
        File apk = apk(ctx.getPackageName(), "0102");
        shadowOf(request).setBytesSoFar(1000);
        ctx.getContentResolver().notifyChange(Uri.parse("content://downloads/my_downloads"), null);
        // another download ending installs nothing
        ctx.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id + 1));
        // Idling the main looper delivers the broadcast before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(ctx).getNextStartedActivity());
        ctx.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(ctx).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The URI maps the Download folder through the app's file provider, which only matches
        // because the Before method put that folder under external storage.
        assertEquals("content://com.tortemex.tvfm.downloadapkfileprovider/download/Download/" + apk.getName(),
                install.getData().toString());
        TextView yes = app.current().findViewById(R.id.updatedialog_yes);
        // After completion the yes button offers to install, and the bar reads 100% (1000 of
        // 1000).
        app.runUntil(() -> yes.getText().toString().equals("开始安装"), 5000);
        assertEquals("100%", progress.getText().toString());
    }

    /** The downloaded file as the package parser reads it; the app itself is signed with key 0102. */
    private File apk(String packageName, String key) throws Exception {
        // The file name is built from the app's package name, not from packageName, so repeated
        // calls in one test write the same file and replace its archive info.
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                ctx.getPackageName() + "1.0.apk");
        apk.getParentFile().mkdirs();
        apk.createNewFile();
        PackageInfo archive = new PackageInfo();
        archive.packageName = packageName;
        archive.signatures = new Signature[]{new Signature(key)};
        shadowOf(ctx.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
        // The installed app's signature is reset on every call, so only the key argument decides
        // whether the signatures match.
        shadowOf(ctx.getPackageManager()).getInternalMutablePackageInfo(ctx.getPackageName()).signatures =
                new Signature[]{new Signature("0102")};
        return apk;
    }

    @Test
    public void installSkipsAnApkOfAnotherAppOrKey() throws Exception {
        apk("com.other.app", "0102");
        UpdateVersionService.installApk(ctx, "");
        // A foreign package name starts no install, and neither does a foreign key below.
        assertNull(shadowOf(ctx).getNextStartedActivity());
        apk(ctx.getPackageName(), "0304");
        UpdateVersionService.installApk(ctx, "");
        assertNull(shadowOf(ctx).getNextStartedActivity());
    }

    @Test
    public void noUpdateWhenNotNewer() {
        ContentServer.setOfferedVersion("1.0", 2);
        start();
        assertTrue(app.current() instanceof MainActivity);
        // With no newer version the splash goes straight to MainActivity and latestVersion stays
        // null.
        assertNull(AppKeys.latestVersion);
    }
}

/*
 * Drives the app under Robolectric. AppDriver keeps its own stack of activity controllers and the
 * intent that started each one. launch() pushes onto that stack, and follow(), run after every
 * slice of run(), launches the activities the app asked to start. follow() also pops the
 * activities that finished and hands their results to the activity below. key() and keys() route
 * D-pad presses to a showing dialog or to the top activity, then let the app run for 300ms. The
 * static startServer() and stopServer() bracket a whole session: stopServer() clears the
 * singletons so that the next session starts from a fresh process state.
 */
package com.tortemex.tvfm;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.fm.common.baserx.RxBus;
import com.fm.common.commonutils.DefaultPreferences;
import com.tortemex.tvfm.db.AppDataBase;
import com.tortemex.tvfm.mediaplayer.PlayerManager;
import com.tortemex.tvfm.stub.ContentServer;
import com.tortemex.tvfm.utils.DataCache;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the host's part for the app under Robolectric: launches activities, follows the
 * activities they start and finish, sends D-pad keys, lets the clock and the app's
 * background work run, and saves what the screen shows.
 */
public class AppDriver {
    /**
     * The two lists grow and shrink together, so the same index holds an activity's controller and
     * its start intent; follow() relies on this to pass the right request intent back with a
     * result.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Intent> startIntents = new ArrayList<>();

    /** Starts the server stand-in (port 0: any free port), points the app at it and tells the player's shadow each audio URL. */
    public static void startServer(int port) {
        ContentServer.start(port);
        System.setProperty("tvfm.api.url", ContentServer.baseUrl());
        for (Map.Entry<String, Integer> audio : ContentServer.audioUrls().entrySet()) {
            // Registers each audio URL with ShadowMediaPlayer: the map value is the duration and
            // 100 is the preparation delay in ms. Without this the shadow player cannot prepare
            // those URLs.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getKey()),
                    new ShadowMediaPlayer.MediaInfo(audio.getValue(), 100));
        }
    }

    /** Stops the server stand-in and forgets what the app's process kept in static state, as a restart would. */
    public static void stopServer() {
        ContentServer.stop();
        // The player, database and cache are shut down before their static fields are cleared
        // below, so nothing still open is left behind a dropped reference.
        PlayerManager.getInstance().destroy();
        AppDataBase.getInstance().close();
        DataCache.clear();
        AppKeys.latestVersion = null;
        try {
            // Sets each class's static singleton field to null by reflection, so the next
            // getInstance() call builds a new object. DefaultPreferences keeps its instance in a
            // field named preferences, not instance.
            for (Class<?> c : new Class<?>[]{PlayerManager.class, AppDataBase.class, RxBus.class, DefaultPreferences.class}) {
                Field f = c.getDeclaredField(c == DefaultPreferences.class ? "preferences" : "instance");
                f.setAccessible(true);
                f.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the test here instead of leaving stale state for
            // the next one.
            throw new AssertionError(e);
        }
    }

    /**
     * Pushes a new activity on top, as a started activity would appear. A null intent becomes an
     * explicit intent for cls.
     */
    public <T extends Activity> T launch(Class<T> cls, Intent intent) {
        if (intent == null) {
            intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        }
        if (!stack.isEmpty()) {
            // The activity being covered is paused and stopped first, matching the order a device
            // uses.
            top().pause().stop();
        }
        // a TV box is driven by keys: its windows are never in touch mode
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // animations off: an endless one (the mini bar's turning cover) would run the clock ahead
        ValueAnimator.setDurationScale(0f);
        // setup() takes the activity through create, start and resume and makes it visible, so it
        // is in front when this returns.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        stack.add(controller);
        startIntents.add(intent);
        return controller.get();
    }

    public Activity current() {
        // Null once every activity has finished and been popped.
        return stack.isEmpty() ? null : top().get();
    }

    private ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    /** Runs the main looper and the clock for the given time, following started and finished activities. */
    public void run(long millis) {
        // The end time is taken from the simulated clock, which idleFor advances. Each pass moves
        // it by 25ms, so run(300) makes 12 passes. The body always runs at least once, even for 0.
        long end = SystemClock.uptimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            try {
                // A real 10ms pause per pass lets background threads, such as server replies, post
                // their results to the main looper before the next idle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            follow();
        } while (SystemClock.uptimeMillis() < end);
    }

    /** Runs until the condition holds; fails after the given time. */
    public void runUntil(BooleanSupplier condition, long millis) {
        long end = SystemClock.uptimeMillis() + millis;
        // The condition is checked before any running, so a condition that already holds returns
        // at once. Each failed check runs 50ms of simulated time, which is two passes.
        while (!condition.getAsBoolean()) {
            if (SystemClock.uptimeMillis() > end) {
                throw new AssertionError("condition not reached in " + millis + " ms on " + current());
            }
            run(50);
        }
    }

    @SuppressWarnings("unchecked")
    private void follow() {
        Intent next = null;
        // Takes the start request of every activity and of the application. Each
        // getNextStartedActivity call consumes the request it returns. When several were made, the
        // last one seen wins, and the application's wins over all.
        for (ActivityController<? extends Activity> c : stack) {
            Intent started = shadowOf(c.get()).getNextStartedActivity();
            if (started != null) {
                next = started;
            }
        }
        Intent fromApp = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (fromApp != null) {
            next = fromApp;
        }
        // Pops finished activities from the top down. Each one's result and start intent go to the
        // activity below it, which is then restarted and resumed. The loop repeats because that
        // activity may itself be finishing.
        while (!stack.isEmpty() && top().get().isFinishing()) {
            ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
            Intent doneIntent = startIntents.remove(startIntents.size() - 1);
            int resultCode = shadowOf(done.get()).getResultCode();
            Intent result = shadowOf(done.get()).getResultIntent();
            done.pause().stop().destroy();
            if (!stack.isEmpty()) {
                shadowOf(top().get()).receiveResult(doneIntent, resultCode, result);
                top().restart().resume();
            }
        }
        // The started activity is launched only after the pops, so an activity that finishes and
        // starts another leaves the new one on top of the activity below it. Only intents naming a
        // component are followed; implicit ones are dropped.
        if (next != null && next.getComponent() != null) {
            try {
                launch((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Sends one key press (down and up) to the dialog in front or the current activity. */
    public void key(int keyCode) {
        // as between a person's two presses: what the app was doing is laid out first
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Idles 100ms in two steps before the press, so layout and focus changes posted by the
        // previous key are done before this one arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that has been dismissed no longer counts, and the key goes to the activity.
        boolean toDialog = dialog != null && dialog.isShowing();
        View decor = toDialog ? dialog.getWindow().getDecorView() : current().getWindow().getDecorView();
        boolean handled = toDialog ? dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
                : current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        // The up event is always sent, but only the down event's result decides whether focus is
        // moved below.
        if (toDialog) {
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        } else if (current() != null) {
            current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        }
        int direction = direction(keyCode);
        View focused = decor.findFocus();
        // ENTER, BACK and other keys have direction 0, so only unhandled arrows move the focus
        // here.
        if (!handled && direction != 0 && focused != null) {
            // what the view root does with an unhandled D-pad key
            View next = focused.focusSearch(direction);
            if (next != null) {
                next.requestFocus(direction);
            }
        }
        // Lets the effects of the key, such as loads, animations and started activities, run
        // before the caller checks the screen.
        run(300);
    }

    /** Keys by name: ENTER, BACK, DPAD_CENTER…; UP, DOWN, LEFT, RIGHT and CENTER stand for the D-pad's. */
    public void keys(String... names) {
        for (String name : names) {
            int code = KeyEvent.keyCodeFromString("KEYCODE_" + name);
            // Tries the plain name first, so ENTER becomes KEYCODE_ENTER. UP finds no KEYCODE_UP
            // and falls back to KEYCODE_DPAD_UP. A name known in neither form sends
            // KEYCODE_UNKNOWN.
            key(code != KeyEvent.KEYCODE_UNKNOWN ? code : KeyEvent.keyCodeFromString("KEYCODE_DPAD_" + name));
        }
    }

    private static int direction(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT: return View.FOCUS_LEFT;
            case KeyEvent.KEYCODE_DPAD_RIGHT: return View.FOCUS_RIGHT;
            case KeyEvent.KEYCODE_DPAD_UP: return View.FOCUS_UP;
            case KeyEvent.KEYCODE_DPAD_DOWN: return View.FOCUS_DOWN;
            default: return 0;
        }
    }

    /** The texts that the screen in front shows. */
    public List<String> texts() {
        // Texts are listed activity first, then the showing dialog, each in depth-first view
        // order.
        List<String> texts = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (current() != null) {
            collect(current().getWindow().getDecorView(), texts);
        }
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown() is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped as a whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Saves the screen in front (and a dialog over it) as a PNG. */
    public void screenshot(File file) throws Exception {
        View decor = current().getWindow().getDecorView();
        // The bitmap is at least 1x1, since a bitmap cannot be created with a zero size and the
        // decor may not have been laid out yet.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogDecor = dialog.getWindow().getDecorView();
            canvas.save();
            // Centres the dialog over the activity. For example, a 1920x1080 screen with an
            // 800x600 dialog shifts the canvas by 560,240. save/restore undo the shift afterwards.
            canvas.translate((decor.getWidth() - dialogDecor.getWidth()) / 2f,
                    (decor.getHeight() - dialogDecor.getHeight()) / 2f);
            dialogDecor.draw(canvas);
            canvas.restore();
        }
        // Creates the output folder, since the target path may not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

/*
 * Plays episodes through the real screens and the PlayerManager singleton under Robolectric, then
 * checks the title and progress text, how the play list grows, the log output and the history tab.
 * Native graphics mode lets a view be drawn onto a real bitmap canvas. enter() finds a shown text
 * depth first in the current window, climbs to its first focusable ancestor and presses ENTER.
 * PlayerManager keeps its current list and source across screens, so playList() and text() read
 * the live state at call time.
 */
package com.tortemex.tvfm.playback;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fm.common.image.AppInfoUtils;
import com.tortemex.tvfm.AppDriver;
import com.tortemex.tvfm.AppTestBase;
import com.tortemex.tvfm.DangbeiSplashActivity;
import com.tortemex.tvfm.R;
import com.tortemex.tvfm.bean.PlayListBean;
import com.tortemex.tvfm.details.AlbumDetailsActivity;
import com.tortemex.tvfm.details.MediaPlayerDetailsActivity;
import com.tortemex.tvfm.main.MainActivity;
import com.tortemex.tvfm.mediaplayer.PlayerManager;
import com.tortemex.tvfm.paid.presentation.PaidActivity;
import com.tortemex.tvfm.special.SpecialDetailsActivity;
import com.tortemex.tvfm.stub.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Issue 6: the player engine, the player screen, the mini player bar and the History tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlaybackTest extends AppTestBase {

    // The player screen: play a "resource" tile of the Recommended tab, time runs, pause, resume.
    @Test
    public void recommendedEpisodePlaysPausesAndResumes() {
        playRecommended();
        assertEquals("成语故事 第1集", text(R.id.tv_details_title));
        // The progress text must change over two seconds while playing and stay fixed while
        // paused.
        String time = text(R.id.tv_progress);
        app.run(2000);
        assertNotEquals(time, text(R.id.tv_progress));
        // RIGHT then ENTER toggles pause here; a later ENTER on the same control resumes.
        app.keys("RIGHT", "ENTER");
        assertFalse(PlayerManager.getInstance().isPlaying());
        time = text(R.id.tv_progress);
        app.run(2000);
        assertEquals(time, text(R.id.tv_progress));
        app.keys("ENTER");
        assertTrue(PlayerManager.getInstance().isPlaying());
    }

    // Previous at the list's start stays; next at its end fetches the special's next page (by the
    // special id the screen was opened with) without starting it; the next press plays it and
    // credits the seconds played to the episode left.
    @Test
    public void nextAndPreviousAtTheListsEnds() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecialDetailsActivity.class);
        app.launch(SpecialDetailsActivity.class, intent.putExtra("special_id_key", "501"));
        // Lets the special's first page load before enter() searches for the episode tile.
        app.run(1500);
        enter("三国演义 第1集");
        app.runUntil(() -> app.current() instanceof MediaPlayerDetailsActivity, 5000);
        // The press at the start of the list leaves episode 1 playing.
        app.keys("ENTER");
        assertEquals("三国演义 第1集", text(R.id.tv_details_title));
        // Index 19 is the last of the 20-item first page.
        PlayerManager.getInstance().playAt(19);
        // The wait lets the episode start and run, so seconds are credited to it when it is left.
        app.run(2500);
        assertEquals("西游记 第6集", text(R.id.tv_details_title));
        // At the end of the list, next fetches the special's page 2 (20 + 6 = 26) but stays on the
        // current episode.
        app.keys("RIGHT", "RIGHT", "ENTER");
        app.runUntil(() -> playList().getiMediaSources().size() == 26, 5000);
        assertEquals("西游记 第6集", text(R.id.tv_details_title));
        // Focus is still on next, so this press moves to the first episode of the new page.
        app.keys("ENTER");
        assertEquals("西游记 第7集", text(R.id.tv_details_title));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("TAGUM");
        // The last TAGUM entry begins with the programme and source ids of the episode left,
        // joined by underscores.
        assertTrue(logs.get(logs.size() - 1).msg.startsWith("1003_1003006_"));
    }

    // The list panel loads the programme's next page and plays the chosen episode; BACK closes
    // it. The playing row's marker leaves the canvas as it found it.
    @Test
    public void listPanelLoadsMoreAndPlaysTheChosenEpisode() {
        playRecommended();
        // The programme's further episodes arrive after playback starts: 1 + 20 = 21.
        app.runUntil(() -> playList().getiMediaSources().size() == 21, 5000);
        // Opening the list panel loads another page: 21 + 20 = 41.
        app.keys("RIGHT", "RIGHT", "RIGHT", "ENTER");
        RecyclerView list = app.current().findViewById(R.id.rv_play_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        app.runUntil(() -> list.getAdapter().getItemCount() == 41, 5000);
        View marker = list.getChildAt(0).findViewById(R.id.item_list_play_view_status);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        marker.draw(canvas);
        // An identity matrix after drawing means the marker restored every canvas change it made.
        assertTrue(canvas.getMatrix().isIdentity());
        // Two DOWNs from the first row pick position 2 (episode 3); choosing it also closes the
        // panel.
        app.keys("DOWN", "DOWN", "ENTER");
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("成语故事 第3集", text(R.id.tv_details_title));
        // ENTER, then BACK while the panel is already closed, must leave the player open.
        app.keys("ENTER", "BACK");
        assertEquals(View.GONE, list.getVisibility());
        assertTrue(app.current() instanceof MediaPlayerDetailsActivity);
    }

    // A paid episode without url pauses, shows the buy dialog, which leads (after login) to the
    // purchase screen; once paid, the bought list replaces the player's.
    @Test
    public void paidEpisodeWithoutUrlLeadsToPurchase() {
        playPaidAlbumUpToEpisode4();
        assertFalse(PlayerManager.getInstance().isPlaying());
        assertTrue(app.texts().contains("本章节为收费章节，购买后即可畅听。"));
        // The user is logged in for this device with 100 coins, so ENTER on the buy dialog reaches
        // the purchase screen.
        ContentServer.confirmLogin(AppInfoUtils.getDeviceId(app.current()), "u601", "u601");
        ContentServer.setCoins("u601", 100);
        app.keys("ENTER");
        app.runUntil(() -> app.current() instanceof PaidActivity, 15000);
        // Gives the purchase screen time to show its balance before buy is pressed.
        app.run(1500);
        app.keys("ENTER");
        // Once paid, the bought list replaces the player's, so the current source has a url.
        app.runUntil(() -> !TextUtils.isEmpty(playList().getPlayMediaSource().getMediaSourceUrl()), 5000);
    }

    // The mini bar on the main screen shows the episode, pauses it, still follows the player
    // after its view is detached and attached again, and opens the player on ENTER.
    @Test
    public void miniBarShowsPausesAndOpensThePlayer() {
        playRecommended();
        app.keys("BACK");
        assertEquals("成语故事 第1集", text(R.id.tv_mini_play_content));
        View bar = app.current().findViewById(R.id.mini_play_view);
        // Detaching the bar and reattaching it at its old index checks that it follows the player
        // again when attached.
        ViewGroup parent = (ViewGroup) bar.getParent();
        int index = parent.indexOfChild(bar);
        parent.removeView(bar);
        parent.addView(bar, index);
        bar.findViewById(R.id.iv_mini_play_start_or_pause).requestFocus();
        app.keys("ENTER");
        assertFalse(PlayerManager.getInstance().isPlaying());
        // Next needs the programme's further episodes, which load in the background.
        app.runUntil(() -> playList().getiMediaSources().size() == 21, 5000);
        bar.findViewById(R.id.iv_mini_play_next).requestFocus();
        app.keys("ENTER");
        assertEquals("成语故事 第2集", text(R.id.tv_mini_play_content));
        // Focus on the bar itself, then ENTER, opens the player.
        bar.requestFocus();
        app.keys("ENTER");
        assertTrue(app.current() instanceof MediaPlayerDetailsActivity);
    }

    // History lists the episode left with its progress; playing it again resumes from there.
    @Test
    public void historyListsPlayedEpisodesAndReplayResumes() {
        playRecommended();
        app.runUntil(() -> playList().getiMediaSources().size() == 21, 5000);
        // Five seconds of play give the history entry a position greater than zero.
        app.run(5000);
        app.keys("RIGHT", "RIGHT", "ENTER", "BACK");
        enter("播放历史");
        // The entry's progress text, limited to positions 00:00–00:09 of a 02:57 episode.
        String played = app.texts().stream().filter(t -> t.matches("00:0\\d/02:57")).findFirst().get();
        app.keys("RIGHT", "ENTER");
        app.runUntil(() -> app.current() instanceof MediaPlayerDetailsActivity, 5000);
        assertEquals("成语故事 第1集", text(R.id.tv_details_title));
        // Characters 3–5 are the seconds, so 00:05 gives 5000 ms; playback must resume at or after
        // it.
        long recorded = Integer.parseInt(played.substring(3, 5)) * 1000L;
        assertTrue(recorded > 0 && PlayerManager.getInstance().getCurrentPlayer().getCurrentPosition() >= recorded);
    }

    // Exit keeps the last episode for the mini bar of the next start, and a new player still
    // pauses an entry without url.
    @Test
    public void exitKeepsTheLastEpisodeAndUrlLessPause() {
        playRecommended();
        // Two BACKs and ENTER confirm the exit, which releases the player.
        app.keys("BACK", "BACK", "ENTER");
        assertNull(PlayerManager.getInstance().getCurrentPlayer());
        // the process ends with the exit, and its dialog with it
        ShadowDialog.getLatestDialog().dismiss();
        // A fresh driver stands for the next start; the stored last episode must still reach the
        // mini bar.
        app = new AppDriver();
        app.launch(DangbeiSplashActivity.class, null);
        app.runUntil(() -> app.current() instanceof MainActivity, 10000);
        assertEquals("成语故事 第1集", text(R.id.tv_mini_play_content));
        // A new player must still pause on the paid episode that has no url.
        playPaidAlbumUpToEpisode4();
        assertFalse(PlayerManager.getInstance().isPlaying());
    }

    /**
     * Starts from the splash screen, waits for the main screen, then plays the recommended
     * playable tile.
     */
    private void playRecommended() {
        app.launch(DangbeiSplashActivity.class, null);
        app.runUntil(() -> app.current() instanceof MainActivity, 10000);
        app.run(1000);
        enter("成语故事 第1集");
        app.runUntil(() -> app.current() instanceof MediaPlayerDetailsActivity, 5000);
    }

    /**
     * Opens album 1004 on the paid path, starts episode 3 and steps to episode 4, which has no
     * url.
     */
    private void playPaidAlbumUpToEpisode4() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumDetailsActivity.class);
        app.launch(AlbumDetailsActivity.class, intent.putExtra("pid_key", "1004").putExtra("is_free_key", "2"));
        app.run(1500);
        enter("红楼梦 第3集");
        app.runUntil(() -> app.current() instanceof MediaPlayerDetailsActivity, 5000);
        app.keys("RIGHT", "RIGHT", "ENTER");
        assertEquals("红楼梦 第4集", text(R.id.tv_details_title));
    }

    private static PlayListBean playList() {
        return PlayerManager.getInstance().getCurrentPlayList();
    }

    private String text(int id) {
        return ((TextView) app.current().findViewById(id)).getText().toString();
    }

    /** Moves the focus to the shown item holding this text, then presses ENTER. */
    private void enter(String text) {
        View view = find(app.current().getWindow().getDecorView(), text);
        // The text must be on screen, otherwise view is null; the climb stops at the first
        // focusable ancestor, such as the tile holding the title.
        while (!view.isFocusable()) {
            view = (View) view.getParent();
        }
        view.requestFocus();
        app.keys("ENTER");
    }

    private static View find(View view, String text) {
        // Only shown TextViews whose text is exactly equal match; the search is depth first, so
        // the first match in layout order wins.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

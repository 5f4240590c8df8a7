/*
 * Walks the main screen's browse tabs by key presses under Robolectric and checks which screen
 * each item opens, what it plays and how each list pages. main() starts every tab test and waits
 * for the recommended list. The helpers count and focusedItem look a list up by id on whatever
 * activity is current, so they follow the screen on top after each key. Paging is checked by
 * counting the requests ContentServer received, and playback through PlayerManager's current
 * source.
 */
package com.tortemex.tvfm.browse;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.webkit.WebView;
import android.widget.TextView;

import com.fm.common.image.AppInfoUtils;
import com.tortemex.tvfm.AppTestBase;
import com.tortemex.tvfm.R;
import com.tortemex.tvfm.WebActivity;
import com.tortemex.tvfm.bean.IMediaSource;
import com.tortemex.tvfm.details.AlbumDetailsActivity;
import com.tortemex.tvfm.details.MediaPlayerDetailsActivity;
import com.tortemex.tvfm.login.LoginActivity;
import com.tortemex.tvfm.main.MainActivity;
import com.tortemex.tvfm.mediaplayer.PlayerManager;
import com.tortemex.tvfm.special.SpecialDetailsActivity;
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
import static org.robolectric.Shadows.shadowOf;

/** Issue 4: the browse tabs of the main screen (reached by keys) and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest extends AppTestBase {

    @Test
    public void recommendedEnterOpensTheAlbumPlaysOrShowsTheWebPageByItemType() {
        main();
        RecyclerView list = app.current().findViewById(R.id.rv_carefully_list);
        // the pause icon marks the playable ("resource") items only
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.iv_item_large_pause).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(3).findViewById(R.id.iv_item_large_pause).getVisibility());

        // Each BACK returns focus to the item just left, so every run of RIGHTs moves on from it
        // through the list's fixed order: album, playable item, web page.
        app.keys("RIGHT", "ENTER");
        assertTrue(app.current() instanceof AlbumDetailsActivity);
        assertEquals("1001", extra("pid_key"));
        app.keys("BACK", "RIGHT", "RIGHT", "ENTER");
        assertTrue(app.current() instanceof MediaPlayerDetailsActivity);
        // playing() is the id of PlayerManager's current source, or null when nothing was started.
        assertEquals("1017001", playing());
        // the one-item list gets the programme's next episodes from the server
        app.runUntil(() -> PlayerManager.getInstance().getCurrentPlayList().getiMediaSources().size() > 1, 5000);
        app.keys("BACK", "RIGHT", "ENTER");
        assertTrue(app.current() instanceof WebActivity);
        // The web item's path is resolved against the server's base URL.
        assertEquals(ContentServer.baseUrl() + "page/p1.html", extra("path"));
    }

    @Test
    public void recommendedScrollingToTheEndLoadsTheNextPageUntilAnEmptyOne() {
        main();
        // The first page holds 20 items.
        assertEquals(20, count(R.id.rv_carefully_list));
        // At most 30 RIGHTs, stopping once focus reaches position 35, the last of 36 items: page 1
        // (20) plus page 2 (16).
        for (int i = 0; i < 30 && focusedItem(R.id.rv_carefully_list) < 35; i++) {
            app.keys("RIGHT");
        }
        assertEquals(36, count(R.id.rv_carefully_list));
        assertEquals(35, focusedItem(R.id.rv_carefully_list));
        // Moving away from the end and back would ask for another page if paging had not ended.
        app.keys("LEFT", "LEFT", "RIGHT", "RIGHT");
        // page 3 was empty: no more pages asked for
        assertEquals(3, ContentServer.requests("/recommend/list"));
    }

    @Test
    public void noticeBannerPlaysTheNoticesFromTheClickedOne() {
        main();
        // The notice view wraps its own RecyclerView as its first child.
        RecyclerView notices = (RecyclerView) ((ViewGroup) app.current().findViewById(R.id.rv_notice)).getChildAt(0);
        app.runUntil(() -> notices.getChildCount() > 0, 5000);
        app.keys("RIGHT", "UP");
        app.run(1000);
        String shown = null;
        // The child whose left edge lies inside the list's width is the one on screen; if several
        // qualify, the last one wins.
        for (int i = 0; i < notices.getChildCount(); i++) {
            if (notices.getChildAt(i).getLeft() >= 0 && notices.getChildAt(i).getLeft() < notices.getWidth()) {
                shown = ((TextView) notices.getChildAt(i).findViewById(R.id.tv_item_looper_content)).getText().toString();
            }
        }
        app.keys("ENTER");
        assertTrue(app.current() instanceof MediaPlayerDetailsActivity);
        // All five notices form the play list, and playback starts at the one that was shown.
        assertEquals(5, PlayerManager.getInstance().getCurrentPlayList().getiMediaSources().size());
        assertEquals(shown, PlayerManager.getInstance().getCurrentMediaSource().getContent());
    }

    @Test
    public void webPageShowsThePathUnderItsTitleAndBackClosesIt() {
        String url = ContentServer.baseUrl() + "page/p2.html";
        // Launched directly with the path and title extras that a browse item would pass.
        WebActivity web = app.launch(WebActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("path", url).putExtra("webtitle", "公告"));
        assertEquals("公告", ((TextView) web.findViewById(R.id.tv_web_title)).getText().toString());
        // Robolectric's WebView shadow records the last URL loaded.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        app.keys("BACK");
        assertTrue(web.isFinishing());
    }

    @Test
    public void categoryTabsComeFromTheServerAndATabsProgrammeOpensTheAlbum() {
        main();
        // DOWN moves from the recommended row to the category page.
        app.keys("DOWN");
        app.runUntil(() -> count(R.id.recycler_view) > 0, 5000);
        // six tabs: the "-1" entry is dropped
        assertEquals(6, count(R.id.rv_fragment_tab));
        assertFalse(app.texts().contains("更多"));
        // tab(1) climbs into the tab row and moves to the second tab; the wait also checks that
        // the first tab's programmes are gone.
        app.keys("RIGHT");
        tab(1);
        app.runUntil(() -> app.texts().contains("聊斋志异") && !app.texts().contains("唐诗三百首"), 5000);
        app.keys("DOWN");
        // DOWN from the tab row must land on the first programme.
        assertEquals(0, focusedItem(R.id.recycler_view));
        app.keys("ENTER");
        assertTrue(app.current() instanceof AlbumDetailsActivity);
        assertEquals("1001", extra("pid_key"));
    }

    @Test
    public void categoryPagingSurvivesAFailedPageAndEndsAtAShortOne() {
        main();
        app.keys("DOWN");
        app.runUntil(() -> count(R.id.recycler_view) == 20, 5000);
        // the server is out of reach when the next page is asked for
        System.setProperty("tvfm.api.url", "http://localhost:1/");
        // Moving past the end triggers the next-page request, which fails.
        for (int i = 0; i < 11; i++) {
            app.keys("RIGHT");
        }
        // The failed page added nothing and did not end paging; it never reached the server, so it
        // is not counted.
        assertEquals(20, count(R.id.recycler_view));
        System.setProperty("tvfm.api.url", ContentServer.baseUrl());
        // Six LEFTs then six RIGHTs cross the end again, so the list asks once more, now of the
        // real base URL.
        for (int i = 0; i < 12; i++) {
            app.keys(i < 6 ? "LEFT" : "RIGHT");
        }
        // The retry brings 4 items: 20 + 4 = 24.
        app.runUntil(() -> count(R.id.recycler_view) == 24, 5000);
        // Further moves would ask for page 3 if paging had not ended.
        app.keys("RIGHT", "RIGHT", "LEFT", "LEFT", "RIGHT", "RIGHT");
        // 4 < 20 items: that was the last page
        assertEquals(2, ContentServer.requests("/category/programs"));
    }

    @Test
    public void rankingPlaysFromTheClickedEpisodeAndAlbumRankingsOpenTheAlbum() {
        main();
        // Two DOWNs reach the ranking page.
        app.keys("DOWN", "DOWN");
        app.runUntil(() -> count(R.id.recycler_view) > 0, 5000);
        app.keys("RIGHT");
        tab(1);
        app.runUntil(() -> app.texts().contains("弦外之音 第1集"), 5000);
        // the praise list starts with two episodes that must be bought: left out of the play list,
        // and tapping one plays nothing
        app.keys("DOWN", "ENTER");
        assertTrue(app.current() instanceof MainActivity);
        assertEquals(null, playing());
        assertEquals("播放地址不能为空", ShadowToast.getTextOfLatestToast());
        // Two DOWNs from position 0 reach position 2, the first episode that can be played.
        app.keys("DOWN", "DOWN");
        assertEquals(2, focusedItem(R.id.recycler_view));
        app.keys("ENTER");
        assertTrue(app.current() instanceof MediaPlayerDetailsActivity);
        assertEquals("1004001", playing());
        app.keys("BACK");
        // The third tab ranks albums, so its items open the album page instead of the player.
        tab(2);
        app.runUntil(() -> app.texts().contains("唐诗三百首") && !app.texts().contains("弦外之音 第1集"), 5000);
        app.keys("DOWN");
        assertEquals(0, focusedItem(R.id.recycler_view));
        app.keys("ENTER");
        assertTrue(app.current() instanceof AlbumDetailsActivity);
        assertEquals("1008", extra("pid_key"));
    }

    @Test
    public void specialsTabPagesAndOpensTheSpecialsPage() {
        main();
        app.keys("DOWN", "DOWN", "DOWN");
        // Three DOWNs reach the specials page, whose first page has six items.
        app.runUntil(() -> count(R.id.recycler_view) == 6, 5000);
        app.keys("RIGHT", "RIGHT", "LEFT");
        // all six specials are in sight: page 2 was asked for, came back empty, and ended the paging
        assertEquals(2, ContentServer.requests("/special/list"));
        int item = focusedItem(R.id.recycler_view);
        app.keys("ENTER");
        assertTrue(app.current() instanceof SpecialDetailsActivity);
        // Special ids run from 501 in list order, so the focused position gives the expected id.
        assertEquals(String.valueOf(501 + item), extra("special_id_key"));
    }

    @Test
    public void specialsPagePagesItsEpisodesAndPlaysFromTheClickedOne() {
        special("501");
        // The page opens with its first 20 episodes.
        assertEquals(20, count(R.id.recycler_view));
        assertEquals("四大名著精选", ((TextView) app.current().findViewById(R.id.tv_special_details_title)).getText().toString());
        app.keys("DOWN");
        // At most 12 RIGHTs, stopping once page 2 has added its 6 items (26 in all).
        for (int i = 0; i < 12 && count(R.id.recycler_view) < 26; i++) {
            app.keys("RIGHT");
        }
        assertEquals(26, count(R.id.recycler_view));
        // Read before ENTER: the focused tile's title must become the content of the source now
        // playing.
        String title = ((TextView) focused().findViewById(R.id.tv_item_hot_title)).getText().toString();
        app.keys("ENTER");
        assertTrue(app.current() instanceof MediaPlayerDetailsActivity);
        // 2 is the origin value the specials page passes; -1 appears only if the extra is absent.
        assertEquals(2, app.current().getIntent().getIntExtra("to_play_details_from_key", -1));
        assertEquals("501", extra("special_id_key"));
        assertEquals(title, PlayerManager.getInstance().getCurrentMediaSource().getContent());
        app.keys("BACK");
        // the mini player bar shows what plays
        assertTrue(app.texts().contains(title));
    }

    @Test
    public void specialsPageAvatarOpensTheLoginAndShowsThePhotoOnceLoggedIn() {
        SpecialDetailsActivity page = special("502");
        ImageView photo = page.findViewById(R.id.iv_special_user_photo);
        // Kept so the wait below can tell when login puts a new drawable in place.
        Drawable before = photo.getDrawable();
        // the page opens on its first episode; the avatar is above it
        assertEquals(0, focusedItem(R.id.recycler_view));
        app.keys("UP", "ENTER");
        assertTrue(app.current() instanceof LoginActivity);
        // The login is confirmed on the server for this device; UserManager then reports a login
        // within ten seconds.
        ContentServer.confirmLogin(AppInfoUtils.getDeviceId(page), "7", "Seven");
        app.runUntil(UserManager::isLoggedIn, 10000);
        app.keys("BACK");
        // BACK must return to the same page instance, not a new one.
        assertTrue(app.current() == page);
        app.runUntil(() -> photo.getDrawable() != before, 5000);
        assertEquals(View.GONE, page.findViewById(R.id.tv_special_login).getVisibility());
        // Once the user is logged in, the avatar row no longer takes focus.
        assertFalse(page.findViewById(R.id.ll_special_user_photo).isFocusable());
    }

    /**
     * Launches the specials page for one id and waits for its first episodes.
     */
    private SpecialDetailsActivity special(String id) {
        SpecialDetailsActivity page = app.launch(SpecialDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SpecialDetailsActivity.class).putExtra("special_id_key", id));
        app.runUntil(() -> count(R.id.recycler_view) > 0, 5000);
        return page;
    }

    /** moves the focus up into the tab row, then along it to the tab at index */
    private void tab(int index) {
        // At most three UPs; focusedItem stays -1 while focus is outside the tab row.
        for (int i = 0; i < 3 && focusedItem(R.id.rv_fragment_tab) < 0; i++) {
            app.keys("UP");
        }
        // At most four steps sideways, enough for the indexes these tests use.
        for (int i = 0; i < 4 && focusedItem(R.id.rv_fragment_tab) != index; i++) {
            app.keys(focusedItem(R.id.rv_fragment_tab) < index ? "RIGHT" : "LEFT");
        }
        assertEquals(index, focusedItem(R.id.rv_fragment_tab));
    }

    private MainActivity main() {
        MainActivity main = app.launch(MainActivity.class, null);
        // Up to ten seconds for the first recommended page, since the main screen loads it on
        // start.
        app.runUntil(() -> count(R.id.rv_carefully_list) > 0, 10000);
        return main;
    }

    private int count(int id) {
        RecyclerView list = app.current().findViewById(id);
        // 0 when the current activity has no such list or no adapter yet, so polls on it simply
        // keep waiting.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private String extra(String key) {
        return app.current().getIntent().getStringExtra(key);
    }

    private View focused() {
        return app.current().getWindow().getDecorView().findFocus();
    }

    /** the adapter position of the focused item of the given list */
    private int focusedItem(int id) {
        RecyclerView list = app.current().findViewById(id);
        // findContainingItemView climbs from the focused view to the list's direct child; it
        // returns null when focus lies elsewhere, which gives -1.
        View item = list.findContainingItemView(focused());
        return item == null ? -1 : list.getChildAdapterPosition(item);
    }

    private static String playing() {
        IMediaSource source = PlayerManager.getInstance().getCurrentMediaSource();
        return source == null ? null : source.getMediaSourceId();
    }
}

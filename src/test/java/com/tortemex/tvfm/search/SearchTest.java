/*
 * Drives the search screen with D-pad keys and checks the typed key, the swap between default and
 * result panels, and the two result fragments found by tags "2" (episodes) and "1" (programmes).
 * It also checks paging, the history kept in preferences, the hot list and the empty state. Most
 * tests start with typeZZ, which launches SearchActivity, types two letters and waits until both
 * fragments hold items. The helpers result, count and chargeIcon then read those fragments'
 * recycler views. setUp empties the saved history so that every test starts with none.
 */
package com.tortemex.tvfm.search;

import android.view.View;
import android.widget.TextView;

import com.fm.common.commonutils.DefaultPreferences;
import com.fm.common.commonwidget.LoadingTip;
import com.tortemex.tvfm.AppTestBase;
import com.tortemex.tvfm.R;
import com.tortemex.tvfm.details.AlbumDetailsActivity;
import com.tortemex.tvfm.details.MediaPlayerDetailsActivity;
import com.tortemex.tvfm.main.MainActivity;
import com.tortemex.tvfm.mediaplayer.PlayerManager;
import com.tortemex.tvfm.widgets.TvRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Search: on-screen keyboard, results in two tabs with paging, history, hot list, empty state. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTestBase {

    @Before
    public void setUp() {
        // the preferences object outlives a test's application
        DefaultPreferences.putString("SEARCH_HISTORY_KEY", "");
    }

    @Test
    public void keyboardCommitsDeletesAndClears() {
        app.launch(MainActivity.class, null);
        app.run(500);
        // Focus is set on the main screen's search entry directly, so ENTER opens SearchActivity
        // whatever the main screen's D-pad layout is.
        app.current().findViewById(R.id.fl_main_search).requestFocus();
        app.keys("ENTER");
        SearchActivity search = (SearchActivity) app.current();
        // The message must match exactly, including the map formatting of its parameters, because
        // logged compares whole strings.
        assertTrue(logged("event home_search {current_show_name=CarefullyChosenFragment}"));
        // from A: down to S, up to G
        app.keys("DOWN", "DOWN", "DOWN", "ENTER", "UP", "UP", "ENTER");
        // Any non-empty key hides the default panel and shows the result panel; lines below check
        // the reverse once the key is empty again.
        assertEquals("SG", search.tvSearchKey.getText().toString());
        assertEquals(View.VISIBLE, search.llResultContent.getVisibility());
        assertEquals(View.GONE, search.llDefaultContent.getVisibility());

        // the bottom row: 清空 (clear), 清除 (delete one)
        app.keys("DOWN", "DOWN", "DOWN", "DOWN", "DOWN", "RIGHT", "ENTER");
        // One press removes only the last character, so SG becomes S.
        assertEquals("S", search.tvSearchKey.getText().toString());
        // LEFT reaches the clear key, which empties the key at any length; with nothing typed the
        // default panel returns.
        app.keys("LEFT", "ENTER");
        assertEquals("", search.tvSearchKey.getText().toString());
        assertEquals(View.VISIBLE, search.llDefaultContent.getVisibility());
        assertEquals(View.GONE, search.llResultContent.getVisibility());
    }

    @Test
    public void aKeyFillsBothTabsWhichSwitchOnFocus() {
        SearchActivity search = typeZZ();
        // The episodes tab holds only its first page, 20 of the 73 matching episodes, while the
        // programmes tab holds both programmes.
        assertEquals(20, count(search, "2"));
        assertTrue(app.texts().contains("聊斋志异 第1集"));
        assertEquals(2, count(search, "1"));
        // out of the keyboard's right edge onto the episodes tab, then the programmes tab
        app.keys("RIGHT", "RIGHT", "RIGHT", "RIGHT", "RIGHT", "RIGHT");
        // Switching tabs hides the other fragment rather than removing it, so findFragmentByTag
        // still finds both and count keeps working.
        assertTrue(result(search, "2").isHidden());
        assertFalse(result(search, "1").isHidden());
        assertTrue(app.texts().containsAll(Arrays.asList("聊斋志异", "资治通鉴")));
        app.keys("LEFT");
        assertFalse(result(search, "2").isHidden());
        assertTrue(result(search, "1").isHidden());
    }

    @Test
    public void episodesPageToTheEndAndThePaidOnesShowTheChargeIcon() {
        SearchActivity search = typeZZ();
        TvRecyclerView list = result(search, "2").rvResultView;
        // Each pass scrolls to the last loaded row so the list asks for the next page. The wait
        // ends only at exactly 73, so a page loaded twice or missing would run out the 5 s.
        app.runUntil(() -> {
            list.scrollToPosition(count(search, "2") - 1);
            return count(search, "2") == 73;
        }, 5000);
        // The pause lets the list lay out the row it scrolled to; an unlaid row has no holder and
        // chargeIcon would throw.
        app.run(300);
        // The last row is an episode the test expects to be paid, and row 0 one it expects to be
        // free, by the split in typeZZ's comment.
        assertEquals(View.VISIBLE, chargeIcon(list, 72));
        list.scrollToPosition(0);
        app.run(300);
        assertEquals(View.GONE, chargeIcon(list, 0));
    }

    @Test
    public void aProgrammeOpensItsAlbumPageAndAnEpisodePlays() {
        typeZZ();
        // Six RIGHTs leave the keyboard for the programmes tab, DOWN enters its list and ENTER
        // opens the first programme, whose id arrives in the pid_key extra.
        app.keys("RIGHT", "RIGHT", "RIGHT", "RIGHT", "RIGHT", "RIGHT", "DOWN", "ENTER");
        assertTrue(app.current() instanceof AlbumDetailsActivity);
        assertEquals("1005", app.current().getIntent().getStringExtra("pid_key"));

        // up onto the episodes tab, down to its first episode
        app.keys("BACK", "UP", "DOWN", "ENTER");
        assertTrue(app.current() instanceof MediaPlayerDetailsActivity);
        // The player gets the chosen episode at once; the rest of the play list loads afterwards,
        // hence the separate wait below.
        assertEquals("1005001", PlayerManager.getInstance().getCurrentMediaSource().getMediaSourceId());
        // the programme's play list follows
        app.runUntil(() -> PlayerManager.getInstance().getCurrentPlayList().getiMediaSources().size() > 1, 5000);
    }

    @Test
    public void aClickedResultIsKeptInTheHistoryWhichOpensItsAlbumAndIsCleared() {
        typeZZ();
        // open the first programme, come back and leave the search screen
        app.keys("RIGHT", "RIGHT", "RIGHT", "RIGHT", "RIGHT", "RIGHT", "DOWN", "ENTER", "BACK", "BACK");
        SearchActivity search = app.launch(SearchActivity.class, null);
        assertEquals(View.VISIBLE, search.wrapNextView.getVisibility());
        // Two children: the one clicked programme and, last, the entry that clears the history
        // (pressed further down).
        assertEquals(2, search.wrapNextView.getChildCount());
        assertEquals("聊斋志异", ((TextView) search.wrapNextView.getChildAt(0)).getText().toString());

        // (where the D-pad lands in the row depends on the entries' text widths)
        search.wrapNextView.getChildAt(0).requestFocus();
        app.keys("ENTER");
        assertTrue(logged("event search_history {search_history_name=聊斋志异}"));
        assertTrue(app.current() instanceof AlbumDetailsActivity);
        assertEquals("1005", app.current().getIntent().getStringExtra("pid_key"));

        app.keys("BACK");
        search.wrapNextView.getChildAt(1).requestFocus();
        app.keys("ENTER");
        // Clearing hides the row and also empties the stored value, so a later launch shows no
        // history.
        assertEquals(View.GONE, search.wrapNextView.getVisibility());
        assertEquals("", DefaultPreferences.getString("SEARCH_HISTORY_KEY"));
    }

    @Test
    public void aHotProgrammeOpensItsAlbumPage() {
        SearchActivity search = app.launch(SearchActivity.class, null);
        // The keys are sent only once the hot list has items; before that the RIGHT presses would
        // have nothing to land on.
        app.runUntil(() -> search.rvDefaultView.getAdapter().getItemCount() > 0, 5000);
        app.keys("RIGHT", "RIGHT", "RIGHT", "RIGHT", "RIGHT", "RIGHT", "ENTER");
        assertTrue(app.current() instanceof AlbumDetailsActivity);
        // the most listened programme comes first
        assertEquals("1001", app.current().getIntent().getStringExtra("pid_key"));
    }

    @Test
    public void aKeyWithoutMatchShowsTheEmptyState() {
        SearchActivity search = app.launch(SearchActivity.class, null);
        // nothing's name or pinyin initials hold QQ
        app.keys("DOWN", "DOWN", "RIGHT", "RIGHT", "RIGHT", "RIGHT", "ENTER", "ENTER");
        assertEquals("QQ", search.tvSearchKey.getText().toString());
        for (String type : new String[]{"2", "1"}) {
            LoadingTip tip = result(search, type).loadingTip;
            // Each tab has its own tip, so the wait and the checks are repeated per tab.
            app.runUntil(() -> tip.getVisibility() == View.VISIBLE, 5000);
            // the empty state: a tip without the error logo, and no items
            assertEquals(View.GONE, tip.getImg_tip_logo().getVisibility());
            assertEquals(0, count(search, type));
        }
    }

    /** What the analytics stand-in was given. */
    private static boolean logged(String event) {
        // Reads the log entries Robolectric captured under that tag; only an exact, whole-message
        // match counts.
        return ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(log -> log.msg.equals(event));
    }

    /** ZZ: 聊斋志异 (28 free episodes) and 资治通鉴 (45, the first three free): 73 episodes, 2 programmes. */
    private SearchActivity typeZZ() {
        SearchActivity search = app.launch(SearchActivity.class, null);
        // From A, four DOWNs and one RIGHT reach Z, which is pressed twice.
        app.keys("DOWN", "DOWN", "DOWN", "DOWN", "RIGHT", "ENTER", "ENTER");
        // Both counts must be above zero, because callers read either tab at once.
        app.runUntil(() -> count(search, "2") > 0 && count(search, "1") > 0, 5000);
        return search;
    }

    private static SearchResultFragment result(SearchActivity search, String type) {
        // Gives null if no fragment has that tag, and the callers then throw.
        return (SearchResultFragment) search.getSupportFragmentManager().findFragmentByTag(type);
    }

    private static int chargeIcon(TvRecyclerView list, int position) {
        // Throws when the row at position is not laid out, which is why callers pause after
        // scrolling.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_sub_charge_icon).getVisibility();
    }

    private static int count(SearchActivity search, String type) {
        // Counts the items loaded so far, not every match on the server.
        return result(search, type).rvResultView.getAdapter().getItemCount();
    }
}

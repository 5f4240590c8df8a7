/*
 * Drives the subscriptions tab (type 0) and the purchases tab (type 1) under Robolectric by
 * swapping MySubFragment into the main screen's content frame and reading the grid's tiles back as
 * text. Each test first sets up state through the local database, UserManager or direct API calls.
 * It then polls with app.runUntil until the tile list matches. Request counts kept by
 * ContentServer show which list, page and recommendation calls the tab made.
 */
package com.tortemex.tvfm.album;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fm.common.api.Api;
import com.tortemex.tvfm.AppTestBase;
import com.tortemex.tvfm.FMApiService;
import com.tortemex.tvfm.R;
import com.tortemex.tvfm.db.AppDataBase;
import com.tortemex.tvfm.db.entities.SubscribeEntity;
import com.tortemex.tvfm.details.AlbumDetailsActivity;
import com.tortemex.tvfm.main.MainActivity;
import com.tortemex.tvfm.mysubscribe.MySubFragment;
import com.tortemex.tvfm.stub.ContentServer;
import com.tortemex.tvfm.utils.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My Subscriptions (type 0) and My Purchases (type 1), as MainActivity shows them for menu items 4 and 6. */
@RunWith(RobolectricTestRunner.class)
public class MySubTest extends AppTestBase {
    /**
     * The placeholder tile's whole text, which tiles() returns verbatim, so the embedded line
     * breaks must match exactly.
     */
    static final String NO_SUB = "暂无订阅\n为你推荐热门专辑\n快来听听吧";
    static final String NO_BUY = "暂无已购内容\n为你推荐热门专辑\n快来听听吧";
    /**
     * Launched on the first tab() call and kept, so later calls replace the fragment inside the
     * same activity.
     */
    MainActivity main;

    /** Shows the tab in MainActivity's content frame, as its menu does. */
    void tab(int type) {
        if (main == null) main = app.launch(MainActivity.class, null);
        main.getSupportFragmentManager().beginTransaction()
                .replace(R.id.vp_content, MySubFragment.newInstance(type)).commitNow();
        // commitNow attaches the fragment at once; the extra second lets its first loads run
        // before callers start polling.
        app.run(1000);
    }

    RecyclerView grid() {
        return main.findViewById(R.id.recycler_view);
    }

    /** Each tile's title, or the placeholder tile's text. */
    List<String> tiles() {
        List<String> tiles = new ArrayList<>();
        // Every adapter position must have a laid-out view, because findViewByPosition is used for
        // each one.
        for (int i = 0; i < grid().getAdapter().getItemCount(); i++) {
            View tile = grid().getLayoutManager().findViewByPosition(i);
            TextView title = tile.findViewById(R.id.item_tv_my_sub_title);
            // A tile whose title view is hidden is the placeholder, so its default text view is
            // read instead; with no subscriptions this gives [NO_SUB, then the recommended
            // titles].
            tiles.add(((TextView) tile.findViewById(title.isShown() ? R.id.item_tv_my_sub_title : R.id.tv_sub_default))
                    .getText().toString());
        }
        return tiles;
    }

    void enter(String tile) {
        // Focuses the first tile with exactly this text, which must be on screen, then presses
        // ENTER on it.
        grid().getLayoutManager().findViewByPosition(tiles().indexOf(tile)).requestFocus();
        app.keys("ENTER");
    }

    String isFreeExtra() {
        // The extra that the activity now on top was started with.
        return app.current().getIntent().getStringExtra("is_free_key");
    }

    @Test
    public void guestSubscribesOpensFromTheTabAndUnsubscribes() {
        tab(0);
        // A guest with no rows sees the placeholder first, followed by recommendations that
        // include 红楼梦.
        app.runUntil(() -> tiles().indexOf(NO_SUB) == 0, 3000);
        assertTrue(tiles().contains("红楼梦"));
        enter("红楼梦");
        assertTrue(app.current() instanceof AlbumDetailsActivity);
        // These keys subscribe on the album page, so on return the grid holds only that album.
        app.keys("RIGHT", "ENTER", "BACK");

        app.runUntil(() -> tiles().equals(Collections.singletonList("红楼梦")), 3000);
        enter("红楼梦");
        // the guest's row keeps the programme's isFree in param1: the page opens on the paid path
        assertEquals("2", isFreeExtra());
        app.runUntil(() -> app.texts().contains("9.90凤凰币\n预计更新30期"), 3000);
        // Pressing the same keys again unsubscribes, and the placeholder comes back.
        app.keys("RIGHT", "ENTER", "BACK");
        app.runUntil(() -> tiles().contains(NO_SUB), 3000);
        // Two recommendation calls, one for each time the list was empty.
        assertEquals(2, ContentServer.requests("/sub/recommend"));
    }

    @Test
    public void userSeesTheServersRowsMergedAndNotTheGuests() {
        // A guest row stored before login; it must be hidden while the user is logged in and show
        // again after logout.
        SubscribeEntity guest = new SubscribeEntity();
        guest.setProgram_id("1001");
        guest.setTitle("三国演义");
        guest.setSub_state(1);
        guest.setParam1("1");
        AppDataBase.getInstance().getSubscribeDao().insert(guest);
        AlbumTest.login("u1");
        SubscribeEntity change = new SubscribeEntity();
        change.setProgram_id("1004");
        change.setSub_state(1);
        // Records a subscription to 1004 on the server and waits for it, so the tab's fetch
        // returns that row.
        UserManager.syncSubscribeStatus(Collections.singletonList(change));
        app.runUntil(() -> ContentServer.isSubscribed("u1", "1004"), 3000);

        tab(0);
        app.runUntil(() -> tiles().equals(Collections.singletonList("红楼梦")), 3000);
        // The server's row was merged into the local table under u1 with param1 "2", not a guest
        // value.
        SubscribeEntity merged = AppDataBase.getInstance().getSubscribeDao().findByProgramAndUser("1004", "u1");
        assertEquals(1, merged.getSub_state());
        assertEquals("2", merged.getParam1());
        enter("红楼梦");
        assertEquals("2", isFreeExtra());

        app.keys("BACK");
        UserManager.logout();
        // After logout only the guest's 1001 row is listed.
        tab(0);
        app.runUntil(() -> tiles().equals(Collections.singletonList("三国演义")), 3000);
    }

    @Test
    public void purchasesShowTheBoughtCountAndReloadOnLogin() {
        tab(1);
        app.runUntil(() -> tiles().contains(NO_BUY), 3000);
        assertTrue(tiles().contains("红楼梦"));
        // page 1 empty: recommendations; page 2 asked once on the way, empty: paging ends
        assertEquals(Arrays.asList(2, 1), Arrays.asList(ContentServer.requests("/buy/list"),
                ContentServer.requests("/buy/recommend")));

        // Ten coins and a purchase of two episodes of 1007, made straight through the API while
        // logged out, so the tab learns of it only by reloading.
        ContentServer.setCoins("u1", 10);
        Map<String, String> pay = new HashMap<>();
        pay.put("userId", "u1");
        pay.put("pId", "1007");
        pay.put("rIds", "1007003,1007004");
        Api.getService(1, FMApiService.class).buyWithPhoenix(pay).blockingFirst();
        AlbumTest.login("u1");
        app.runUntil(() -> tiles().equals(Collections.singletonList("史记故事")), 3000);
        assertTrue(app.texts().contains("已购2条"));
        // Extra time lets any further page request happen before the counts are read.
        app.run(500);
        // Login reloaded page 1 and page 2 (2 + 2 = 4 list calls), while the recommendation call
        // stayed at one.
        assertEquals(Arrays.asList(4, 1), Arrays.asList(ContentServer.requests("/buy/list"),
                ContentServer.requests("/buy/recommend")));
        enter("史记故事");
        assertEquals("2", isFreeExtra());
    }

    @Test
    public void purchasesFallbackEndsWhenItFails() {
        AlbumTest.login("u1");
        // With the server stopped, both the bought list and its recommendation fallback fail; the
        // tab must end on the empty message with no tiles.
        ContentServer.stop();
        tab(1);
        app.run(1000);
        assertTrue(app.texts().toString(), app.texts().contains("暂无已购内容"));
        assertEquals(0, grid().getAdapter().getItemCount());
    }
}

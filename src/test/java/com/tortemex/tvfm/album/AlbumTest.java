/*
 * Tests the album page. Each test opens AlbumDetailsActivity with the pid and free flag that the
 * tabs pass, then drives it with D-pad keys through AppDriver. The tests check the local database,
 * the player, the toast text and how many requests ContentServer counted. login() only saves a
 * user locally, so each test chooses between guest and signed-in paths before opening the page.
 */
package com.tortemex.tvfm.album;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tortemex.tvfm.AppTestBase;
import com.tortemex.tvfm.R;
import com.tortemex.tvfm.bean.AudioPlayListBean;
import com.tortemex.tvfm.bean.UserBean;
import com.tortemex.tvfm.db.AppDataBase;
import com.tortemex.tvfm.db.PlayRecordUtil;
import com.tortemex.tvfm.db.entities.AudioMediaEntity;
import com.tortemex.tvfm.db.entities.SubscribeEntity;
import com.tortemex.tvfm.details.AlbumDetailsActivity;
import com.tortemex.tvfm.details.MediaPlayerDetailsActivity;
import com.tortemex.tvfm.login.LoginActivity;
import com.tortemex.tvfm.mediaplayer.PlayerManager;
import com.tortemex.tvfm.paid.presentation.PaidActivity;
import com.tortemex.tvfm.stub.ContentServer;
import com.tortemex.tvfm.utils.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The album page: details, episodes and paging, play, buy, subscribe. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest extends AppTestBase {

    /**
     * Saves a user locally without going through the login screen or the server.
     */
    static void login(String uid) {
        UserBean user = new UserBean();
        user.setUid(uid);
        user.setSid("s-" + uid);
        UserManager.saveUser(user);
    }

    /** Opens the album page the way the tabs do and waits for its episodes. */
    void album(String pid, String isFree) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumDetailsActivity.class);
        intent.putExtra("pid_key", pid);
        intent.putExtra("is_free_key", isFree);
        app.launch(AlbumDetailsActivity.class, intent);
        // The page is ready once the list adapter holds at least one episode.
        app.runUntil(() -> rows().getAdapter().getItemCount() > 0, 5000);
    }

    RecyclerView rows() {
        return app.current().findViewById(R.id.rv_album_details_list);
    }

    String focusedTitle() {
        View focused = app.current().getWindow().getDecorView().findFocus();
        TextView title = focused.findViewById(R.id.tv_item_album_details_content);
        // List rows show their title in a child view; the page's buttons are themselves TextViews,
        // so their own text is used.
        return title != null ? title.getText().toString() : ((TextView) focused).getText().toString();
    }

    String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void detailsProgressAndPagedEpisodes() {
        // A play record of 30 out of 100 for the first episode gives the page's "30%" progress and
        // its resume button.
        AudioMediaEntity played = new AudioMediaEntity();
        played.setAudio_id("1001001");
        played.setAudio_url("u");
        played.setDuration(100);
        played.setAlreadyPlayDuration(30);
        AppDataBase.getInstance().getHistoricalRecordDao().insert(played);
        album("1001", "1");
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("三国演义",
                "东汉末年，群雄并起，一部讲不完的英雄史诗。", "继续播放", "订阅", "30%", "三国演义 第1集")));
        // The first page holds 20 episodes.
        assertEquals(20, rows().getAdapter().getItemCount());
        // Two RIGHT presses move the focus from the buttons into the episode list.
        app.keys("RIGHT", "RIGHT");
        // walking down the list: each row shows its own episode, and the next page comes on the way
        int n = Integer.parseInt(focusedTitle().replaceAll("\\D", ""));
        // Stops once the second page has arrived, making the count no longer 20, or after 20
        // steps.
        for (int i = 0; i < 20 && rows().getAdapter().getItemCount() == 20; i++) {
            // on the last row, as a person would, the next page is waited for before stepping on
            if (n == 20)
                app.runUntil(() -> rows().getAdapter().getItemCount() == 40, 5000);
            app.keys("DOWN");
            assertEquals("三国演义 第" + (++n) + "集", focusedTitle());
        }
        assertEquals(40, rows().getAdapter().getItemCount());
        // One request per page: the first and the one loaded while scrolling.
        assertEquals(2, ContentServer.requests("/program/audios"));
    }

    @Test
    public void playAllThenEnterOnAnEpisodeOpensThePlayer() {
        album("1001", "1");
        // The first button is focused on opening, so ENTER plays the whole album from episode
        // 1001001.
        app.keys("ENTER");
        app.runUntil(() -> PlayerManager.getInstance().isPlaying(), 5000);
        assertEquals("1001001", PlayerManager.getInstance().getCurrentMediaSource().getMediaSourceId());
        assertTrue(app.current() instanceof AlbumDetailsActivity);
        View first = rows().getLayoutManager().findViewByPosition(0);
        // Row 0's playing mark is shown while its episode plays.
        assertEquals(View.VISIBLE, first.findViewById(R.id.item_album_play_view_status).getVisibility());

        app.keys("RIGHT", "RIGHT");
        String episode = focusedTitle();
        app.keys("ENTER");
        assertTrue(app.current() instanceof MediaPlayerDetailsActivity);
        assertEquals(episode, PlayerManager.getInstance().getCurrentMediaSource().getContent());
        // The playlist is the page loaded so far, which is 20 episodes.
        assertEquals(20, PlayerManager.getInstance().getCurrentPlayList().getiMediaSources().size());
        // the list redrawn while the player was in front keeps the focus on that episode
        app.keys("BACK");
        assertEquals(episode, focusedTitle());
    }

    @Test
    public void paidAlbumShowsPricesAndBuyStatesAndSendsAGuestToLogin() {
        // Album 1007 with free flag "2" is a paid album.
        album("1007", "2");
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("0.50凤凰币/每期\n预计更新32期", "整本购买",
                "试听", "0.5凤凰币")));
        // Two trial labels, one for each trial episode on the page.
        assertEquals(2, texts.stream().filter("试听"::equals).count());

        // Focuses a paid episode as a guest; ENTER sends the guest to LoginActivity instead of
        // playing it.
        app.keys("RIGHT", "RIGHT", "RIGHT", "ENTER");
        assertTrue(app.current() instanceof LoginActivity);
        assertNull(PlayerManager.getInstance().getCurrentPlayer());
        // The count before login, so the two reloads after it can be told apart.
        int details = ContentServer.requests("/program/details");
        login("u1");
        app.run(1000);
        // the tapped episode's purchase opens, and the page reloads: once for the tap's own
        // handler and once for the one the page set when the login screen covered it
        assertTrue(app.current() instanceof PaidActivity);
        assertEquals(details + 2, ContentServer.requests("/program/details"));
    }

    @Test
    public void anEpisodePriceThatIsNoNumberReadsAsUnknown() {
        AudioPlayListBean bean = new AudioPlayListBean();
        bean.setResourcePrice("");
        bean.setResourceDiscountPrice("0.3");
        // An empty base price is no number, so the sale price is -1 even though a discount price
        // is set.
        assertEquals(-1F, bean.getSaleResourcePrice(), 0F);
    }

    @Test
    public void userBuysAnEpisodeAndThePageReloads() {
        login("u1");
        // 10 coins cover the 0.5-coin episode.
        ContentServer.setCoins("u1", 10);
        album("1007", "2");
        app.keys("RIGHT", "RIGHT", "RIGHT");
        String episode = focusedTitle();
        app.keys("ENTER");
        assertTrue(app.current() instanceof PaidActivity);
        assertTrue(app.texts().contains(episode));
        // pays with coins: the purchase screen says pay_success and goes back
        app.keys("ENTER");
        app.runUntil(() -> app.current() instanceof AlbumDetailsActivity, 5000);
        assertEquals("购买成功", toast());
        // The reloaded page marks the episode as bought.
        assertTrue(app.texts().contains("已购"));

        app.keys("LEFT");
        // LEFT moves from the episode row to the whole-album button.
        assertEquals("整本购买", focusedTitle());
        app.keys("ENTER");
        assertTrue(app.current() instanceof PaidActivity);
        // The album purchase no longer lists the episode already bought.
        assertFalse(app.texts().contains(episode));
    }

    @Test
    public void subscribeTogglesTheRowAndTellsTheServerForAUser() {
        // As a guest the subscription is kept only in the local table.
        album("1004", "2");
        app.keys("RIGHT", "ENTER");
        SubscribeEntity row = AppDataBase.getInstance().getSubscribeDao().findByProgramId("1004");
        assertEquals(1, row.getSub_state());
        // param1 holds the free flag the page was opened with.
        assertEquals("2", row.getParam1());
        assertEquals("红楼梦", row.getTitle());
        assertEquals(string(R.string.sub_success), toast());
        assertEquals("已订阅", focusedTitle());
        app.keys("ENTER");
        // Unsubscribing sets the state to 4, not 0.
        assertEquals(4, AppDataBase.getInstance().getSubscribeDao().findByProgramId("1004").getSub_state());
        assertEquals(string(R.string.un_sub_success), toast());
        assertEquals("订阅", focusedTitle());
        app.keys("ENTER");
        assertTrue(PlayRecordUtil.isSubscribed("1004"));
        // The guest's toggles never reached the server.
        assertEquals(0, ContentServer.requests("/sub/change"));

        login("u1");
        album("1004", "2");
        // The guest's row belongs to no user, so the signed-in user's page starts unsubscribed
        // even though the guest left it subscribed.
        assertEquals("订阅", ((TextView) app.current().findViewById(R.id.tv_album_sub)).getText().toString());
        app.keys("RIGHT", "ENTER");
        assertEquals(1, AppDataBase.getInstance().getSubscribeDao().findByProgramAndUser("1004", "u1").getSub_state());
        // The server is told in the background, so its state is waited for rather than checked at
        // once.
        app.runUntil(() -> ContentServer.isSubscribed("u1", "1004"), 3000);
        app.keys("ENTER");
        assertEquals(4, AppDataBase.getInstance().getSubscribeDao().findByProgramAndUser("1004", "u1").getSub_state());
        app.runUntil(() -> !ContentServer.isSubscribed("u1", "1004"), 3000);
    }
}

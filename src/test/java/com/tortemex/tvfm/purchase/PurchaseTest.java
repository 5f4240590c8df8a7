/*
 * Runs the purchase and recharge screens end to end. Each test saves user u1 and sets that user's
 * coin balance on ContentServer. It then opens PaidActivity with the intent that
 * PaidActivity.start or startWithResource sends from a bare host activity. Success shows in three
 * places: pay_success messages collected from the bus, the server's balance, and the programme's
 * isBuy field fetched back through the API. QR-code orders finish only when the test marks the
 * server's last order paid, so both the waiting path and the paid path can be checked.
 */
package com.tortemex.tvfm.purchase;

import android.app.Activity;
import android.app.Dialog;

import com.fm.common.api.Api;
import com.fm.common.baserx.RxSubscriptions;
import com.tortemex.tvfm.AppTestBase;
import com.tortemex.tvfm.FMApiService;
import com.tortemex.tvfm.bean.ProgramDetailsBean;
import com.tortemex.tvfm.bean.UserBean;
import com.tortemex.tvfm.paid.bean.PaySuccessMessage;
import com.tortemex.tvfm.paid.presentation.PaidActivity;
import com.tortemex.tvfm.recharge.presentation.RechargeActivity;
import com.tortemex.tvfm.stub.ContentServer;
import com.tortemex.tvfm.utils.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Purchase (PaidActivity) and recharge (RechargeActivity) against the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest extends AppTestBase {
    private static final String UID = "u1";
    private final RxSubscriptions bus = new RxSubscriptions();
    /**
     * Filled by the pay_success subscription made in setUp; tearDown unsubscribes it so no
     * listener carries into the next test.
     */
    private final List<PaySuccessMessage> paid = new ArrayList<>();

    @Before
    public void setUp() {
        UserBean user = new UserBean();
        user.setUid(UID);
        user.setSid("sid-" + UID);
        UserManager.saveUser(user);
        bus.subscribe("pay_success", (PaySuccessMessage m) -> paid.add(m));
    }

    @After
    public void tearDown() {
        bus.unsubscribeAll();
        // Logout keeps the saved user from carrying into the next test.
        UserManager.logout();
    }

    @Test
    public void enoughCoinsBuyTheAlbumAndItThenShowsAllBought() {
        PaidActivity screen = openBuyScreen(20);
        assertTrue(app.texts().containsAll(List.of("总金额: 9.90 凤凰币", "20.00凤凰币", "立即购买")));

        app.keys("ENTER");
        app.runUntil(() -> !paid.isEmpty(), 5000);
        assertEquals("1004", paid.get(0).getProgramId());
        assertTrue(screen.isFinishing());
        // 20 − 9.90 = 10.10.
        assertEquals(10.10, ContentServer.getCoins(UID), 0.001);
        // isBuy is "1" once bought and "2" before, as the QR-code test shows.
        assertEquals("1", album("1004").getIsBuy());

        // Reopening with the new balance shows the all-bought message; ENTER closes the screen and
        // no activity is left on top.
        openBuyScreen(10.10);
        app.runUntil(() -> app.texts().contains("您已购买了全部内容，快去收听吧！"), 5000);
        app.keys("ENTER");
        assertNull(app.current());
    }

    @Test
    public void oneEpisodeIsPricedAndBoughtAlone() {
        ContentServer.setCoins(UID, 1);
        Activity player = Robolectric.buildActivity(Activity.class).setup().get();
        // Returns true once it has started the screen for one episode of 1007.
        assertTrue(PaidActivity.startWithResource(player, album("1007"), "1007005", "史记故事 第5集"));
        app.launch(PaidActivity.class, shadowOf(player).getNextStartedActivity());
        app.runUntil(() -> app.texts().contains("金额: 0.50 凤凰币"), 5000);

        app.keys("ENTER");
        app.runUntil(() -> !paid.isEmpty(), 5000);
        assertEquals("1007005", paid.get(0).getResourceId());
        // 1 − 0.50 = 0.50.
        assertEquals(0.50, ContentServer.getCoins(UID), 0.001);
    }

    @Test
    public void shortBalanceRechargesAndReturnsTheNewBalance() {
        openBuyScreen(3);
        // 3 coins is less than 9.90, so buy leads to recharge.
        assertTrue(app.texts().contains("余额不足，请充值"));

        app.keys("ENTER");
        app.runUntil(() -> app.texts().contains("30凤凰币"), 5000);
        assertTrue(app.current() instanceof RechargeActivity);
        // Shortfall: 9.90 − 3 = 6.9.
        assertTrue(app.texts().containsAll(List.of("余额不足，还需支付: 6.9 凤凰币，请充值", "6.9凤凰币")));

        app.keys("RIGHT", "RIGHT", "ENTER", "ENTER"); // 30 coins, then WeChat
        app.runUntil(() -> app.texts().contains("请使用手机扫码支付"), 5000);
        // Eight seconds pass with the order unpaid: still on the recharge screen, balance
        // unchanged.
        app.run(8000);
        assertTrue(app.current() instanceof RechargeActivity);
        assertEquals(3, ContentServer.getCoins(UID), 0.001);

        assertTrue(ContentServer.markOrderPaid(ContentServer.lastOrderId()));
        app.runUntil(() -> app.current() instanceof PaidActivity, 10000);
        // 3 + 30 = 33.
        assertTrue(app.texts().containsAll(List.of("33.00凤凰币", "立即购买")));
        // The recharge event must be logged with its amount.
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream()
                .anyMatch(log -> log.msg.startsWith("event money2ifeng") && log.msg.contains("amount=300")));
    }

    @Test
    public void wechatOrderWaitsWhileUnpaidAndCompletesOncePaid() {
        PaidActivity screen = openBuyScreen(0);
        // DOWN moves to the QR-code payment button.
        app.keys("DOWN", "ENTER");
        app.runUntil(() -> app.texts().contains("请使用手机扫码支付"), 10000);
        assertTrue(app.texts().contains("微信支付"));
        app.run(8000);
        assertTrue(qrDialogShowing());
        assertTrue(paid.isEmpty());
        // While the order is unpaid, the album stays unbought.
        assertEquals("2", album("1004").getIsBuy());

        assertTrue(ContentServer.markOrderPaid(ContentServer.lastOrderId()));
        app.runUntil(() -> !paid.isEmpty(), 10000);
        assertTrue(screen.isFinishing());
        assertEquals("1", album("1004").getIsBuy());
    }

    @Test
    public void dismissingTheQrDialogAbandonsTheOrder() {
        PaidActivity screen = openBuyScreen(0);
        app.keys("DOWN", "ENTER");
        app.runUntil(this::qrDialogShowing, 10000);
        app.keys("BACK");
        assertFalse(qrDialogShowing());

        // The order is paid after the dialog has closed, and the purchase must not complete.
        ContentServer.markOrderPaid(ContentServer.lastOrderId());
        app.run(10000);
        assertTrue(paid.isEmpty());
        assertFalse(screen.isFinishing());
    }

    /** Opens the buy screen of programme 1004 (9.90 coins) the way the album page does. */
    private PaidActivity openBuyScreen(double coins) {
        ContentServer.setCoins(UID, coins);
        Activity albumPage = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(PaidActivity.start(albumPage, album("1004")));
        PaidActivity screen = app.launch(PaidActivity.class, shadowOf(albumPage).getNextStartedActivity());
        // Waits for the balance as the screen formats it, with two decimals and a dot under
        // Locale.US: 10.1 gives 10.10凤凰币.
        app.runUntil(() -> app.texts().contains(String.format(Locale.US, "%.2f凤凰币", coins)), 5000);
        return screen;
    }

    private static ProgramDetailsBean album(String id) {
        // Fetched from the server for UID on each call, so isBuy reflects purchases made so far.
        return Api.getService(1, FMApiService.class).getProgramDetailsData(id, UID).blockingFirst().getData();
    }

    private boolean qrDialogShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must be showing and the scan prompt must be on screen.
        return dialog != null && dialog.isShowing() && app.texts().contains("请使用手机扫码支付");
    }
}

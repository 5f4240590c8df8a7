/*
 * Screen for topping up a balance. It reads the shortfall from the intent, shows it as a
 * highlighted tip, loads selectable amounts into a three-column grid, and offers two payment
 * buttons. One RechargeParams object holds the chosen price and pay type: the grid sets the price,
 * each button sets the pay type, and the presenter turns it into an order that showRechargeDialog
 * displays. Presenter callbacks toggle a progress overlay and the buttons, and a successful result
 * is returned with setResult and logged as an analytics event.
 */
package com.tortemex.tvfm.recharge.presentation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fm.common.image.StringUtils;
import com.tortemex.tvfm.R;
import com.tortemex.tvfm.paid.bean.PaidInfo;
import com.tortemex.tvfm.paid.presentation.ShowQRCodeMonitorResultBaseActivity;
import com.tortemex.tvfm.recharge.inject.DaggerRechargeComponent;
import com.tortemex.tvfm.recharge.model.AmountList;
import com.tortemex.tvfm.recharge.model.OrderStatus;
import com.tortemex.tvfm.recharge.model.PayOrder;
import com.tortemex.tvfm.recharge.model.RechargeParams;
import com.tortemex.tvfm.recharge.presentation.amount.AmountListAdapter;
import com.tortemex.tvfm.recharge.presentation.amount.GridSpacingItemDecoration;
import com.tortemex.tvfm.utils.UserManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import javax.inject.Inject;

public class RechargeActivity extends ShowQRCodeMonitorResultBaseActivity implements RechargePresenter.View {

    /**
     * Intent extra key for the amount still needed. onCreate reads it through getExtras(), so the
     * starting intent must carry extras or that call fails with a NullPointerException.
     */
    public static final String EXTRA_DIFF = "diff";

    private RecyclerView amountList;
    /**
     * Pixel gap between grid cells, also handed to each AmountListAdapter built in showAmounts.
     */
    private int amountSpacing = 0;

    @Inject
    RechargePresenter presenter;

    @BindView(R.id.buy_with_wechat)
    ConstraintLayout mBuyWithWeChatBtn;
    @BindView(R.id.buy_with_zhifubao)
    ConstraintLayout mBuyWithZhiFuBaoBtn;

    @BindView(R.id.tips_for_wechat_focus_on)
    TextView wechat_focus_tip;
    @BindView(R.id.tips_for_zhifubao_focus_on)
    TextView zhifubao_focus_tip;

    @BindView(R.id.rechargeTipTv)
    TextView mRechargeValueTipTv;

    @BindView(R.id.progress)
    RelativeLayout progress;
    @BindView(R.id.progress_txt)
    TextView progress_txt;

    /**
     * Shared order state: it starts with the shortfall as price and WeChat as pay type, then
     * amount clicks and payment buttons change it in place.
     */
    RechargeParams order;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String diff = getIntent().getExtras().getString(EXTRA_DIFF);
        // The initial price is the shortfall itself, so an order created before any amount is
        // picked uses the shortfall as its price.
        order = new RechargeParams(diff, RechargeParams.TYPE_WECHAT, UserManager.getCurrentUid());
        showBalanceTip(diff);
        amountList = findViewById(R.id.recharge_amount_list);
        amountList.setLayoutManager(new GridLayoutManager(getBaseContext(), 3));
        // 40 dp: density 2.0 gives 80 px and 1.5 gives 60 px.
        amountSpacing = (int) (getResources().getDisplayMetrics().density * 40);
        amountList.addItemDecoration(new GridSpacingItemDecoration(3, amountSpacing, false));
        // Injection has to come before setView and loadAmounts, because presenter stays null until
        // this call.
        DaggerRechargeComponent.create()
                .inject(this);
        presenter.setView(this);
        // The presenter calls showLoading first, which disables both payment buttons until the
        // amounts arrive or the request fails.
        presenter.loadAmounts(order.getPrice());

        mBuyWithWeChatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pay type 1 is WeChat; onRechargeResult reports every other value as alipay.
                order.setPayType(RechargeParams.TYPE_WECHAT);
                createOrder(order);
            }
        });

        // Each tip is visible only while its button has focus; INVISIBLE rather than GONE keeps
        // the tip's space in the layout.
        mBuyWithWeChatBtn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    wechat_focus_tip.setVisibility(View.VISIBLE);
                } else {
                    wechat_focus_tip.setVisibility(View.INVISIBLE);
                }
            }
        });

        mBuyWithZhiFuBaoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                order.setPayType(RechargeParams.TYPE_ZHIFUBAO);
                createOrder(order);
            }
        });

        mBuyWithZhiFuBaoBtn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    zhifubao_focus_tip.setVisibility(View.VISIBLE);
                } else {
                    zhifubao_focus_tip.setVisibility(View.INVISIBLE);
                }
            }
        });


        getLifecycle().addObserver(presenter);
    }

    @Override
    public void initView() {

    }

    public void releaseViews() {

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    public void showAmounts(AmountList list) {
        // A new adapter is built each time amounts arrive and replaces any earlier list.
        AmountListAdapter adapter = new AmountListAdapter(list.getAmounts(), amountSpacing, new AmountListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String value) {
                order.setPrice(value);
                // After a pick, focus moves to the WeChat button, and its focus listener then
                // shows the WeChat tip.
                mBuyWithWeChatBtn.requestFocus();
            }
        });
        amountList.setAdapter(adapter);
    }

    @Override
    public void showLoading() {
        // showLoading and hideProgress bracket the amount request and also disable and re-enable
        // the pay buttons, unlike setLoading, which touches only the overlay.
        progress.setVisibility(View.VISIBLE);
        mBuyWithWeChatBtn.setEnabled(false);
        mBuyWithZhiFuBaoBtn.setEnabled(false);
    }

    @Override
    public void hideProgress() {
        progress.setVisibility(View.INVISIBLE);
        mBuyWithWeChatBtn.setEnabled(true);
        mBuyWithZhiFuBaoBtn.setEnabled(true);
    }


    private void createOrder(RechargeParams order) {
        // The map and pay type are passed separately; the presenter writes the pay type onto the
        // PayOrder it gets back.
        presenter.createOrder(order.toMap(), order.payType);
    }


    @Override
    public void onRechargeResult(PayOrder payOrder, OrderStatus orderStatus, String orderId, String showPic) {
        Intent data = new Intent();
        // On success the new balance goes back to the caller as the "newbalance" extra with
        // RESULT_OK. On failure no result is set and finish is not called.
        if (orderStatus.isSuccess()) {
            data.putExtra("newbalance", orderStatus.getBalance());
            setResult(RESULT_OK, data);
            finish();
        }

        // The analytics event is sent on success and failure alike; status carries
        // orderStatus.getResult() unchanged.
        HashMap<String, String> map = new HashMap<>(2);

        String type = "wechatpay";
        if (payOrder.getPayType() != 1) {
            type = "alipay";
        }
        map.put("type", type);
        map.put("status", orderStatus.getResult());
        MobclickAgent.onEvent(context, "recharge_method", map);
    }


    /**
     * The recharge order was created: show its QR code and poll until paid.
     */
    @Override
    public void showPaymentResult(PayOrder payOrder, String programId, String resourceIds) {
        showRechargeDialog(payOrder, programId, resourceIds);
    }

    private void showBalanceTip(String diff) {

        String displayDiff = StringUtils.removeTrailingZeros(diff);

        // If the trimmed value is empty, the tip view keeps whatever text the layout gives it.
        if (TextUtils.isEmpty(displayDiff)) {
            return;
        }

        // The amount is shown in color_E14138 between the fixed text placed before and after it.
        SpannableStringBuilder builder = StringUtils.buildHighlightText("余额不足，还需支付: ", displayDiff, " 凤凰币，请充值", getResources().getColor(R.color.color_E14138));
        mRechargeValueTipTv.setText(builder);
    }

    @Override
    public void setLoading(boolean loading) {
        // Used while an order is being created: it shows the overlay with a waiting message and
        // does not change whether the buttons are enabled.
        if (loading) {
            progress.setVisibility(View.VISIBLE);
            progress_txt.setText("正在生成订单，请稍候~");
        } else {
            progress.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public PaidInfo getPaidInfo() {
        // Built from the order's current price and pay type, so it reflects whichever payment button
        // was pressed last.
        return new PaidInfo(order.getPrice(), order.getPayType() , true);
    }

    @Override
    public Context getContext() {
        return null;
    }
}

/*
 * Runs the purchase screen for a program, or for one of its resources when a resource id is
 * passed, and offers phoenix currency, WeChat or Alipay. start or startWithResource packs the
 * program fields into Intent extras. onCreate reads them, injects PaidPresenter through
 * PaidComponentImpl and asks it to load the account. showBalance stores the price and compares it
 * with the balance, which decides whether the phoenix button buys at once or opens
 * RechargeActivity for a result. WeChat and Alipay orders go through submitPayment and the
 * inherited QR code flow. Successful payments end in onPaySuccess, which for a known pay type
 * posts a pay_success event and closes the screen.
 */
package com.tortemex.tvfm.paid.presentation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fm.common.commonutils.ActivityLauncher;
import com.fm.common.commonutils.ImageLoader;
import com.fm.common.commonutils.MathUtils;
import com.fm.common.commonutils.ScoreParser;
import com.fm.common.commonutils.ToastUtils;
import com.fm.common.image.StringUtils;
import com.fm.common.ui.IfengRatingBar;
import com.tortemex.tvfm.FMTvApplication;
import com.tortemex.tvfm.R;
import com.tortemex.tvfm.bean.ProgramDetailsBean;
import com.tortemex.tvfm.paid.bean.BalanceInfo;
import com.tortemex.tvfm.paid.bean.OrderInfo;
import com.tortemex.tvfm.paid.bean.PaidInfo;
import com.tortemex.tvfm.paid.bean.PaySuccessMessage;
import com.tortemex.tvfm.paid.bean.PayWay;
import com.tortemex.tvfm.paid.inject.PaidComponentImpl;
import com.tortemex.tvfm.recharge.model.OrderStatus;
import com.tortemex.tvfm.recharge.model.PayOrder;
import com.tortemex.tvfm.recharge.presentation.RechargeActivity;
import com.tortemex.tvfm.utils.KeyEventUtils;
import com.tortemex.tvfm.utils.UserManager;
import com.tortemex.tvfm.widgets.CommonFragmentDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import javax.inject.Inject;

public class PaidActivity extends ShowQRCodeMonitorResultBaseActivity implements PaidPresenter.View {
    /**
     * Keys for the Intent extras that start and startWithResource write and onCreate reads;
     * KEY_NEW_BALANCE is read instead from the data that RechargeActivity returns.
     */
    public static final String KEY_SCORE = "score";
    public static final String KEY_IMG_URL = "img_url";
    public static final String KEY_INTRODUCTION = "introduction";
    public static final String KEY_NAME = "name";
    public static final String KEY_PID = "pid";
    public static final String KEY_RID = "rid";
    public static final String KEY_NEW_BALANCE = "newbalance";
    /**
     * Request code for the recharge screen; onActivityResult acts only on results that carry it.
     */
    private static final int REQUEST_RECHARGE = 8000;

    @BindView(R.id.buy_with_phoenix_currency)
    ConstraintLayout buyWithPhoenix;
    @BindView(R.id.buy_with_wechat)
    ConstraintLayout buy_with_wechat;
    @BindView(R.id.buy_with_zhifubao)
    ConstraintLayout buy_with_zhifubao;
    @BindView(R.id.tips_for_phoenix_focus_on)
    TextView phoenix_focus_tip;
    @BindView(R.id.tips_for_wechat_focus_on)
    TextView wechat_focus_tip;
    @BindView(R.id.tips_for_zhifubao_focus_on)
    TextView zhifubao_focus_tip;
    @BindView(R.id.balance_value)
    TextView balanceValueTv;
    @BindView(R.id.album_price_info)
    TextView albumPriceInfoTv;
    @BindView(R.id.tv_album_introduce)
    TextView albumIntroduceTv;
    @BindView(R.id.whole_ratingBar)
    IfengRatingBar ratingBar;
    @BindView(R.id.whole_ratingNum)
    TextView ratingNum;
    @BindView(R.id.round_album_img)
    RoundedImageView roundAlbumImg;
    @BindView(R.id.tv_album_title)
    TextView albumTitleTv;
    @BindView(R.id.progress)
    RelativeLayout progress;
    @BindView(R.id.progress_txt)
    TextView progress_txt;

    @Inject
    PaidPresenter presenter;

    /**
     * updateBalance recomputes canAfford and priceDiff, and the phoenix click handler reads them
     * to choose between paying and recharging.
     */
    boolean canAfford=false;
    float priceDiff=0;

    /**
     * Holds the order price from BalanceInfo.getOrderPrice, not the account balance; updateBalance
     * and getPaidInfo read it.
     */
    private String balance;
    private String programId;
    /**
     * Empty when no resource id was passed, which showPriceInfo treats as a whole-program
     * purchase.
     */
    private String resourceId;

    // pay way codes: 0 phoenix currency, 1 wechat, 2 alipay
    private int payWay=PayWay.WECHAT;

    @Override
    public int getLayoutId() {
        return R.layout.activity_paid;
    }

    /**
     * Returns false without launching when no user is logged in or an argument is null. The login
     * check runs first, so a logged-out call with null arguments still shows the toast.
     */
    public static boolean start(Activity from, ProgramDetailsBean programDetailsBean) {
        if(!UserManager.isLoggedIn()){
            ToastUtils.showSafeToast("需要先登录");
            return false;
        }

        if (from == null || programDetailsBean == null)
            return false;

        Bundle bundle = new Bundle();
        bundle.putString(KEY_SCORE, programDetailsBean.getRatingStar());
        bundle.putString(KEY_INTRODUCTION, programDetailsBean.getUpdateInfo());
        bundle.putString(KEY_PID, programDetailsBean.getId());
        bundle.putString(KEY_IMG_URL, programDetailsBean.getImg370_370());
        bundle.putString(KEY_NAME, programDetailsBean.getProgramName());
        ActivityLauncher.startActivityWithExtras(from, PaidActivity.class, bundle);
        return true;
    }

    /**
     * Writes the same extras as start except that KEY_NAME takes albumTitle and KEY_RID carries
     * the resource id, so the screen prices a single resource.
     */
    public static boolean startWithResource(Activity from, ProgramDetailsBean programDetailsBean, String rId, String albumTitle) {
        if (from == null || programDetailsBean == null)
            return false;

        Bundle bundle = new Bundle();
        bundle.putString(KEY_SCORE, programDetailsBean.getRatingStar());
        bundle.putString(KEY_INTRODUCTION, programDetailsBean.getUpdateInfo());
        bundle.putString(KEY_PID, programDetailsBean.getId());
        bundle.putString(KEY_IMG_URL, programDetailsBean.getImg370_370());
        bundle.putString(KEY_RID, rId);
        bundle.putString(KEY_NAME, albumTitle);
        ActivityLauncher.startActivityWithExtras(from, PaidActivity.class, bundle);
        return true;
    }

    @Override
    public void showBalance(BalanceInfo balanceInfo) {
        // The price must be stored before updateBalance runs, since updateBalance subtracts it
        // from the account balance.
        this.balance=balanceInfo.getOrderPrice();
        showPriceInfo();
        updateBalance(balanceInfo.getBalance());
        try{
            double totalPrice=Float.parseFloat(balance);
            // A price below 0.01, such as "0" or "0.00", means nothing is left to buy, and the
            // dialog closes the activity when it is dismissed.
            if(totalPrice<0.01){
                showAllBoughtDialog();
            }
        }catch (NumberFormatException e){
            // a price that is not a number skips the all-bought check
        }
    }

    @Override
    public void showLoading() {
        balanceValueTv.setText("正在读取账户余额");
        // With focus removed from the three buttons while loading, key navigation cannot reach a
        // purchase before the price and balance are known.
        buyWithPhoenix.setFocusable(false);
        buy_with_wechat.setFocusable(false);
        buy_with_zhifubao.setFocusable(false);
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progress.setVisibility(View.INVISIBLE);
        buyWithPhoenix.setFocusable(true);
        buy_with_wechat.setFocusable(true);
        buy_with_zhifubao.setFocusable(true);
        // Focus goes back to the phoenix button, whose focus listener then shows its tip.
        buyWithPhoenix.requestFocus();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras is not null-checked, so the activity must be launched with extras such as
        // those written by start or startWithResource.
        Bundle extras = getIntent().getExtras();
        String albumTitle = extras.getString(KEY_NAME);
        String ratingStar = extras.getString(KEY_SCORE);
        String contentId = extras.getString(KEY_PID);
        // A missing KEY_RID becomes "", and start relies on this because it never writes that key.
        String rId=extras.getString(KEY_RID,"");
        String imgUrl = extras.getString(KEY_IMG_URL);
        String introduction = extras.getString(KEY_INTRODUCTION);

        programId=contentId;
        resourceId=rId;

        // Injection must come before the presenter is used below; it sets presenter and the
        // inherited QR code presenter.
        PaidComponentImpl.create().inject(this);

        // setView comes before loadAccount so the presenter already has a view for its callbacks.
        presenter.setView(this);
        presenter.loadAccount(programId,resourceId);

        ImageLoader.loadImage(this, roundAlbumImg, imgUrl);
        albumTitleTv.setText(albumTitle);

        // KEY_SCORE must be a numeric string, otherwise Double.parseDouble throws. Halving maps the
        // score onto five stars, so 8.6 shows 4.3 stars.
        float step = StringUtils.divide(Double.parseDouble(ratingStar), 10.0, 1);
        ratingBar.setStarNums(5);
        ratingBar.setRating(step / 2);
        ratingNum.setText(String.valueOf(step));

        albumIntroduceTv.setText(introduction);

        buyWithPhoenix.requestFocus();

        buyWithPhoenix.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                phoenix_focus_tip.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
            }
        });

        buy_with_wechat.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                wechat_focus_tip.setVisibility(hasFocus?View.VISIBLE:View.INVISIBLE);
            }
        });
        buy_with_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.submitPayment(PayWay.WECHAT,programId,resourceId, UserManager.getCurrentUid());
                payWay=PayWay.WECHAT;
            }
        });

        buy_with_zhifubao.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                zhifubao_focus_tip.setVisibility(hasFocus?View.VISIBLE:View.INVISIBLE);
            }
        });
        buy_with_zhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.submitPayment(PayWay.ZHIFUBAO,programId,resourceId, UserManager.getCurrentUid());
                payWay=PayWay.ZHIFUBAO;
            }
        });
        // With enough balance this orders directly; otherwise it opens RechargeActivity with the
        // shortfall under "diff", so a priceDiff of -4.9 sends "4.9".
        buyWithPhoenix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(canAfford){
                    payWithPhoenix();
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putString("diff",String.valueOf(0-priceDiff));
                    ActivityLauncher.startActivityForResult(context, RechargeActivity.class, bundle, REQUEST_RECHARGE);
                }
            }
        });
        getLifecycle().addObserver(presenter);
    }

    @Override
    protected void initView() {

    }

    private void showPriceInfo(){
        // An empty resource id selects the whole-program label and a non-empty one selects the
        // single-item label; the price itself is highlighted with color_E14138.
        final boolean isSingle= !TextUtils.isEmpty(resourceId);
        albumPriceInfoTv.setVisibility(View.VISIBLE);
        SpannableStringBuilder priceInfo = StringUtils.buildHighlightText((isSingle?"金额: ":"总金额: ")
                , balance, " 凤凰币", getResources().getColor(R.color.color_E14138));
        albumPriceInfoTv.setText(priceInfo);
    }

    private void updateBalance(String balance){
        balanceValueTv.setText(balance+"凤凰币");
        // priceDiff is the account balance minus the order price, rounded to two places. A balance
        // of "12.5" and a price of "9.9" give 2.6 and canAfford true, while "5" and "9.9" give
        // -4.9 and canAfford false. Both strings must parse as floats.
        priceDiff=Float.parseFloat(balance)-Float.parseFloat(this.balance);
        priceDiff=MathUtils.round(priceDiff,2);
        canAfford=priceDiff>=0;
        // The tip text changes in both cases, but the focus listener shows it only while the
        // phoenix button has focus.
        phoenix_focus_tip.setText(canAfford?"立即购买":"余额不足，请充值");
    }

    public void onViewShown() {

    }

    public void onViewHidden() {

    }

    /**
     * A WeChat/Alipay order was created: show its QR code and poll until paid.
     */
    @Override
    public void onRechargeSuccess(PayOrder payOrder, String programId, String resourceId) {
        showRechargeDialog(payOrder, programId, resourceId);
    }

    @Override
    public void onRechargeResult(PayOrder payOrder, OrderStatus orderStatus, String programId, String channelId) {
        // A null or unsuccessful status is ignored here and leaves the screen open.
        if(orderStatus!=null&&orderStatus.isSuccess()){
            // The order's pay type picks the analytics label inside onPaySuccess.
            onPaySuccess(payOrder.getPayType(),programId,channelId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Only a RESULT_OK from the recharge request updates the balance, and its data must carry
        // KEY_NEW_BALANCE because updateBalance parses it.
        if(requestCode == REQUEST_RECHARGE){
            if(resultCode == RechargeActivity.RESULT_OK){
                String newBalance=data.getStringExtra(KEY_NEW_BALANCE);
                updateBalance(newBalance);
            }
        }
    }

    private void payWithPhoenix(){
        presenter.createOrder(UserManager.getCurrentUser().getUid(), programId,resourceId);
    }

    @Override
    public void onPaymentSuccess(OrderInfo orderInfo, String programId, String channelId) {
        // onPaySuccess finishes the activity, but the code below still runs because finish only
        // schedules the close.
        onPaySuccess(PayWay.PHOENIX,programId,channelId);
        HashMap<String, String> paymentInfo = new HashMap<>();
        paymentInfo.put("pay_way", String.valueOf(PayWay.PHOENIX));
        int amount = ScoreParser.parseTenths(orderInfo.getOrderPrice());
        paymentInfo.put("amount", String.valueOf(amount));
        // The analytics event is sent only when the parsed amount is non-negative.
        if(amount>=0){
            MobclickAgent.onEvent(this, "ifeng2audio", paymentInfo);
        }
    }

    @Override
    public void showError(Throwable th) {
        // The error message is shown to the user, and a failure event is logged with type
        // phoenixpay.
        ToastUtils.showSafeToast("支付失败: "+th.getMessage());
        HashMap<String, String> paymentInfo = new HashMap<>(2);
        paymentInfo.put("type", "phoenixpay");
        paymentInfo.put("status", "failure");
        MobclickAgent.onEvent(context, "payment_method", paymentInfo);
    }

    private void onPaySuccess(int payType,String programId,String channelId){
        String payTypeStr=null;
        // Codes 0, 1 and 2 pick the analytics label; any other code returns before the event is
        // posted or the activity is finished.
        switch (payType){
            case 0:
                payTypeStr="phoenixpay";
                break;
            case 1:
                payTypeStr="wechatpay";
                break;
            case 2:
                payTypeStr="alipay";
                break;
            default:
                return;

        }
        // Subscribers on the application event bus learn of the purchase from this
        // PaySuccessMessage, which carries the program and channel ids.
        FMTvApplication.getInstance().getEventBus().post("pay_success",new PaySuccessMessage(programId,channelId));
        finish();
        HashMap<String,String> payMessage=new HashMap<>(2);
        payMessage.put("type",payTypeStr);
        payMessage.put("status","success");
        MobclickAgent.onEvent(context, "payment_method", payMessage);
    }

    @Override
    public void setLoading(boolean isOn) {
        // Unlike showLoading, this only toggles the progress overlay and its text, and it leaves
        // button focus unchanged.
        if(isOn){
            progress.setVisibility(View.VISIBLE);
            progress_txt.setText("正在生成订单");
        }else{
            progress.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showSafeToast(msg);
    }

    @Override
    public PaidInfo getPaidInfo() {
        // Reports the stored order price, the last chosen pay way and false to the presenter.
        return new PaidInfo(balance, payWay, false);
    }

    private void showAllBoughtDialog(){
        CommonFragmentDialog dialog=CommonFragmentDialog.newInstance();
        dialog.setViewCreator(new CommonFragmentDialog.OnCreateView() {
            @Override
            public int getLayoutId() {
                return R.layout.one_item_dialog_layout;
            }

            @Override
            public void bindView(View view) {
                TextView tipsTv=view.findViewById(R.id.tips);
                TextView cancelTv=view.findViewById(R.id.btn_cancel);
                tipsTv.setText("您已购买了全部内容，快去收听吧！");
                cancelTv.setText("知道了");
                // Only an enter key press dismisses the dialog; other keys are not consumed.
                cancelTv.setOnKeyListener((v, keyCode, event) -> {
                    if (KeyEventUtils.isEnterKeyPress(keyCode, event)) {
                        dialog.dismiss();
                        return true;
                    }
                    return false;
                });
            }
        });
        // Dismissing the dialog finishes the activity as well.
        dialog.setOnDismissListener(new CommonFragmentDialog.OnDismissListener() {
            @Override
            public void onDismissed() {
                finish();
            }
        });
        dialog.showSafely(context,"all_bought");
    }

    @Override
    public Context getContext() {
        return null;
    }
}

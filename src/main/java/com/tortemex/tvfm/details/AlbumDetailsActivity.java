/*
 * Shows one program's details and its paged list of audio episodes on a TV screen, and lets the
 * user play, buy or subscribe. initView reads the program id and free flag from the intent, builds
 * the list adapter and key handlers, then starts loadProgramDetails and loadAudioList. Their
 * results fill the header views and the shared audioList, which the adapter, the click handlers
 * and playAudioAt all read. pageNum is shared state: load-more raises it, refreshData and the
 * connectivity handler reset it to 1, and a failed or empty later page rolls it back. Login and
 * payment events call refreshData, and the activity listens to PlayerManager so play-state changes
 * redraw the rows.
 */
package com.tortemex.tvfm.details;

import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fm.common.api.Api;
import com.fm.common.base.BaseActivity;
import com.fm.common.basebean.BaseRespose;
import com.fm.common.baserx.ProgressObserver;
import com.fm.common.baserx.RxResultHelper;
import com.fm.common.baserx.RxSubscriptions;
import com.fm.common.baserx.RxSchedulers;
import com.fm.common.image.DateUtils;
import com.fm.common.commonutils.ActivityLauncher;
import com.fm.common.commonutils.Spanny;
import com.fm.common.commonutils.ImageLoader;
import com.fm.common.commonutils.ToastUtils;
import com.fm.common.commonwidget.LoadingTip;
import com.tortemex.tvfm.FMApiService;
import com.tortemex.tvfm.R;
import com.tortemex.tvfm.bean.AudioPlayListBean;
import com.tortemex.tvfm.bean.IMediaSource;
import com.tortemex.tvfm.bean.PlayListBean;
import com.tortemex.tvfm.bean.ProgramDetailsBean;
import com.tortemex.tvfm.utils.KeyEventUtils;
import com.tortemex.tvfm.utils.UserManager;
import com.tortemex.tvfm.db.AppDataBase;
import com.tortemex.tvfm.db.PlayRecordUtil;
import com.tortemex.tvfm.db.entities.AudioMediaEntity;
import com.tortemex.tvfm.db.entities.SubscribeEntity;
import com.tortemex.tvfm.login.LoginActivity;
import com.tortemex.tvfm.mediaplayer.AudioPlayViewStatusListener;
import com.tortemex.tvfm.mediaplayer.PlayerManager;
import com.tortemex.tvfm.paid.bean.PaySuccessMessage;
import com.tortemex.tvfm.paid.presentation.PaidActivity;
import com.tortemex.tvfm.widgets.CommonFragmentDialog;
import com.tortemex.tvfm.widgets.StartPlayView;
import com.tortemex.tvfm.widgets.TvRecyclerView;
import com.tortemex.tvfm.widgets.EndlessScrollListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 节目详情页 列表
 */

public class AlbumDetailsActivity extends BaseActivity implements AudioPlayViewStatusListener {

    @BindView(R.id.rv_album_details_list)
    TvRecyclerView rvAlbumView;
    @BindView(R.id.round_album_img)
    RoundedImageView roundAlbumImg;
    @BindView(R.id.tv_album_title)
    TextView tvAlbumTitle;
    @BindView(R.id.tv_album_price_num)
    TextView tvPriceNum;
    @BindView(R.id.tv_album_introduce)
    TextView tvAlbumIntroduce;
    @BindView(R.id.tv_album_play)
    TextView tvAlbumPlay;
    @BindView(R.id.loading)
    LoadingTip loadingTip;
    @BindView(R.id.tv_album_now_buy)
    TextView tvNowBuy;
    @BindView(R.id.tv_album_sub)
    TextView tvAlbumSub;
    /**
     * Built in initView around audioList itself, so the list is cleared and refilled in place and
     * then handed back with setNewData to keep the two in step.
     */
    private BaseQuickAdapter adapter;
    /**
     * Replaced in initView by the intent extra, which may be null; every check is
     * "2".equals(isFree), so null acts like any non-"2" value. Only "2" turns on the paid
     * endpoint, the price block and the per-row buy badges.
     */
    private String isFree = "1";
    /**
     * One-based page index of the latest list request; loadAudioList sends it and handleList reads
     * it to decide between replacing and appending.
     */
    private int pageNum = 1;
    /**
     * Backing list shared by the adapter, the click handler, the play button and playAudioAt.
     */
    private List<AudioPlayListBean> audioList = new ArrayList<>();
    /**
     * True between onResume and onPause; onMediaSourceChanged shows the purchase dialog only while
     * it is set.
     */
    boolean resumed = false;
    // The handlers subscribeEvents sets on pause, apart from the screen's own.
    private final RxSubscriptions pauseSubscriptions = new RxSubscriptions();
    private EndlessScrollListener loadMoreListener;
    private String programId;
    /**
     * Stays null until the first successful details response; the click, buy and subscribe
     * handlers check or pass it.
     */
    private ProgramDetailsBean programDetails;
    /**
     * Set by refreshData so that, once the first page has been reloaded, the list scrolls and
     * selects row 0; handleList clears it after applying it.
     */
    boolean scrollToTopPending = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_album_details_new;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {


        // Both values come from the launching intent under these keys.
        programId = getIntent().getStringExtra("pid_key");
        isFree = getIntent().getStringExtra("is_free_key");

        // With no program id nothing is set up: no adapter, key handlers or loads, and the
        // activity is not registered with the player.
        if (TextUtils.isEmpty(programId)) {
            return;
        }
        rvAlbumView.setPadding(0, 1, 0, 1);
        // Initial remote-control focus goes to the play-all button.
        tvAlbumPlay.requestFocus();

        // Binds one episode row: title, relative time, listening progress from local history, buy
        // badge in paid mode, and the now-playing highlight.
        adapter = new BaseQuickAdapter<AudioPlayListBean, BaseViewHolder>(R.layout.item_album_details_layout, audioList) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, AudioPlayListBean item) {
                TextView title = helper.getView(R.id.tv_item_album_details_content);
                TextView playProgress = helper.getView(R.id.tv_item_album_details_play_progress);
                TextView updateTime = helper.getView(R.id.tv_item_album_details_update_time);
                StartPlayView startPlayView = helper.getView(R.id.item_album_play_view_status);
                startPlayView.setBackgroundResource(R.color.transparent);
                RelativeLayout relativeLayout = helper.getView(R.id.rl_item_album_root);
                TextView buyState = helper.getView(R.id.item_album_buy_state);
                ImageView buyLock = helper.getView(R.id.item_album_buy_lock);
                LinearLayout contentLayout = helper.getView(R.id.ll_item_album_details_state_content);

                title.setText(item.getTitle());
                // Uses the publish time unless it is empty or "0", otherwise the update time; the
                // value is parsed as epoch seconds because it is compared with currentTimeMillis
                // divided by 1000.
                String time = !TextUtils.isEmpty(item.getPublishTime()) && !"0".equals(item.getPublishTime()) ? item.getPublishTime() : item.getUpdateTime();
                long lastTime = Long.valueOf(time);
                long elapsedSeconds = System.currentTimeMillis() / 1000 - lastTime;
                // Items older than a year (31,536,000 s) get a blank label. Example: published two
                // days ago gives 172,800 s, which is under the limit, so the relative time is
                // shown.
                updateTime.setText(elapsedSeconds >= 60 * 60 * 24 * 365 ? "" : DateUtils.formatRelativeTime(lastTime));

                // Looks up local play history for this episode on every bind; no record means no
                // progress label.
                AudioMediaEntity entity = AppDataBase.getInstance().getHistoricalRecordDao().getByAudioId(item.getId());
                if (entity != null) {
                    playProgress.setVisibility(View.VISIBLE);
                    // Played length at or past the duration counts as finished and gets the
                    // finished label in grey.
                    if (entity.getAlready_play_length() >= entity.getDuration()) {//表示已经听完
                        playProgress.setText("已播完");
                        playProgress.setTextColor(AlbumDetailsActivity.this.getResources().getColor(R.color.color_666));
                    } else {
                        // Example: 90 of 300 gives 0.3, shown as 30%. Anything under 1% truncates
                        // to 0 and the label is hidden.
                        float percent = entity.getAlready_play_length() * 1.0f / entity.getDuration();
                        int percentInt = (int) (100 * percent);
                        if (percentInt == 0) {
                            playProgress.setVisibility(View.GONE);
                        } else {
                            playProgress.setText(percentInt + "%");
                        }
                        playProgress.setTextColor(AlbumDetailsActivity.this.getResources().getColor(R.color.color_8B57));
                    }
                } else {
                    playProgress.setVisibility(View.GONE);
                }

                // In paid mode the badge is chosen in this order: bought, free trial,
                // whole-program sale (lock icon only), otherwise a per-episode price.
                if ("2".equals(isFree)) {
                    if ("1".equals(item.getIsBuy())) {//已购买
                        buyState.setText("已购");
                        buyState.setVisibility(View.VISIBLE);
                        buyLock.setVisibility(View.GONE);
                        buyState.setBackgroundResource(R.drawable.bg_purchased_shape);
                        buyState.setTextColor(AlbumDetailsActivity.this.getResources().getColor(R.color.color_999999));
                    } else if ("1".equals(item.getIsFree())) {//试听
                        buyState.setBackgroundResource(R.drawable.bg_audition_shape);
                        buyState.setTextColor(AlbumDetailsActivity.this.getResources().getColor(R.color.green));
                        buyState.setText("试听");
                        buyLock.setVisibility(View.GONE);
                        buyState.setVisibility(View.VISIBLE);
                    } else if ("1".equals(item.getSaleType())) {//整本购买
                        buyState.setText("");
                        buyLock.setVisibility(View.VISIBLE);
                        buyState.setVisibility(View.GONE);
                    } else {//单期购买
                        // A negative price shows the unknown-price label instead of a number.
                        if (item.getSaleResourcePrice() < 0) {
                            buyState.setText("价格未知");
                        } else {
                            // Price followed by the currency label.
                            buyState.setText(String.format(Locale.getDefault(), "%s%s", item.getSaleResourcePrice(), "凤凰币"));
                        }

                        buyState.setTextColor(AlbumDetailsActivity.this.getResources().getColor(R.color.color_E14138));
                        buyState.setBackgroundResource(R.drawable.bg_no_purchase_shape);
                        buyLock.setVisibility(View.GONE);
                        buyState.setVisibility(View.VISIBLE);
                    }
                } else {
                    buyState.setVisibility(View.GONE);
                    buyLock.setVisibility(View.GONE);
                }

                // Only the episode the player is actively playing gets the animated indicator and
                // darker background; when paused, the next redraw restores the normal row.
                if (PlayerManager.getInstance().isPlaying() && PlayerManager.getInstance().getCurrentMediaSource().getMediaSourceId().equals(item.getId())) {
                    startPlayView.setVisibility(View.VISIBLE);
                    startPlayView.setPlaying(true);
                    contentLayout.setVisibility(View.GONE);
                    relativeLayout.setBackgroundResource(R.color.color_22222b);
                } else {
                    startPlayView.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                    startPlayView.setPlaying(false);
                    relativeLayout.setBackgroundResource(R.color.color_2B3137);
                }
            }

        };
        // Stable ids are on and item animations off, so the frequent full refreshes from player
        // callbacks redraw rows without change animations.
        adapter.setHasStableIds(true);
        rvAlbumView.setItemAnimator(null);
        rvAlbumView.setLayoutManager(new LinearLayoutManager(context));
        rvAlbumView.setAdapter(adapter);

        rvAlbumView.setOnItemStateListener(new TvRecyclerView.OnItemStateListener() {
            @Override
            public void onItemViewClick(View itemView, int position) {
                // Ignores clicks with no valid position or before any episodes have loaded.
                if (position < 0 || audioList.isEmpty()) return;
                // For a program that needs buying while no user is logged in, this resets
                // rxSubscriptions and registers a login handler that reloads the page; the click
                // then goes on to the checks below.
                if (programDetails != null && programDetails.needBuy() && !UserManager.isLoggedIn()) {
                    rxSubscriptions.unsubscribeAll();
                    rxSubscriptions.subscribe("login_success", message -> {
                        refreshData();
                    });

                }
                AudioPlayListBean bean = audioList.get(position);
                // An episode that must be bought and is not yet owned goes to purchase instead of
                // playback. Without a login, the login screen opens first, and a successful login
                // opens the purchase and reloads.
                if (bean.needBuy() && bean.notBought()) {
                    if (!UserManager.isLoggedIn()) {
                        ActivityLauncher.startActivity(context, LoginActivity.class);
                        rxSubscriptions.unsubscribeAll();
                        rxSubscriptions.subscribe("login_success", message -> {
                            buyAudio(bean, programDetails);
                            refreshData();
                        });
                        return;
                    }
                    buyAudio(bean, programDetails);
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putInt("to_play_details_from_key", 1);
                // If this exact episode is already playing and the player's queue has as many
                // items as audioList, only the player screen opens. Otherwise the queue is rebuilt
                // from this row. Example: the queue was built from 20 items and a second page
                // brought audioList to 40, so playback restarts with all 40.
                if (PlayerManager.getInstance().isPlaying() && PlayerManager.getInstance().getCurrentMediaSource().getMediaSourceId().equals(audioList.get(position).getId()) && PlayerManager.getInstance().getCurrentPlayList().getiMediaSources().size() == audioList.size()) {
                    ActivityLauncher.startActivityWithExtras(context, MediaPlayerDetailsActivity.class, bundle);
                } else {
                    playAudioAt(position);
                    ActivityLauncher.startActivityWithExtras(context, MediaPlayerDetailsActivity.class, bundle);
                }
                MobclickAgent.onEvent(context, "program_item");
            }

            @Override
            public void onItemViewFocusChanged(boolean hasFocus, View itemView, int position) {


            }
        });

        // Each load-more raises pageNum before requesting; handleList or onFailure lower it again
        // on an empty or failed page.
        loadMoreListener = new EndlessScrollListener() {
            @Override
            public void onLoadMore(RecyclerView recyclerView) {
                pageNum += 1;
                loadAudioList();
            }
        };

        rvAlbumView.setSelectedScale(1.001f);
        rvAlbumView.addOnScrollListener(loadMoreListener);
        // Enter on the play button always starts from the first episode, whichever label it shows;
        // with an empty list the key is consumed and nothing happens.
        tvAlbumPlay.setOnKeyListener((v, keyCode, event) -> {
            if (KeyEventUtils.isEnterKeyPress(keyCode, event)) {
                if (audioList.isEmpty()) {
                    return true;
                }
                playAudioAt(0);
                MobclickAgent.onEvent(context, "program_playbutton");
                return true;
            }
            return false;
        });
        // Hidden until the details response shows that a purchase is offered.
        tvNowBuy.setVisibility(View.GONE);
        tvNowBuy.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (KeyEventUtils.isEnterKeyPress(keyCode, event)) {
                    // Without a login, the purchase screen is deferred until the login event
                    // arrives, then the page reloads.
                    if (!UserManager.isLoggedIn()) {
                        ActivityLauncher.startActivity(context, LoginActivity.class);

                        rxSubscriptions.unsubscribeAll();
                        rxSubscriptions.subscribe("login_success", message -> {
                            PaidActivity.start(context, programDetails);
                            refreshData();
                        });

                        return true;
                    }
                    // Whatever PaidActivity.start returns is used as the key-consumed flag.
                    return PaidActivity.start(context, programDetails);
                }
                return false;
            }
        });
        // Enter toggles the subscription in the local database, updates the label and toast, then
        // syncs to the server only for a logged-in user.
        tvAlbumSub.setOnKeyListener((v, keyCode, event) -> {
            if (KeyEventUtils.isEnterKeyPress(keyCode, event)) {
                if (programDetails == null) return true;
                SubscribeEntity subscribeEntity = PlayRecordUtil.getSubscribeEntity(programId);
                if (subscribeEntity != null) {
                    // State 1 is shown as subscribed: pressing turns 1 into 4 and any other stored
                    // state into 1.
                    if (subscribeEntity.getSub_state() == 1) {
                        subscribeEntity.setSub_state(4);
                        ToastUtils.showSafeToastRes(R.string.un_sub_success);
                        tvAlbumSub.setText("订阅");
                    } else {
                        subscribeEntity.setSub_state(1);
                        ToastUtils.showSafeToastRes(R.string.sub_success);
                        tvAlbumSub.setText("已订阅");
                    }
                    AppDataBase.getInstance().getSubscribeDao().update(subscribeEntity);
                } else {
                    // First subscription creates a record in state 1 from the loaded details; the
                    // user id is filled only when someone is logged in.
                    subscribeEntity = new SubscribeEntity();
                    subscribeEntity.setProgram_id(programId);
                    subscribeEntity.setSub_state(1);
                    subscribeEntity.setTitle(programDetails.getProgramName());
                    subscribeEntity.setProgram_logo(programDetails.getImg370_370());
                    subscribeEntity.setParam1(programDetails.getIsFree());
                    if (UserManager.isLoggedIn()) {
                        subscribeEntity.setUser_id(UserManager.getCurrentUser().getUid());
                    }
                    AppDataBase.getInstance().getSubscribeDao().insert(subscribeEntity);
                    ToastUtils.showSafeToastRes(R.string.sub_success);
                    tvAlbumSub.setText("已订阅");
                }

                if (UserManager.isLoggedIn()) {
                    // The sync call gets a one-item list holding just the changed record.
                    List<SubscribeEntity> subscribeEntities = new ArrayList<>(1);
                    subscribeEntities.add(subscribeEntity);
                    UserManager.syncSubscribeStatus(subscribeEntities);
                }
                MobclickAgent.onEvent(context, "program_subscribe");
                return true;
            }
            return false;
        });

        // Initial label comes from the local subscription record.
        if (PlayRecordUtil.isSubscribed(programId)) {
            tvAlbumSub.setText("已订阅");
        } else {
            tvAlbumSub.setText("订阅");
        }

        // Registers for play-state callbacks; onDestroy removes it.
        PlayerManager.getInstance().addListener(this);
        // On a connectivity change, reloads from page 1 only if the details or the first page
        // never arrived.
        rxSubscriptions.subscribe(ConnectivityManager.CONNECTIVITY_ACTION, message -> {
            if (null == programDetails
                    || audioList.isEmpty()) {
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
                pageNum = 1;
                loadProgramDetails();
                loadAudioList();
            }
        });
        // Details and first page load in parallel; only a successful details response ends the
        // loading state.
        loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        loadProgramDetails();
        loadAudioList();
    }

    /**
     * 点击或者按压播放
     */
    private void playAudioAt(int position) {
        // The queue is every episode loaded so far, not just the current page, starting at the
        // given position.
        List<IMediaSource> mediaSources = new ArrayList<>();
        for (AudioPlayListBean bean : audioList) {
            mediaSources.add(UserManager.toAudioMediaEntity(bean));
        }
        PlayListBean playListBean = new PlayListBean(mediaSources, position);
        PlayerManager.getInstance().playList(playListBean);
    }

    private void loadProgramDetails() {
        // Fetches the program details for the current user and fills the header; the request is
        // held in rxSubscriptions.
        rxSubscriptions.add(Api.getService(1, FMApiService.class)
                .getProgramDetailsData(programId, UserManager.getCurrentUid())
                .compose(RxSchedulers.ioMainTransformer())
                .compose(RxResultHelper.<ProgramDetailsBean>handleResult())
                .subscribeWith(new ProgressObserver<ProgramDetailsBean>(context, false) {

                    @Override
                    protected void onSuccess(ProgramDetailsBean programDetailsBean) {
                        if (null != programDetailsBean) {
                            programDetails = programDetailsBean;
                            // Whole-program sale shows "buy now" until bought and then hides the
                            // button; per-episode sale always shows the whole-book label. When no
                            // purchase is needed the button keeps its current visibility.
                            if (programDetails.needBuy()) {
                                if (programDetails.saleAsWhole()) {
                                    if (programDetails.isBought()) {
                                        tvNowBuy.setVisibility(View.GONE);
                                    } else {
                                        tvNowBuy.setVisibility(View.VISIBLE);
                                        tvNowBuy.setText("立即购买");
                                    }
                                } else {
                                    tvNowBuy.setVisibility(View.VISIBLE);
                                    tvNowBuy.setText("整本购买");
                                }
                            }
                            // Success ends the loading state even if the episode list has not
                            // arrived yet.
                            loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                            ImageLoader.loadImage(context, roundAlbumImg, programDetailsBean.getImg370_370());
                            tvAlbumTitle.setText(programDetailsBean.getProgramName());
                            boolean priceHidden = true;
                            if ("2".equals(isFree)) {
                                tvPriceNum.setVisibility(View.VISIBLE);

                                // Two-decimal price in the default locale: the whole-program
                                // price, or the per-episode price with a per-episode suffix.
                                // Example: 9.9 becomes "9.90" followed by the currency label.
                                String priceStr = programDetails.saleAsWhole() ? String.format("%.2f", programDetails.getProgramSaleResourcePrice())
                                        + "凤凰币" : String.format("%.2f", programDetails.getResourceSaleResourcePrice())
                                        + "凤凰币/每期";
                                // Adds a second line with the update info at 75% text size.
                                Spanny spanny = new Spanny(priceStr).append("\n");
                                spanny.appendWithSpan(programDetails.getUpdateInfo(),
                                        new RelativeSizeSpan(0.75f));
                                tvPriceNum.setText(spanny);

                                priceHidden = false;
                            }
                            tvAlbumIntroduce.setEllipsize(TextUtils.TruncateAt.END);
                            // The introduction gets 10 lines when there is no price block and 5
                            // when there is.
                            tvAlbumIntroduce.setMaxLines(priceHidden ? 10 : 5);
                            tvAlbumIntroduce.setText(programDetailsBean.getProgramDetails());
                        } else {
                            // A null body counts as an error, like a failed request.
                            loadingTip.setLoadingTip(LoadingTip.LoadStatus.error);
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        ToastUtils.showSafeToast(message);
                        loadingTip.setLoadingTip(LoadingTip.LoadStatus.error);
                    }

                    private void onPaySuccess(PaySuccessMessage message) throws Exception {
                        // Matches the paid program by id, ignoring case, before reloading and
                        // confirming.
                        if (programDetails.getId() != null && programDetails.getId().equalsIgnoreCase(message.getProgramId())) {
                            refreshData();
                            ToastUtils.showSafeToast("购买成功");
                        }
                    }
                }));
    }

    private void loadAudioList() {
        Observable<BaseRespose<String>> observable;
        Map<String, String> requestParams = new HashMap<>();
        // The paid endpoint takes the user id and a fixed page size of 20; the free endpoint takes
        // the id under another key and no page size.
        if ("2".equals(isFree)) {
            requestParams.put("programId", programId);
            requestParams.put("userId", UserManager.getCurrentUid());
            requestParams.put("pageSize", String.valueOf(20));
            requestParams.put("pageNum", String.valueOf(pageNum));
            requestParams.put("type", String.valueOf(1));
            observable = Api.getService(1, FMApiService.class)
                    .getPayResourceList(requestParams);
        } else {
            requestParams.put("pid", programId);
            requestParams.put("pageNum", String.valueOf(pageNum));
            requestParams.put("type", String.valueOf(1));
            observable = Api.getService(1, FMApiService.class)
                    .getProgramAudioList(requestParams);
        }


        rxSubscriptions.add(observable
                .compose(RxSchedulers.ioMainTransformer())
                .compose(RxResultHelper.<String>handleResult())
                .subscribeWith(new ProgressObserver<String>(context, false) {
                    @Override
                    protected void onFailure(String message) {
                        // Rolls back a failed later page so the next scroll asks for the same page
                        // again; a failed first page leaves the list unchanged.
                        if (pageNum > 1) {
                            pageNum -= 1;
                            loadMoreListener.setLoading(false);
                        }
                    }

                    @Override
                    protected void onSuccess(String json) {
                        handleList(json);
                    }

                    protected void handleList(String json) {
                        // An empty body is ignored and pageNum is not changed.
                        if (TextUtils.isEmpty(json)) {
                            return;
                        }
                        // The body is a JSON object whose "list" field holds the episode array; a
                        // missing list is treated as empty.
                        List<AudioPlayListBean> list = JSONArray.parseArray(JSON.parseObject(json).getString("list"), AudioPlayListBean.class);
                        if (list == null) list = new ArrayList<>();
                        // The first page replaces the whole list, and a later page is appended.
                        if (pageNum == 1) {
                            audioList.clear();
                            audioList.addAll(list);
                            adapter.setNewData(audioList);
                            if (scrollToTopPending) {
                                rvAlbumView.scrollToPosition(0);
                                rvAlbumView.setItemSelected(0);
                                scrollToTopPending = false;
                            }

                            // The play button reads "continue" only when the first episode has a
                            // history record that is not finished; an empty page or no record
                            // gives "play all".
                            AudioMediaEntity entity = list.isEmpty() ? null
                                    : AppDataBase.getInstance().getHistoricalRecordDao().getByAudioId(list.get(0).getId());
                            if (entity != null && entity.getAlready_play_length() < entity.getDuration()) {
                                tvAlbumPlay.setText("继续播放");
                            } else {
                                tvAlbumPlay.setText("全部播放");
                            }
                        } else {
                            // An empty later page means the end: load-more is switched off and
                            // pageNum goes back to the last page that had items.
                            if (list.isEmpty()) {
                                loadMoreListener.setLoading(false);
                                loadMoreListener.setHasMore(false);
                                pageNum -= 1;
                            } else {
                                loadMoreListener.setLoading(false);
                                adapter.addData(list);
                            }
                        }
                    }
                }));
    }

    @Override
    public void onProgress(long progress, long duration) {

    }

    @Override
    public void onBuffering() {

    }

    @Override
    public void onPaused() {
        // Redraws every row so the now-playing highlight follows the player.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onIdle() {

    }

    @Override
    public void onPlaying() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onEnded() {

    }

    @Override
    public void onMediaSourceChanged(IMediaSource mediaSource) {
        // A null source is ignored; rows are redrawn only when the new source belongs to this
        // program.
        if (mediaSource == null) return;
        if (mediaSource.getProgramId().equals(programId)) {
            adapter.notifyDataSetChanged();
        }
        // A source with no URL is treated as one that must be bought; the dialog is shown only
        // while this screen is in front.
        if (TextUtils.isEmpty(mediaSource.getMediaSourceUrl())) {//需要购买
            if (resumed) {
                showNeedBuyDialog();
            }
        }
    }

    /**
     * Runs on pause, while login or purchase screens are on top. It swaps its own earlier handlers
     * for a login reload and a reload on a successful payment for this program; the screen's other
     * handlers and loads are kept apart in rxSubscriptions.
     */
    private void subscribeEvents() {
        // Clearing first means repeated pauses replace these two handlers instead of stacking
        // copies.
        pauseSubscriptions.unsubscribeAll();
        pauseSubscriptions.subscribe("login_success", message -> {
            refreshData();
        });
        pauseSubscriptions.subscribe("pay_success", (PaySuccessMessage message) -> {
            if (programDetails.getId() != null && programDetails.getId().equalsIgnoreCase(message.getProgramId())) {
                refreshData();
                ToastUtils.showSafeToast("购买成功");
            }
        });
    }

    @Override
    protected void onResume() {
        // Set before super.onResume so that callbacks during resume already see the screen as in
        // front.
        resumed = true;
        super.onResume();
    }


    @Override
    protected void onPause() {
        resumed = false;
        // Runs on every pause, so the login and payment handlers are in place while another screen
        // is on top.
        subscribeEvents();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // pauseSubscriptions is kept apart from rxSubscriptions, so it is released here
        // explicitly.
        pauseSubscriptions.unsubscribeAll();
        // Stops player callbacks after the views are gone.
        PlayerManager.getInstance().removeListener(this);
        if (rvAlbumView != null) {
            rvAlbumView.removeOnScrollListener(loadMoreListener);
        }
    }

    private void refreshData() {
        // Details and list reload together; pageNum must be reset before loadAudioList because the
        // request reads it, and the flag makes the reloaded first page scroll to the top.
        loadProgramDetails();
        pageNum = 1;
        scrollToTopPending = true;
        loadAudioList();

    }

    private void buyAudio(AudioPlayListBean bean, ProgramDetailsBean programDetails) {
        // Does nothing when the episode or the details are missing, for example before the details
        // request has finished.
        if (bean == null || programDetails == null) {
            return;
        }
        // Whole-program episodes open the program purchase; the others open a purchase for just
        // this episode, passing its id and title.
        if (bean.saleAsWhole()) {
            PaidActivity.start(context, programDetails);
        } else {
            PaidActivity.startWithResource(context, programDetails, bean.getId(), bean.getTitle());
        }

    }

    private void showNeedBuyDialog() {
        // Single-button notice that the content must be bought; Enter on the button dismisses it.
        CommonFragmentDialog dialog = CommonFragmentDialog.newInstance();
        dialog.setViewCreator(new CommonFragmentDialog.OnCreateView() {
            @Override
            public void bindView(View view) {
                TextView text = view.findViewById(R.id.tips);
                TextView btnCancel = view.findViewById(R.id.btn_cancel);
                text.setText("本内容需付费才能收听，还需您先去购买。");
                btnCancel.setText("知道了");
                btnCancel.setOnKeyListener((v, keyCode, event) -> {
                    if (KeyEventUtils.isEnterKeyPress(keyCode, event)) {
                        dialog.dismiss();
                        return true;
                    }
                    return false;
                });
            }

            @Override
            public int getLayoutId() {
                return R.layout.one_item_dialog_layout;
            }
        });
        // Shown under the tag "need_buy".
        dialog.showSafely(context, "need_buy");
    }
}

/*
 * Shows the item the shared PlayerManager is playing, with previous, play/pause, next and buy
 * controls, a hidden play list panel that pages more items from the server, and a purchase flow.
 * initView picks the item from the player, or from the last played item saved in preferences, and
 * updatePlayerInfo draws it. Player callbacks then keep the button, progress and rows current. The
 * presenter loads program details and playlists and answers through the show* methods. playFrom
 * picks the paging endpoint, and mPresenter must exist before initView runs because initView calls
 * setView on it.
 */
package com.tortemex.tvfm.details;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alibaba.fastjson.JSONArray;
import com.fm.common.api.Api;
import com.fm.common.base.BaseActivity;
import com.fm.common.basebean.Message;
import com.fm.common.baserx.ProgressObserver;
import com.fm.common.baserx.RxResultHelper;
import com.fm.common.baserx.RxSchedulers;
import com.fm.common.commonutils.ActivityLauncher;
import com.fm.common.commonutils.DefaultPreferences;
import com.fm.common.commonutils.ImageLoader;
import com.fm.common.commonutils.ToastUtils;
import com.google.android.exoplayer2.util.Util;
import com.tortemex.tvfm.FMApiService;
import com.tortemex.tvfm.R;
import com.tortemex.tvfm.bean.AudioPlayListBean;
import com.tortemex.tvfm.bean.IMediaSource;
import com.tortemex.tvfm.bean.ProgramDetailsBean;
import com.tortemex.tvfm.bean.SpecialDetailsBean;
import com.tortemex.tvfm.db.entities.AudioMediaEntity;
import com.tortemex.tvfm.details.playlist.PlayListApi;
import com.tortemex.tvfm.details.playlist.PlayListRepository;
import com.tortemex.tvfm.details.playlist2.PlaylistUseCase;
import com.tortemex.tvfm.details.presentation.MediaPlayerDetailsPresenter;
import com.tortemex.tvfm.details.program.ProgramDetailsApi;
import com.tortemex.tvfm.details.program.ProgramDetailsRepository;
import com.tortemex.tvfm.details.programinfo.ProgramDetailsUseCase;
import com.tortemex.tvfm.login.LoginActivity;
import com.tortemex.tvfm.mediaplayer.AudioPlayViewStatusListener;
import com.tortemex.tvfm.mediaplayer.PlayerManager;
import com.tortemex.tvfm.paid.bean.PaySuccessMessage;
import com.tortemex.tvfm.paid.presentation.PaidActivity;
import com.tortemex.tvfm.utils.KeyEventUtils;
import com.tortemex.tvfm.utils.UserManager;
import com.tortemex.tvfm.widgets.CommonFragmentDialog;
import com.tortemex.tvfm.widgets.EndlessScrollListener;
import com.tortemex.tvfm.widgets.StartPlayView;
import com.tortemex.tvfm.widgets.TvRecyclerView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as both the presenter's View and the player's status listener; it registers with
 * PlayerManager in setKeyListeners and unregisters in onDestroy.
 */
public class MediaPlayerDetailsActivity extends BaseActivity implements MediaPlayerDetailsPresenter.View, AudioPlayViewStatusListener {

    @BindView(R.id.iv_bg_img)
    ImageView ivBgImg;
    @BindView(R.id.round_details_img)
    RoundedImageView roundedImageView;
    @BindView(R.id.iv_details_previous)
    ImageView ivPrevious;
    @BindView(R.id.iv_details_play_or_pause)
    ImageView ivPlayOrPause;
    @BindView(R.id.iv_details_next)
    ImageView ivNext;
    @BindView(R.id.iv_details_list)
    ImageView ivList;
    @BindView(R.id.tv_details_title)
    TextView tvTitle;
    @BindView(R.id.tv_details_tag)
    TextView tvTag;
    @BindView(R.id.rv_play_list)
    TvRecyclerView rvPlayList;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Filled with the player's current list; loadAudioPlayList appends to the player's list and
     * then notifies only the inserted range, while loadSpecialPlayList resets the adapter to the
     * whole list.
     */
    private BaseQuickAdapter playListAdapter;
    /**
     * Its onLoadMore pages the list; the load callbacks clear its loading flag and call
     * setHasMore(false) once a page comes back short or empty.
     */
    private EndlessScrollListener scrollListener;
    /**
     * Buffer and formatter shared by every call to ExoPlayer's Util.getStringForTime, which takes
     * milliseconds and writes into formatBuilder.
     */
    private Formatter formatter;
    private StringBuilder formatBuilder;
    /**
     * Defaults to 1 when the intent has no extra; any value other than 0, 1 or 2 leaves paging
     * with no endpoint, so scroll-end, Next and opening the panel load nothing.
     */
    private int playFrom = 0;//0 or 1: program play list; 2: special list
    private String specialId;
    private MediaPlayerDetailsPresenter mPresenter;

    @BindView(R.id.iv_details_buy)
    ImageView ivBuy;
    @BindView(R.id.program_selected)
    ImageView ivSelectImg;

    @BindView(R.id.progress)
    RelativeLayout progress;
    @BindView(R.id.progress_txt)
    TextView progress_txt;

    private CommonFragmentDialog buyDialog;
    /**
     * Set when the buy dialog sends a logged-out user to login; the login_success handler reads it
     * to decide whether to reload program details, then clears it.
     */
    private boolean pendingBuy = false;
    /**
     * The item on screen, taken from the player, from the saved last-played JSON, or from
     * onMediaSourceChanged; when it is null, updatePlayerInfo draws nothing.
     */
    private IMediaSource mediaSource;
    /**
     * Set by the pay_success handler and cleared again in onResume.
     */
    private boolean paySucceeded = false;

    @Override
    public void initView() {
        mPresenter.setView(this);
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
        playFrom = getIntent().getIntExtra("to_play_details_from_key", 1);
        // Read once here, so scroll-end and next page the special before the panel is opened.
        specialId = getIntent().getStringExtra("special_id_key");

        // Each row is bound by bindItemView, which reads the player's state as well as the item.
        playListAdapter = new BaseQuickAdapter<IMediaSource,BaseViewHolder>(R.layout.item_play_details_layout) {
            @Override
            protected void convert(@NonNull BaseViewHolder viewHolder, IMediaSource iMediaSource) {
                bindItemView(viewHolder, iMediaSource);
            }
        };

        rvPlayList.setSelectedScale(1.001f);
        rvPlayList.setScrollMode(TvRecyclerView.SCROLL_CENTER);
        rvPlayList.setLayoutManager(new LinearLayoutManager(context));
        rvPlayList.setAdapter(playListAdapter);

        scrollListener = new EndlessScrollListener() {
            @Override
            public void onLoadMore(RecyclerView recyclerView) {
                // Paging sends the id of the player's getLastPlayMediaSource as rid, so with no
                // play list or no such item there is no cursor and nothing is requested.
                if (PlayerManager.getInstance().getCurrentPlayList() == null || PlayerManager.getInstance().getCurrentPlayList().getLastPlayMediaSource() == null)
                    return;

                if (playFrom == 0 || playFrom == 1) {
                    loadAudioPlayList();
                } else if (playFrom == 2) {
                    loadSpecialPlayList();
                }
            }
        };
        rvPlayList.addOnScrollListener(scrollListener);

        rvPlayList.setOnItemStateListener(new TvRecyclerView.OnItemStateListener() {
            @Override
            public void onItemViewClick(View itemView, int position) {
                // Any row click closes the panel and moves focus back to the list button, even
                // when the position is negative or the row is already playing.
                rvPlayList.setVisibility(View.GONE);
                rvPlayList.clearFocus();
                ivList.requestFocus();
                if (position < 0)
                    return;
                // Clicking the row that is currently playing does nothing more, so playAt is not
                // called for it; a paused current row is still passed to playAt.
                if (PlayerManager.getInstance().isPlaying() && position == PlayerManager.getInstance().getCurrentPlayList().getPlayIndex())
                    return;
                if (PlayerManager.getInstance().getPlayer() != null) {
                    // The row position is used as the player index because the adapter shows the
                    // player's own list.
                    PlayerManager.getInstance().playAt(position);
                }
                MobclickAgent.onEvent(context, "player_list_episode");
            }

            @Override
            public void onItemViewFocusChanged(boolean gainFocus, View itemView, int position) {

            }
        });

        setKeyListeners();
        // With no live play list, the last played item stored as JSON in preferences is parsed so
        // the screen still has something to show, and the panel stays empty. Otherwise the
        // player's current item and its full list are shown.
        if (PlayerManager.getInstance().getCurrentPlayList() == null) {
            if (!TextUtils.isEmpty(DefaultPreferences.getString("last_play_audio_key"))) {
                mediaSource = JSON.parseObject(DefaultPreferences.getString("last_play_audio_key"), AudioMediaEntity.class);
            }
        }else{
            mediaSource = PlayerManager.getInstance().getCurrentMediaSource();
            playListAdapter.setNewData(PlayerManager.getInstance().getCurrentPlayList().getiMediaSources());
        }

        // Draws the item chosen above; the presenter is attached to the lifecycle only after the
        // view is ready.
        updatePlayerInfo();
        getLifecycle().addObserver(mPresenter);
    }

    /**
     * Requests the next page of up to 20 program items after the player's last item (type 1, with
     * the user id) and appends them to the player's list.
     */
    private void loadAudioPlayList(){
        if (PlayerManager.getInstance().getCurrentPlayList() == null || PlayerManager.getInstance().getCurrentPlayList().getLastPlayMediaSource() == null) {
            return;
        }
        Map<String, String> paramMap = new HashMap<>();
        // pid comes from the item on screen and rid from the player's last item; num sets the page
        // size that the short-page check below compares with.
        paramMap.put("pid", mediaSource.getProgramId());
        paramMap.put("num", String.valueOf(20));
        paramMap.put("rid", PlayerManager.getInstance().getCurrentPlayList().getLastPlayMediaSource().getMediaSourceId());
        paramMap.put("type", String.valueOf(1));
        paramMap.put("userId", UserManager.getCurrentUid());

        rxSubscriptions.add(Api.getService(1, FMApiService.class).getProPlayList(paramMap)
                .compose(RxSchedulers.ioMainTransformer())
                .compose(RxResultHelper.handleResult())
                .subscribeWith(new ProgressObserver<String>(context, false) {

                    @Override
                    protected void onSuccess(String realJson) {
                        parsePlayList(realJson);
                    }

                    protected void parsePlayList(String realJson) {
                        if (!TextUtils.isEmpty(realJson)) {
                            JSONObject dataJsonObj = JSON.parseObject(realJson);
                            // Only resourceList of the data object is read; a null or empty result
                            // goes to the else branch.
                            List<AudioPlayListBean> audioList = JSONArray.parseArray(dataJsonObj.getString("resourceList"), AudioPlayListBean.class);
                            if (audioList != null && !audioList.isEmpty()) {
                                List<IMediaSource> sources = new ArrayList<>();
                                for (AudioPlayListBean bean : audioList) {
                                    sources.add(UserManager.toAudioMediaEntity(bean));
                                }
                                if (PlayerManager.getInstance().getCurrentPlayList() != null) {
                                    PlayerManager.getInstance().getCurrentPlayList().addIMediaSources(sources);
                                    // New items are appended to the player's list, so the inserted
                                    // range starts at the old size. For example, 20 loaded plus 20
                                    // fetched gives a size of 40, so rows 20 to 39 are inserted.
                                    playListAdapter.notifyItemRangeInserted(PlayerManager.getInstance().getCurrentPlayList().getiMediaSources().size() - audioList.size(), audioList.size());
                                }
                                // Clearing loading lets the listener ask again. A page shorter
                                // than the requested 20, for example 12 items, marks the end with
                                // setHasMore(false).
                                scrollListener.setLoading(false);
                                if (audioList.size() < 20) {
                                    scrollListener.setHasMore(false);
                                }
                            } else {
                                // The no-more toast appears only when more than 20 items are
                                // already loaded, so an empty page after the first page ends
                                // without a message.
                                if (PlayerManager.getInstance().getCurrentPlayList() != null && PlayerManager.getInstance().getCurrentPlayList().getiMediaSources() != null && PlayerManager.getInstance().getCurrentPlayList().getiMediaSources().size() > 20) {
                                    ToastUtils.showSafeToastRes(R.string.no_more_audio);
                                }
                                scrollListener.setHasMore(false);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        ToastUtils.showSafeToast(msg);
                        scrollListener.setLoading(false);
                    }
                }));
    }

    /**
     * Same paging for special lists, keyed by the specialId read in initView; it sends no type and
     * no user id.
     */
    private void loadSpecialPlayList() {
        if (PlayerManager.getInstance().getCurrentPlayList() == null || PlayerManager.getInstance().getCurrentPlayList().getLastPlayMediaSource() == null) {
            return;
        }

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("sid", specialId);
        paramMap.put("num", String.valueOf(20));
        paramMap.put("rid", PlayerManager.getInstance().getCurrentPlayList().getLastPlayMediaSource().getMediaSourceId());

        rxSubscriptions.add(Api.getService(1, FMApiService.class).getSpecialListByLastId(paramMap)
                .compose(RxSchedulers.ioMainTransformer())
                .compose(RxResultHelper.handleResult())
                .subscribeWith(new ProgressObserver<String>(context, false) {

                    @Override
                    protected void onSuccess(String realJson) {
                        parseSpecialList(realJson);
                    }

                    protected void parseSpecialList(String realJson) {
                        if (!TextUtils.isEmpty(realJson)) {
                            JSONObject dataJsonObj = JSON.parseObject(realJson);
                            List<SpecialDetailsBean.ResourceListBean> resources = JSONArray.parseArray(dataJsonObj.getString("resourceList"), SpecialDetailsBean.ResourceListBean.class);
                            if (resources != null && !resources.isEmpty()) {
                                List<IMediaSource> sources = new ArrayList<>();
                                for (SpecialDetailsBean.ResourceListBean bean : resources) {
                                    sources.add(toAudioMediaEntity(bean));
                                }
                                if (PlayerManager.getInstance().getCurrentPlayList() != null) {
                                    PlayerManager.getInstance().getCurrentPlayList().addIMediaSources(sources);
                                    // Unlike the program path, the selected item of the
                                    // TvRecyclerView is cleared and the adapter is reset to the
                                    // whole list, so every row is bound again.
                                    rvPlayList.setmSelectedItem(null);
                                    playListAdapter.setNewData(PlayerManager.getInstance().getCurrentPlayList().getiMediaSources());
                                }
                                scrollListener.setLoading(false);
                                if (resources.size() < 20) {
                                    scrollListener.setHasMore(false);
                                }
                            } else {
                                // An empty special page shows the no-more toast each time and
                                // leaves hasMore unchanged.
                                ToastUtils.showSafeToastRes(R.string.no_more_audio);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        // A failure is silent here; only the loading flag is cleared.
                        scrollListener.setLoading(false);
                    }
                }));
    }

    private void setKeyListeners() {
        // Enter on the list button opens the panel, shows its focus border, moves focus into it
        // and asks for the next page straight away.
        ivList.setOnKeyListener((v, keyCode, event) -> {
            if (KeyEventUtils.isEnterKeyPress(keyCode, event)){
                rvPlayList.setVisibility(View.VISIBLE);
                ivList.clearFocus();
                rvPlayList.getmFocusBorderView().setVisibility(View.VISIBLE);
                rvPlayList.requestFocus();
                if (playFrom == 0 || playFrom == 1) {
                    loadAudioPlayList();
                } else if (playFrom == 2) {
                    loadSpecialPlayList();
                }
                MobclickAgent.onEvent(context, "player_list");
                return true;
            }
            return false;
        });

        // Next plays the following item when the player has one. Otherwise it tells the user more
        // is loading and requests the next page instead of skipping, so the user presses again
        // once the page has arrived.
        ivNext.setOnKeyListener((v, keyCode, event) -> {
            if (KeyEventUtils.isEnterKeyPress(keyCode, event)){
                if (PlayerManager.getInstance().hasNext()) {
                    PlayerManager.getInstance().playNext();
                } else {
                    ToastUtils.showSafeToastRes(R.string.get_more_audio_ing);
                    if (playFrom == 0 || playFrom == 1) {
                        loadAudioPlayList();
                    } else if (playFrom == 2) {
                        loadSpecialPlayList();
                    }
                }
                MobclickAgent.onEvent(context, "player_next");
                return true;
            }
            return false;
        });

        ivPlayOrPause.setOnKeyListener((v, keyCode, event) -> {
            if (KeyEventUtils.isEnterKeyPress(keyCode, event)){
                PlayerManager.getInstance().togglePlayPause();
                MobclickAgent.onEvent(context, "player_playpause");
                return true;
            }
            return false;
        });

        ivPrevious.setOnKeyListener((v, keyCode, event) -> {
            if (KeyEventUtils.isEnterKeyPress(keyCode, event)){
                PlayerManager.getInstance().playPrevious();
                MobclickAgent.onEvent(context, "player_previous");
                return true;
            }
            return false;
        });

        // Logged-out users are sent to login with no pending buy. Logged-in users get the program
        // details loaded, and the presenter answers through the show* callbacks below.
        ivBuy.setOnKeyListener((v, keyCode, event) -> {
            if (KeyEventUtils.isEnterKeyPress(keyCode, event)){
                if (!UserManager.isLoggedIn()) {
                    ActivityLauncher.startActivity(context, LoginActivity.class);
                } else {
                    mPresenter.loadProgramDetails(mediaSource.getProgramId(), mediaSource, UserManager.getCurrentUser().getUid());
                }
                return true;
            }
            return false;
        });

        // Paired with removeListener in onDestroy, so player callbacks stop reaching this screen
        // once it is destroyed.
        PlayerManager.getInstance().addListener(this);
    }

    /**
     * Item durations here are in seconds: they go to the bar as they are and are multiplied by
     * 1000 for the text. For example, 95 s played of 600 s gives a bar of 95 of 600 and the text
     * 1:35/10:00. onProgress receives milliseconds instead.
     */
    private void updatePlayerInfo() {
        if (mediaSource == null)
            return;

        ImageLoader.loadBlurredImage(context, ivBgImg, mediaSource.getLargeImageUrl());
        tvTitle.setText(mediaSource.getContent());
        tvTag.setText(mediaSource.getProgramName());
        ImageLoader.loadImage(context, roundedImageView, mediaSource.getSmallImageUrl());

        progressBar.setMax((int) mediaSource.getDuration());
        progressBar.setProgress((int) mediaSource.getAlreadyPlayDuration());
        // A negative duration is clamped to 0 for the text only; the bar max above gets the raw
        // value.
        long duration = mediaSource.getDuration() < 0 ? 0 : mediaSource.getDuration();
        tvProgress.setText(Util.getStringForTime(formatBuilder, formatter, mediaSource.getAlreadyPlayDuration()*1000) + "/" + Util.getStringForTime(formatBuilder, formatter, duration*1000));

        if (PlayerManager.getInstance().isPlaying()) {
            ivPlayOrPause.setBackgroundResource(R.drawable.select_play_details_playing_icon);
        } else {
            ivPlayOrPause.setBackgroundResource(R.drawable.select_play_details_pause_icon);
        }

        // An item with no URL counts as needing purchase, so the buy button is shown and the buy
        // dialog opens. With a URL, any open dialog is closed. This runs on every item change, so
        // moving to an unbought item brings up the dialog.
        ivBuy.setVisibility(TextUtils.isEmpty(mediaSource.getMediaSourceUrl()) ? View.VISIBLE : View.INVISIBLE);
        if (TextUtils.isEmpty(mediaSource.getMediaSourceUrl()))
            showBuyDialog();
        else
            dismissBuyDialog();

        // The selected marker is hidden only when isFree equals "1" in any case; null or any other
        // value shows it.
        ivSelectImg.setVisibility("1".equalsIgnoreCase(mediaSource.getIsFree()) ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Each state callback swaps the play button icon and rebinds every row, because bindItemView
     * marks the playing row from the player's state; onBuffering changes nothing.
     */
    @Override
    public void onPaused() {
        ivPlayOrPause.setBackgroundResource(R.drawable.select_play_details_pause_icon);
        playListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBuffering() {

    }

    @Override
    public void onPlaying() {
        ivPlayOrPause.setBackgroundResource(R.drawable.select_play_details_playing_icon);
        playListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onIdle() {
        ivPlayOrPause.setBackgroundResource(R.drawable.select_play_details_pause_icon);
        playListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onEnded() {
        ivPlayOrPause.setBackgroundResource(R.drawable.select_play_details_pause_icon);
        playListAdapter.notifyDataSetChanged();
    }

    /**
     * Values arrive in milliseconds and the bar works in seconds, matching updatePlayerInfo. For
     * example, 125000 of 300000 gives a bar of 125 of 300 and the text 2:05/5:00.
     */
    @Override
    public void onProgress(long currentProgress, long totalDuration) {
        progressBar.setMax((int) (totalDuration / 1000));
        progressBar.setProgress((int) (currentProgress / 1000));
        totalDuration = totalDuration < 0 ? 0 : totalDuration;
        tvProgress.setText(Util.getStringForTime(formatBuilder, formatter, currentProgress) + "/" + Util.getStringForTime(formatBuilder, formatter, totalDuration));
    }

    /**
     * A null item is ignored, so the last item stays on screen.
     */
    @Override
    public void onMediaSourceChanged(IMediaSource iMediaSource) {
        if (iMediaSource == null)
            return;
        mediaSource = iMediaSource;
        updatePlayerInfo();
        playListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PlayerManager.getInstance().removeListener(this);
        if (rvPlayList != null) {
            rvPlayList.removeOnScrollListener(scrollListener);
        }
    }

    /**
     * Builds a playable entry from a special-list resource. The URL is the first audio file's path
     * and is left unset when the resource has no audio, which updatePlayerInfo then treats as
     * needing purchase. The play position starts at 0.
     */
    private AudioMediaEntity toAudioMediaEntity(SpecialDetailsBean.ResourceListBean bean) {
        AudioMediaEntity entity = new AudioMediaEntity();
        entity.setAudio_id(bean.getId());
        if (bean.getAudiolist() != null && !bean.getAudiolist().isEmpty()) {
            entity.setAudio_url(bean.getAudiolist().get(0).getFilePath());
        }
        entity.setAlreadyPlayDuration(0);
        entity.setProgramid(bean.getProgramId());
        entity.setProgramName(bean.getProgramName());
        entity.setTitle(bean.getTitle());
        entity.setSmallImage(bean.getImg194_194());
        entity.setLargeImage(bean.getImg640_640());
        return entity;
    }

    /**
     * Builds the program-details and playlist use cases, each over its own repository and API, and
     * hands both to the presenter that initView attaches.
     */
    @Override
    public void initPresenter() {
        ProgramDetailsUseCase programDetailsUseCase = new ProgramDetailsUseCase(new ProgramDetailsRepository(new ProgramDetailsApi()), null, null);
        PlaylistUseCase playlistUseCase = new PlaylistUseCase(new PlayListRepository(new PlayListApi()), null, null);
        mPresenter = new MediaPlayerDetailsPresenter(programDetailsUseCase, playlistUseCase);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_media_player_details;
    }

    /**
     * Back first closes an open panel, hides its border and returns focus to the list button; only
     * a second Back reaches the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if (rvPlayList.getVisibility() == View.VISIBLE) {
                rvPlayList.clearFocus();
                rvPlayList.setVisibility(View.GONE);
                rvPlayList.getmFocusBorderView().setVisibility(View.GONE);
                ivList.requestFocus();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * While the panel is visible, left and right presses are consumed before any view sees them,
     * so focus stays in the vertical list.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
                    || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (rvPlayList != null && rvPlayList.getVisibility() == View.VISIBLE){
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Shows or hides the loading overlay with its fixed message; INVISIBLE keeps its space in the
     * layout.
     */
    @Override
    public void showLoading(boolean show) {
        if (show) {
            progress.setVisibility(View.VISIBLE);
            progress_txt.setText("正在读取专辑信息");
        } else {
            progress.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void showProgramDetails(ProgramDetailsBean data) {
        // Opens the purchase screen with the details of the whole program.
        PaidActivity.start(this, data);
    }

    @Override
    public void showProgramDetailsWithSource(ProgramDetailsBean data, IMediaSource mediaSource) {
        // Opens the purchase screen with the details plus the given item's id and content.
        PaidActivity.startWithResource(this, data, mediaSource.getMediaSourceId(), mediaSource.getContent());
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showSafeToast(msg);
    }

    /**
     * Only asks the presenter for the playlist for these ids; the result comes back through
     * showPlaylist.
     */
    private void requestBuy(String programId, String resourceId, String userId) {
        mPresenter.loadPlaylist(programId, resourceId, userId);
    }

    @Override
    public void showPlaylist(String programId, String resourceId, List<AudioPlayListBean> data) {
        // Passes the loaded list to PlayerManager.updatePlayList together with the ids it was
        // requested for.
        PlayerManager.getInstance().updatePlayList(programId, resourceId, data);
    }

    /**
     * Picks one display type per row. 1 is playing now, 2 is free, 3 is an unbought item sold as a
     * whole (lock icon), 4 is a bought whole, 5 is an unbought single item (price label), 6 is a
     * bought single item (purchased label), and 0 covers rows without an AudioPlayListBean or not
     * of type AudioMediaEntity.
     */
    private void bindItemView(@NonNull BaseViewHolder holder, IMediaSource entity) {
        TextView title = holder.getView(R.id.tv_item_play_details_content);
        title.setText(entity.getContent());
        StartPlayView startPlayView = holder.getView(R.id.item_list_play_view_status);
        startPlayView.setBackgroundResource(R.color.transparent);

        TextView state = holder.getView(R.id.item_album_buy_state);
        ImageView ivState = holder.getView(R.id.item_album_buy_lock);

        int type = 0;
        // The playing row is matched by id with the player's current item, and only while the
        // player is playing; the current item, when paused, falls through to its purchase state.
        if (PlayerManager.getInstance().isPlaying() && PlayerManager.getInstance().getCurrentMediaSource().getMediaSourceId().equals(entity.getMediaSourceId())){
            type = 1;
        } else if (entity instanceof AudioMediaEntity) {
            AudioPlayListBean bean = ((AudioMediaEntity)entity).getAudioPlayListBean();
            if (bean != null){
                if (bean.isFree()){
                    type = 2;
                } else if (bean.isBought()){
                    if (bean.saleAsWhole()){
                        type = 4;
                    }else {
                        type = 6;
                    }
                }else {
                    if (bean.saleAsWhole()){
                        type = 3;
                    }else {
                        type = 5;
                    }
                }
            }
        }

        // Every case sets each view's visibility and state explicitly, because recycled rows keep
        // whatever a previous binding left on them.
        switch (type){
            case 1: //正在播
                startPlayView.setVisibility(View.VISIBLE);
                startPlayView.setPlaying(true);
                state.setVisibility(View.INVISIBLE);
                ivState.setVisibility(View.INVISIBLE);
                break;

            case 2://免费的
                startPlayView.setVisibility(View.GONE);
                startPlayView.setPlaying(false);
                state.setVisibility(View.INVISIBLE);
                ivState.setVisibility(View.INVISIBLE);
                break;

            case 3: //未购买的收费专辑
                startPlayView.setVisibility(View.GONE);
                startPlayView.setPlaying(false);
                state.setVisibility(View.INVISIBLE);
                ivState.setVisibility(View.VISIBLE);
                break;

            case 4: //已购买的收费专辑
                startPlayView.setVisibility(View.GONE);
                startPlayView.setPlaying(false);
                ivState.setVisibility(View.INVISIBLE);

                state.setVisibility(View.INVISIBLE);
                break;

            case 5://未购买的收费节目
                {
                    startPlayView.setVisibility(View.GONE);
                    startPlayView.setPlaying(false);
                    ivState.setVisibility(View.INVISIBLE);

                    AudioMediaEntity entity1 = (AudioMediaEntity)entity;
                    // A negative price means unknown and shows a fixed label instead of a number;
                    // otherwise the price is formatted in the default locale before the unit text.
                    if (entity1.getAudioPlayListBean().getSaleResourcePrice() < 0) {
                        state.setText("价格未知");
                    } else {
                        state.setText(String.format(Locale.getDefault(), "%s%s", entity1.getAudioPlayListBean().getSaleResourcePrice(), "凤凰币"));
                    }
                    state.setTextColor(getResources().getColor(R.color.color_E14138));
                    state.setBackgroundResource(R.drawable.bg_no_purchase_shape);
                    state.setVisibility(View.VISIBLE);
                }
                break;

            case 6://已购买的收费节目
                startPlayView.setVisibility(View.GONE);
                startPlayView.setPlaying(false);
                ivState.setVisibility(View.INVISIBLE);

                state.setText("已购");
                state.setBackgroundResource(R.drawable.bg_purchased_shape);
                state.setTextColor(getResources().getColor(R.color.color_999999));
                state.setVisibility(View.VISIBLE);
                break;

            default: {
                startPlayView.setVisibility(View.GONE);
                startPlayView.setPlaying(false);
                state.setVisibility(View.INVISIBLE);
                ivState.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * A dialog is built only when none is showing, so repeated item changes don't stack dialogs.
     * buyDialog is set to null on every close path so the next unbought item can open a new one.
     */
    private void showBuyDialog() {
        if (buyDialog == null) {
            buyDialog = CommonFragmentDialog.newInstance();
            buyDialog.setViewCreator(new CommonFragmentDialog.OnCreateView() {
                @Override
                public int getLayoutId() {
                    return R.layout.exit_account_dialog_layout;
                }

                @Override
                public void bindView(View v) {
                    TextView tips = v.findViewById(R.id.tips);
                    TextView cancel = v.findViewById(R.id.btn_cancel);
                    TextView exit = v.findViewById(R.id.btn_exit);

                    tips.setText("本章节为收费章节，购买后即可畅听。");
                    // The logout dialog layout is reused: btn_cancel becomes the buy button and
                    // btn_exit the not-now button.
                    cancel.setText("立即购买");
                    exit.setText("暂不购买");

                    cancel.setOnKeyListener((button, keyCode, event) -> {
                        if (KeyEventUtils.isEnterKeyPress(keyCode, event)){
                            buyDialog.dismiss();
                            buyDialog = null;
                            // Logged-out users go to login with pendingBuy set, and the
                            // login_success handler then carries on with the purchase.
                            if (!UserManager.isLoggedIn()) {
                                ActivityLauncher.startActivity(context, LoginActivity.class);
                                pendingBuy = true;
                            } else {
                                mPresenter.loadProgramDetails(mediaSource.getProgramId(), mediaSource, UserManager.getCurrentUser().getUid());
                            }
                            return true;
                        }
                        return false;
                    });

                    exit.setOnKeyListener((button, keyCode, event) -> {
                        if (KeyEventUtils.isEnterKeyPress(keyCode, event)){
                            buyDialog.dismiss();
                            buyDialog = null;
                            return true;
                        }
                        return false;
                    });
                }

                private void retryPurchase(@NonNull Message messageEvent) throws Exception {
                    if (UserManager.getCurrentUser() != null) {
                        mPresenter.loadProgramDetails(mediaSource.getProgramId(), mediaSource, UserManager.getCurrentUser().getUid());
                        requestBuy(mediaSource.getProgramId(), mediaSource.getMediaSourceId(), UserManager.getCurrentUser().getUid());
                    }
                }
            });

            // Covers closes that don't go through either button, so a later showBuyDialog builds a
            // fresh dialog.
            buyDialog.setOnDismissListener(new CommonFragmentDialog.OnDismissListener() {
                @Override
                public void onDismissed() {
                    buyDialog = null;
                }
            });
            buyDialog.showSafely(context, "buy_tip");
        }
    }

    private void dismissBuyDialog() {
        if (buyDialog!=null){
            buyDialog.dismiss();
            buyDialog = null;
        }
    }

    @Override
    protected void onPause() {
        // The handlers are registered on pause, so they are in place while the login or purchase
        // screen started from here is in front.
        registerRxEvents();
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (paySucceeded) {
            paySucceeded = false;
        }
        super.onResume();
    }

    private void registerRxEvents() {
        // Called first so that each pause registers the two handlers afresh instead of adding to
        // earlier ones.
        rxSubscriptions.unsubscribeAll();

        rxSubscriptions.subscribe("pay_success", (PaySuccessMessage message) -> {
            ToastUtils.showSafeToast("购买成功");
            paySucceeded = true;
            // Without a resource id, the first item of the current play list stands in as rid. If
            // the list or item is missing, the NullPointerException is caught, rid stays null, and
            // the user is told to pick the album again.
            if (TextUtils.isEmpty(message.getResourceId())) {
                String rid = null;
                try {
                    rid = PlayerManager.getInstance().getCurrentPlayList().getiMediaSources().get(0).getMediaSourceId();
                } catch (NullPointerException e) {

                }
                if (TextUtils.isEmpty(rid)) {
                    ToastUtils.showSafeToast("播放列表构建错误，请重新选择专辑");
                    return;
                }
                requestBuy(message.getProgramId(), rid, UserManager.getCurrentUser().getUid());
            } else {
                requestBuy(message.getProgramId(), message.getResourceId(), UserManager.getCurrentUser().getUid());
            }
        });

        // After login, program details are reloaded only if a buy was pending and the item still
        // has no URL. The playlist is requested for the item's ids in every case, and pendingBuy
        // is cleared first.
        rxSubscriptions.subscribe("login_success", message -> {
            String pid = mediaSource.getProgramId();
            String mid = mediaSource.getMediaSourceId();
            if (TextUtils.isEmpty(mediaSource.getMediaSourceUrl()) && pendingBuy) {
                mPresenter.loadProgramDetails(mediaSource.getProgramId(), mediaSource, UserManager.getCurrentUser().getUid());
            }
            pendingBuy = false;
            requestBuy(pid, mid, UserManager.getCurrentUser().getUid());
        });
    }

    @Override
    public Context getContext() {
        return null;
    }
}

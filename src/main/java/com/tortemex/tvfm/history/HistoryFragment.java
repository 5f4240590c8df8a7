/*
 * Shows recently played audio in a horizontal grid of three rows. The records are read from the
 * app database off the main thread whenever the view is set up or the fragment resumes. Tapping an
 * item opens the player details screen, first starting the item as a one-entry playlist unless it
 * is already the only thing playing. The fragment registers as a PlayerManager listener, so
 * playback changes redraw the grid and move the playing marker. The historyItems list is shared by
 * the adapter and the click handler.
 */
package com.tortemex.tvfm.history;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fm.common.base.BaseFragment;
import com.fm.common.baserx.ProgressSubscriber;
import com.fm.common.commonutils.ActivityLauncher;
import com.fm.common.commonutils.ImageLoader;
import com.fm.common.commonutils.ScreenUtils;
import com.fm.common.commonwidget.LoadingTip;
import com.google.android.exoplayer2.util.Util;
import com.tortemex.tvfm.R;
import com.tortemex.tvfm.bean.IMediaSource;
import com.tortemex.tvfm.bean.PlayListBean;
import com.tortemex.tvfm.db.AppDataBase;
import com.tortemex.tvfm.db.entities.AudioMediaEntity;
import com.tortemex.tvfm.details.MediaPlayerDetailsActivity;
import com.tortemex.tvfm.mediaplayer.AudioPlayViewStatusListener;
import com.tortemex.tvfm.mediaplayer.PlayerManager;
import com.tortemex.tvfm.utils.UserManager;
import com.tortemex.tvfm.widgets.StartPlayView;
import com.tortemex.tvfm.widgets.TvRecyclerView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class HistoryFragment extends BaseFragment implements AudioPlayViewStatusListener {
    @BindView(R.id.fl_rv_root)
    FrameLayout flRoot;
    @BindView(R.id.recycler_view)
    TvRecyclerView recyclerView;
    @BindView(R.id.loading_view)
    LoadingTip loadingTip;
    /**
     * Backing list given to the adapter. loadHistory refills it in place, so the adapter and the
     * click handler read the same entries.
     */
    private List<AudioMediaEntity> historyItems = new ArrayList<>();
    private BaseQuickAdapter adapter;
    /**
     * Reused buffer and formatter for ExoPlayer's time strings, both created in initView before
     * any item is bound.
     */
    private StringBuilder formatBuilder;
    private Formatter formatter;
    /**
     * Grid height minus 16dp, computed on the first bind that sees a laid-out RecyclerView; it
     * stays zero until then.
     */
    private int listHeight;

    @Override
    protected int getLayoutId() {

        return R.layout.include_recyclerview;
    }

    @Override
    protected void initView() {
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());

        // 20dp on the left and top, 118dp at the bottom, and no right padding.
        flRoot.setPadding(ScreenUtils.dpToPx(20.0F), ScreenUtils.dpToPx(20.0F), 0, ScreenUtils.dpToPx(118.0F));


        recyclerView.setMain(true);
        adapter = new BaseQuickAdapter(R.layout.item_history_layout, historyItems) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, Object item) {
                bindItemView(helper, ((AudioMediaEntity) item));


            }

            protected void bindItemView(@NonNull BaseViewHolder helper, AudioMediaEntity item) {
                // Recomputed while zero or negative: an unmeasured view has height 0, which gives
                // 0 minus 16dp, so a later bind tries again.
                if (listHeight <= 0) {
                    listHeight = recyclerView.getHeight() - ScreenUtils.dpToPx(16.0F);

                }
                RoundedImageView icon = helper.getView(R.id.iv_item_hot_ranking_pic);
                TextView title = helper.getView(R.id.tv_item_hot_title);
                TextView category = helper.getView(R.id.tv_item_hot_tag);
                TextView time = helper.getView(R.id.tv_item_already_play_time);
                FrameLayout rlPic = helper.getView(R.id.rl_item_pic);
                StartPlayView playingView = helper.getView(R.id.item_start_playing_view);


                // The height left after 32dp is split into three row shares by integer division.
                // The picture frame is one share wide and the card 3.34 shares wide. Example: with
                // listHeight 632px and 32dp equal to 32px, a share is 200px and the card is 668px.
                helper.itemView.getLayoutParams().width = (int) ((listHeight - ScreenUtils.dpToPx(32.0F)) / 3 * 3.34);
                rlPic.getLayoutParams().width = (listHeight - ScreenUtils.dpToPx(32.0F)) / 3;
                ImageLoader.loadImage(context, icon, item.getLargeImageUrl());
                title.setText(item.getContent());
                category.setText(item.getProgramName());
                time.setVisibility(View.VISIBLE);
                // Played seconds at or past the total count as finished and show a fixed label.
                // Otherwise both values are multiplied by 1000 because getStringForTime takes
                // milliseconds, so 75 and 300 give "1:15/5:00".
                if (item.getAlreadyPlayDuration() >= item.getDuration()) {
                    time.setText("已播完");
                } else {
                    time.setText(Util.getStringForTime(formatBuilder, formatter, item.getAlreadyPlayDuration() * 1000L) + "/" +
                            Util.getStringForTime(formatBuilder, formatter, item.getDuration() * 1000L));
                }


                // The marker shows only while the player is playing and its current source id
                // equals this record's audio id. Recycled views can carry an old state, so both
                // branches set visibility and playing explicitly.
                if (PlayerManager.getInstance().isPlaying() && PlayerManager.getInstance().getCurrentMediaSource().getMediaSourceId().equals(item.getAudio_id())) {
                    playingView.setVisibility(View.VISIBLE);
                    playingView.setPlaying(true);
                } else {
                    playingView.setPlaying(false);
                    playingView.setVisibility(View.GONE);
                }
            }


        };

        // Three rows scrolling horizontally, matching the divide-by-three sizing in bindItemView.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.HORIZONTAL, false));

        recyclerView.setAdapter(adapter);
        recyclerView.setOnItemStateListener(new TvRecyclerView.OnItemStateListener() {
            @Override
            public void onItemViewClick(View itemView, int position) {

                // Ignores negative positions and taps that arrive while the list is empty.
                if (position < 0 || historyItems.isEmpty())
                    return;
                AudioMediaEntity programEntity = historyItems.get(position);
                if (programEntity == null) {
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putInt("to_play_details_from_key", 0);
                // Opens the details screen without touching playback only when this item is
                // playing and the current playlist holds exactly one source. A paused player,
                // another item or a longer playlist all lead to a fresh one-entry playlist first.
                if (PlayerManager.getInstance().isPlaying() && PlayerManager.getInstance().getCurrentMediaSource().getMediaSourceId().equals(programEntity.getAudio_id())
                        && PlayerManager.getInstance().getCurrentPlayList().getiMediaSources().size() == 1) {
                    ActivityLauncher.startActivityWithExtras(context, MediaPlayerDetailsActivity.class, bundle);
                } else {
                    List<IMediaSource> sourceList = new ArrayList<>();
                    // AudioMediaEntity is itself an IMediaSource, so the stored record is played
                    // directly.
                    sourceList.add(programEntity);
                    PlayListBean playlistBean = new PlayListBean(sourceList, 0);

                    PlayerManager.getInstance().playList(playlistBean);
                    UserManager.loadPlayList(programEntity.getProgramId(), programEntity.getAudio_id());
                    ActivityLauncher.startActivityWithExtras(context, MediaPlayerDetailsActivity.class, bundle);
                }
                // Sends an analytics event named history_item with the program name for every tap
                // that passes the guards, in either branch.
                HashMap<String, String> map = new HashMap<>(1);
                map.put("history_item_name", programEntity.getProgramName());
                MobclickAgent.onEvent(context, "history_item", map);

            }

            @Override
            public void onItemViewFocusChanged(boolean hasFocus, View itemView, int position) {

            }
        });

        // Paired with removeListener in onDestroy, so playback callbacks reach the fragment only
        // while it exists.
        PlayerManager.getInstance().addListener(this);

        loadHistory();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each resume so the grid reflects plays made while the fragment was not
        // visible.
        loadHistory();
    }

    private void loadHistory() {
        // The database read is emitted once and then completed, and the result arrives on the
        // Android main thread. The subscription is held in rxSubscriptions.
        rxSubscriptions.add(Flowable.create((FlowableEmitter<List<AudioMediaEntity>> emitter) -> {
                    emitter.onNext(AppDataBase.getInstance()
                            .getHistoricalRecordDao()
                            .getRecentRecords());
                    emitter.onComplete();
                }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<AudioMediaEntity>>(context, false) {

                    @Override
                    protected void onSuccess(List<AudioMediaEntity> audioMediaEntities) {
                        // Ends the loading state first. A null or empty result then switches to
                        // the empty state with a fixed message and leaves historyItems as it was.
                        loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                        if (audioMediaEntities == null || audioMediaEntities.isEmpty()) {
                            loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                            loadingTip.setTips("暂无历史内容");
                        } else {
                            // Cleared and refilled rather than reassigned, because the adapter and
                            // the click handler hold this same list object.
                            historyItems.clear();
                            historyItems.addAll(audioMediaEntities);
                            adapter.setNewData(historyItems);
                        }

                    }

                    @Override
                    protected void onFailure(String message) {
                        // Any failure shows the same empty-state message as an empty result.
                        loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                        loadingTip.setTips("暂无历史内容");
                    }
                }));
    }

    /**
     * Progress ticks are ignored, because the grid shows stored durations rather than the live
     * position.
     */
    @Override
    public void onProgress(long currentPosition, long mediaDuration) {

    }

    /**
     * Each state change that can move the playing marker redraws every item, since bindItemView
     * reads playback state at bind time.
     */
    @Override
    public void onPaused() {
        refreshAdapter();
    }

    @Override
    public void onPlaying() {
        refreshAdapter();
    }

    @Override
    public void onEnded() {
        refreshAdapter();
    }

    @Override
    public void onMediaSourceChanged(IMediaSource current) {
        refreshAdapter();
    }

    /**
     * Buffering does not change what the grid shows, so nothing is redrawn.
     */
    @Override
    public void onBuffering() {

    }

    @Override
    public void onIdle() {

    }

    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Unregisters before super.onDestroy, so the player stops calling refreshAdapter on a fragment
     * that is going away.
     */
    @Override
    public void onDestroy() {
        PlayerManager.getInstance().removeListener(this);
        super.onDestroy();
    }
}

/*
 * Shows one tab of the ranking screen: it fetches a ranking list for the type passed in its
 * arguments and displays it in a horizontal grid. The type decides the grid and the click action.
 * For "hotResourceList" and "praiseList" the items are audio that a click plays; for any other
 * type a click opens album details. Loaded items live in the rankings list, which the adapter
 * shares, so updates change that list in place. The fragment also listens to the player manager to
 * redraw audio rankings on playback changes, and reloads on a connectivity message while nothing
 * has loaded yet.
 */
package com.tortemex.tvfm.ranking;

import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fm.common.api.Api;
import com.fm.common.base.BaseFragment;
import com.fm.common.baserx.RxResultHelper;
import com.fm.common.baserx.RxSchedulers;
import com.fm.common.baserx.ProgressObserver;
import com.fm.common.commonutils.ActivityLauncher;
import com.fm.common.commonutils.ToastUtils;
import com.fm.common.commonwidget.LoadingTip;
import com.tortemex.tvfm.FMApiService;
import com.tortemex.tvfm.R;
import com.tortemex.tvfm.adapter.RankingAdapter;
import com.tortemex.tvfm.bean.IMediaSource;
import com.tortemex.tvfm.bean.PlayListBean;
import com.tortemex.tvfm.bean.RankingBean;
import com.tortemex.tvfm.db.entities.AudioMediaEntity;
import com.tortemex.tvfm.details.AlbumDetailsActivity;
import com.tortemex.tvfm.details.MediaPlayerDetailsActivity;
import com.tortemex.tvfm.mediaplayer.AudioPlayViewStatusListener;
import com.tortemex.tvfm.mediaplayer.PlayerManager;
import com.tortemex.tvfm.widgets.TvRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 榜单页的每个TAB页数据
 */
public class RankingChildFragment extends BaseFragment implements AudioPlayViewStatusListener {
    @BindView(R.id.recycler_view)
    TvRecyclerView rankingRecyclerView;
    @BindView(R.id.loading_view)
    LoadingTip loadingTip;
    private String rankingType;
    private List<RankingBean> rankings = new ArrayList<>();
    private RankingAdapter adapter;
    private GridLayoutManager layoutManager;

    /**
     * Use this to create the fragment: initView reads the type from these arguments and calls
     * getArguments() without a null check.
     */
    public static RankingChildFragment newInstance(String rankingType) {
        RankingChildFragment fragment = new RankingChildFragment();
        Bundle args = new Bundle();
        args.putString("ranking_type", rankingType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recyclerview;
    }

    @Override
    protected void initView() {
        // A missing type falls back to "hotResourceList".
        rankingType = getArguments().getString("ranking_type", "hotResourceList");
        if ("hotResourceList".equals(rankingType) || "praiseList".equals(rankingType)) {
            // In a horizontal grid the span count is the number of rows: three for the two audio
            // rankings, two for the rest.
            layoutManager = new GridLayoutManager(context, 3, GridLayoutManager.HORIZONTAL, false);
        } else {
            layoutManager = new GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false);
        }
        rankingRecyclerView.setMain(true);
        rankingRecyclerView.setLayoutManager(layoutManager);
        // The adapter is given the rankings list itself, which is why loaded data is copied into
        // it rather than assigned.
        adapter = new RankingAdapter(rankings, context, rankingRecyclerView, rankingType);
        rankingRecyclerView.setAdapter(adapter);
        setupViews();
    }

    private void setupViews() {
        // Paired with removeListener in onDestroy.
        PlayerManager.getInstance().addListener(this);
        rxSubscriptions.subscribe(ConnectivityManager.CONNECTIVITY_ACTION, message -> {
            // Reloads only while the list is still empty, so a tab that already shows data is not
            // refetched when the network changes, and a failed first load is retried on the next
            // connectivity message.
            if (rankings.isEmpty()) {
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
                loadRankingData();
            }
        });
        rankingRecyclerView.setOnItemStateListener(new TvRecyclerView.OnItemStateListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // Negative positions are ignored, because every later step indexes rankings with
                // position.
                if (position < 0)
                    return;
                Bundle bundle = new Bundle();
                if ("hotResourceList".equals(rankingType) || "praiseList".equals(rankingType)) {
                    bundle.putInt("to_play_details_from_key", 4);
                    // If the tapped item is the one already playing, the player screen opens
                    // without restarting playback.
                    if (PlayerManager.getInstance().isPlaying() && PlayerManager.getInstance().getCurrentMediaSource().getMediaSourceId()
                            .equals(rankings.get(position).getId())) {
                        ActivityLauncher.startActivityWithExtras(context, MediaPlayerDetailsActivity.class, bundle);
                    } else {
                        // A tapped item with no audio has nothing to play, as on the chosen page.
                        if (rankings.get(position).getAudiolist() == null || rankings.get(position).getAudiolist().isEmpty()) {
                            ToastUtils.showSafeToast("播放地址不能为空");
                            return;
                        }
                        List<IMediaSource> sources = new ArrayList<>();
                        int playIndex = 0;
                        // Builds the playlist from every item with audio, not just the tapped one.
                        // Example: items A (audio), B (none) and C (audio) with C tapped; at C,
                        // sources holds only A, so playIndex is 1, and C is then added at index 1.
                        for (RankingBean ranking : rankings) {
                            AudioMediaEntity source = new AudioMediaEntity();
                            source.setAudio_id(ranking.getId());
                            // the clicked item's place in the playlist, which lacks the skipped items
                            if (ranking == rankings.get(position))
                                playIndex = sources.size();
                            if (ranking.getAudiolist() == null || ranking.getAudiolist().isEmpty())
                                continue;
                            if (ranking.getAudiolist() != null && !ranking.getAudiolist().isEmpty()) {
                                // Only the first file of an item's audio list is played.
                                source.setAudio_url(ranking.getAudiolist().get(0).getFilePath());
                            }
                            // Every entry starts from zero playback progress.
                            source.setAlreadyPlayDuration(0);
                            source.setProgramid(ranking.getProgramId());
                            source.setProgramName(ranking.getProgramName());
                            source.setTitle(ranking.getTitle());
                            source.setSmallImage(ranking.getImg194_194());
                            source.setLargeImage(ranking.getImg640_640());
                            sources.add(source);
                        }
                        PlayListBean listBean = new PlayListBean(sources, playIndex);
                        PlayerManager.getInstance().playList(listBean);
                        ActivityLauncher.startActivityWithExtras(context, MediaPlayerDetailsActivity.class, bundle);
                    }
                } else {
                    bundle.putString("pid_key", rankings.get(position).getId());
                    ActivityLauncher.startActivityWithExtras(context, AlbumDetailsActivity.class, bundle);
                }
                // The click is counted in both branches, but not when an early return has left the
                // handler.
                HashMap<String, String> params = new HashMap<>(1);
                params.put("rank_program_name", rankings.get(position).getProgramName());
                MobclickAgent.onEvent(context, "rank_program", params);
            }

            @Override
            public void onItemViewFocusChanged(boolean hasFocus, View v, int position) {

            }
        });
        loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        loadRankingData();
    }

    private void loadRankingData() {
        rxSubscriptions.add(Api.getService(2, FMApiService.class).getRankingListData(rankingType, 1)
                .compose(RxSchedulers.ioMainTransformer())
                .compose(RxResultHelper.handleResult())
                .subscribeWith(new ProgressObserver<String>(context, false) {
                    @Override
                    protected void onSuccess(String s) {
                        parseRankings(s);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        // On failure the list stays empty, so the connectivity handler in
                        // setupViews can trigger another load.
                        loadingTip.setLoadingTip(LoadingTip.LoadStatus.error);
                    }

                    protected void parseRankings(String s) {
                        // The tip is set to finish first and then overridden with empty or error
                        // when there is nothing to show.
                        loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                        if (!TextUtils.isEmpty(s)) {
                            JSONObject object = JSON.parseObject(s);
                            // The payload is an object whose "list" field holds the array of
                            // rankings.
                            List<RankingBean> rankingList = JSON.parseArray(object.getString("list"), RankingBean.class);
                            if (rankingList != null && !rankingList.isEmpty()) {
                                // clear and addAll keep the same list object the adapter holds; a
                                // non-empty response replaces the old items entirely.
                                rankings.clear();
                                rankings.addAll(rankingList);
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty result leaves any previously loaded items in place.
                                loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                            }
                        } else {
                            loadingTip.setLoadingTip(LoadingTip.LoadStatus.error);
                        }
                    }
                })
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the player manager; without this, the manager would keep calling this
        // fragment and its adapter after destruction.
        PlayerManager.getInstance().removeListener(this);
    }

    @Override
    public void onProgress(long currentPosition, long duration) {

    }

    @Override
    public void onBuffering() {

    }

    @Override
    public void onPaused() {
        // Only audio rankings redraw on player events; album rankings do not react.
        if ("hotResourceList".equals(rankingType) || "praiseList".equals(rankingType))
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onPlaying() {
        if ("hotResourceList".equals(rankingType) || "praiseList".equals(rankingType))
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onIdle() {
        if ("hotResourceList".equals(rankingType) || "praiseList".equals(rankingType))
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onEnded() {
        if ("hotResourceList".equals(rankingType) || "praiseList".equals(rankingType))
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onMediaSourceChanged(IMediaSource mediaSource) {
        if ("hotResourceList".equals(rankingType) || "praiseList".equals(rankingType))
            adapter.notifyDataSetChanged();
    }
}

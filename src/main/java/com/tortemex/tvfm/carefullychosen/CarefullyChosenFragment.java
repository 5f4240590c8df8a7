/*
 * Shows the recommended tab: a sideways-scrolling grid of recommended items, two rows high, loaded
 * page by page, and a banner of at most ten audio notices. initView builds the grid and its
 * endless-scroll listener, registers the other listeners, then starts both requests. Each
 * successful page is added to the end of carefullyItems and reported to the adapter. pageNum steps
 * back when a later page fails or comes back empty. Item clicks are routed by item type to album
 * details, a web page or audio playback, while a banner click builds a play list from every
 * notice. As a player listener the fragment redraws the grid when playback state or the media
 * source changes.
 */
package com.tortemex.tvfm.carefullychosen;

import android.annotation.SuppressLint;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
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
import com.tortemex.tvfm.WebActivity;
import com.tortemex.tvfm.adapter.CarefullyChosenAdapter;
import com.tortemex.tvfm.bean.AudioPlayListBean;
import com.tortemex.tvfm.bean.CarefullyChosenBean;
import com.tortemex.tvfm.bean.IMediaSource;
import com.tortemex.tvfm.bean.PlayListBean;
import com.tortemex.tvfm.db.entities.AudioMediaEntity;
import com.tortemex.tvfm.details.AlbumDetailsActivity;
import com.tortemex.tvfm.details.MediaPlayerDetailsActivity;
import com.tortemex.tvfm.mediaplayer.AudioPlayViewStatusListener;
import com.tortemex.tvfm.mediaplayer.PlayerManager;
import com.tortemex.tvfm.utils.UserManager;
import com.tortemex.tvfm.widgets.RecyclerBanner;
import com.tortemex.tvfm.widgets.TvRecyclerView;
import com.tortemex.tvfm.widgets.EndlessScrollListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 精心推荐页面
 *
 */
public class CarefullyChosenFragment extends BaseFragment implements AudioPlayViewStatusListener {

    /**
     * CarefullyChosenFragment_ViewBinding fills these three fields from the layout and sets them
     * back to null on unbind, which is why onDestroy checks the grid for null.
     */
    @BindView(R.id.rv_carefully_list)
    TvRecyclerView mRvCarefullyList;
    @BindView(R.id.loading_view)
    LoadingTip loadingTip;
    @BindView(R.id.rv_notice)
    RecyclerBanner mRvNoticeView;

    /**
     * The adapter holds this same list. Pages are only added to its end, and click positions index
     * straight into it.
     */
    private List<CarefullyChosenBean> carefullyItems = new ArrayList<>();
    /**
     * Holds the banner notices, at most ten per response. Banner click positions index into this
     * list, and the whole list becomes the play list.
     */
    private List<AudioPlayListBean> noticeList = new ArrayList<>();
    private CarefullyChosenAdapter adapter; // 精心推荐Item 列表
    private EndlessScrollListener loadMoreListener;
    /**
     * The page being requested, starting at 1. It goes up before each load-more request and back
     * down when that page fails or is empty, so the next scroll asks for the same page number
     * again.
     */
    private int pageNum = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_carefully_chosen;
    }

    @Override
    protected void initView() {
        mRvCarefullyList.setMain(true);
        // With HORIZONTAL orientation the two spans are rows, so the grid scrolls sideways and
        // fills columns of two items.
        GridLayoutManager manager = new GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false);
        // The lookup reads adapter, which is assigned after this. It is only consulted during
        // layout, which runs once the adapter is set.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 该类型的Item 占满两行
                if (adapter.getItemViewType(position) == CarefullyChosenAdapter.TYPE_LARGE) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        mRvCarefullyList.setLayoutManager(manager);
        adapter = new CarefullyChosenAdapter(context, carefullyItems, mRvCarefullyList);
        mRvCarefullyList.setAdapter(adapter);

        // Each load-more trigger advances pageNum before sending the request. The response
        // handlers call setLoading(false) for pages above 1 so the listener can fire again.
        loadMoreListener = new EndlessScrollListener() {
            @Override
            public void onLoadMore(RecyclerView view) {
                pageNum++;
                loadCarefullyChosen();
            }
        };
        mRvCarefullyList.addOnScrollListener(loadMoreListener);

        // setListeners also puts loadingTip into its loading state before the first request is
        // sent.
        setListeners();     // 事件监听初始化

        loadCarefullyChosen();  // 加载精心推荐Tab数据

        // loadNotice reads pageNum, which is still 1 at this point.
        loadNotice();   // 加载通知数据
    }


    /**
     * 加载通知数据
     */
    private void loadNotice() {
        // Parameters are sent as strings. pageNum is read when this runs, and it runs only from
        // initView.
        Map<String, String> map = new HashMap<>();
        map.put("pid", "1716511");
        map.put("pageNum", String.valueOf(pageNum));
        map.put("type", String.valueOf(1));
        rxSubscriptions.add(Api.getService(1, FMApiService.class).getProgramAudioList(map)
                .compose(RxSchedulers.ioMainTransformer())
                .compose(RxResultHelper.handleResult())
                .subscribeWith(new ProgressObserver<String>(context, false) {
                    @Override
                    protected void onSuccess(String data) {
                        handleData(data);
                    }

                    protected void handleData(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            // The response is an object whose list field holds the notice array.
                            // An empty response string leaves the banner untouched.
                            List<AudioPlayListBean> list = JSONArray.parseArray(JSON.parseObject(s).getString("list"), AudioPlayListBean.class);
                            if (list != null) {
                                // Keeps only the first ten notices; for example, 25 returned keeps
                                // items 0 to 9.
                                if (list.size() > 10) {
                                    noticeList.addAll(list.subList(0, 10));
                                } else {
                                    noticeList.addAll(list);
                                }
                                mRvNoticeView.setItems(noticeList);
                            }
                        }
                    }

                    // A failed notice request shows no message, and the banner keeps whatever
                    // noticeList already holds.
                    @Override
                    protected void onFailure(String msg) {

                    }
                })
        );
    }

    /**
     * 获取精心推荐数据
     */
    private void loadCarefullyChosen() {
        // Requests page pageNum with 20 items per page. The first page and load-more pages are
        // handled differently in the callbacks below.
        rxSubscriptions.add(Api.getService(3, FMApiService.class).getCarefullyChosenData(pageNum, 20)
                .compose(RxSchedulers.ioMainTransformer())
                .compose(RxResultHelper.handleResult())
                .subscribeWith(new ProgressObserver<String>(context, false) {
                    @Override
                    protected void onSuccess(String data) {
                        handleData(data);
                    }

                    protected void handleData(String s) {
                        // The loading indicator is cleared on every success, even an empty one.
                        // The empty state can only appear for page 1.
                        loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                        if (!TextUtils.isEmpty(s)) {
                            // The body is a bare JSON array. A null parse becomes an empty list,
                            // so the add and the notify below see zero items.
                            List<CarefullyChosenBean> list = JSONArray.parseArray(s, CarefullyChosenBean.class);
                            if (list == null) list = new ArrayList<>();
                            carefullyItems.addAll(list);
                            // For load-more pages the listener is released. An empty page means
                            // the end was reached, so loading stops and pageNum goes back to the
                            // last page that had items; for example, an empty page 3 sets it back
                            // to 2.
                            if (pageNum > 1) {
                                loadMoreListener.setLoading(false);
                                if (list.isEmpty()) {
                                    loadMoreListener.setHasMore(false);
                                    pageNum--;
                                }
                            } else {
                                // On page 1 the empty state appears only when nothing at all has
                                // been loaded.
                                if (carefullyItems.isEmpty()) {
                                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                                }
                            }
                            // Only the appended range is reported, as inserted. For example, 20
                            // items already shown plus 20 new gives positions 20 to 39.
                            adapter.notifyItemRangeInserted(carefullyItems.size() - list.size(), list.size());
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        // A failed later page rolls pageNum back so the next scroll retries it. A
                        // failed first page shows the error state instead. The message is shown as
                        // a toast in both cases.
                        if (pageNum > 1) {
                            loadMoreListener.setLoading(false);
                            pageNum--;
                        } else {
                            loadingTip.setLoadingTip(LoadingTip.LoadStatus.error);
                        }
                        ToastUtils.showSafeToast(msg);
                    }
                })

        );
    }

    @SuppressLint("HandlerLeak")
    private void setListeners() {
        // On a connectivity change, the first page is reloaded from scratch only while nothing has
        // loaded yet. Once items exist, these events are ignored.
        rxSubscriptions.subscribe(ConnectivityManager.CONNECTIVITY_ACTION, message -> {
            if (carefullyItems.isEmpty()) {
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
                pageNum = 1;
                // 加载Tab 数据
                loadCarefullyChosen();
            }
        });

        mRvCarefullyList.setOnItemStateListener(new TvRecyclerView.OnItemStateListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Negative positions and an empty list are ignored. Any other position is used
                // directly as an index into carefullyItems.
                if (position < 0 || carefullyItems.isEmpty()) {
                    return;
                }
                CarefullyChosenBean carefullyChosen = carefullyItems.get(position);
                if (carefullyChosen == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                // Branches on the item's type string. Video, article and unmatched types open
                // nothing, but they are still reported to analytics below.
                switch (carefullyChosen.getType()) {
                    case "program":
                        // Album details receive the item id and its free flag under these keys.
                        bundle.putString("pid_key", carefullyChosen.getId());
                        bundle.putString("is_free_key", carefullyChosen.getIsFree());
                        ActivityLauncher.startActivityWithExtras(context, AlbumDetailsActivity.class, bundle);
                        break;
                    case "pic":
                        // 带HTML的资讯，跳转网页
                        ActivityLauncher.startWebActivity(context, WebActivity.class, carefullyChosen.getUrl(), "");
                        break;
                    case "video":
                        break;
                    case "article":
                        break;
                    case "resource":
                        // 音频播放
                        if (TextUtils.isEmpty(carefullyChosen.getFilePath())) {
                            ToastUtils.showSafeToast("播放地址不能为空");
                            return;
                        }
                        // If a player exists and the clicked audio is already its current media
                        // source, playback resumes instead of rebuilding the play list.
                        if (PlayerManager.getInstance().getCurrentPlayer() != null &&
                                TextUtils.equals(PlayerManager.getInstance().getCurrentMediaSource().getMediaSourceId(), carefullyChosen.getId())) {
                            PlayerManager.getInstance().play();
                        } else {
                            // Otherwise a one-item play list is built from the item. It starts at
                            // index 0 with zero played duration and uses the same picture for both
                            // image sizes.
                            List<IMediaSource> list = new ArrayList<>();
                            AudioMediaEntity audioMediaEntity = new AudioMediaEntity();
                            audioMediaEntity.setAudio_id(carefullyChosen.getId());
                            audioMediaEntity.setAudio_url(carefullyChosen.getFilePath());
                            audioMediaEntity.setAlreadyPlayDuration(0L);
                            audioMediaEntity.setProgramid(carefullyChosen.getProgramId());
                            audioMediaEntity.setProgramName(carefullyChosen.getProgramName());
                            audioMediaEntity.setTitle(carefullyChosen.getTitle());
                            audioMediaEntity.setSmallImage(carefullyChosen.getPic());
                            audioMediaEntity.setLargeImage(carefullyChosen.getPic());

                            list.add(audioMediaEntity);
                            PlayListBean playListBean = new PlayListBean(list, 0);
                            PlayerManager.getInstance().playList(playListBean);
                            UserManager.loadPlayList(carefullyChosen.getProgramId(), carefullyChosen.getId());
                        }
                        // Both resource branches then open the player details screen with the from
                        // key set to 0.
                        bundle.putInt("to_play_details_from_key", 0);
                        ActivityLauncher.startActivityWithExtras(context, MediaPlayerDetailsActivity.class, bundle);
                        break;
                }
                // Each click that gets here is sent to analytics with the item's title and type. A
                // resource with an empty file path returns early and is not reported.
                HashMap<String, String> map = new HashMap<String, String>(2);
                map.put("recommend_item_title", carefullyChosen.getTitle());
                map.put("recommend_item_type", carefullyChosen.getType());
                MobclickAgent.onEvent(context, "recommend_item", map);
            }

            @Override
            public void onItemViewFocusChanged(boolean hasFocus, View view, int position) {

            }
        });
        mRvNoticeView.setDownListener(position -> {
            Bundle bundle = new Bundle();
            bundle.putInt("to_play_details_from_key", 0);
            // Only opens the details screen directly when the clicked notice is playing and the
            // current play list has as many entries as noticeList. Otherwise playback restarts
            // with the whole notice list.
            if (PlayerManager.getInstance().isPlaying() &&
                    PlayerManager.getInstance().getCurrentMediaSource().getMediaSourceId().equals(noticeList.get(position).getId()) &&
                    PlayerManager.getInstance().getCurrentPlayList().getiMediaSources().size() == noticeList.size()) {
                ActivityLauncher.startActivityWithExtras(context, MediaPlayerDetailsActivity.class, bundle);
            } else {
                List<IMediaSource> list = new ArrayList<>();
                for (AudioPlayListBean info : noticeList) {
                    AudioMediaEntity audioMediaEntity = new AudioMediaEntity();
                    audioMediaEntity.setAudio_id(info.getId());
                    // A notice without audiolist entries gets no audio URL. Only the first entry's
                    // file path is used.
                    if (info.getAudiolist() != null && !info.getAudiolist().isEmpty()) {
                        audioMediaEntity.setAudio_url(info.getAudiolist().get(0).getFilePath());
                    }
                    audioMediaEntity.setAlreadyPlayDuration(0L);
                    audioMediaEntity.setProgramid(info.getProgramId());
                    audioMediaEntity.setProgramName(info.getProgramName());
                    audioMediaEntity.setTitle(info.getTitle());
                    audioMediaEntity.setSmallImage(info.getImg194_194());
                    audioMediaEntity.setLargeImage(info.getImg640_640());

                    list.add(audioMediaEntity);
                }
                // The play list starts at the clicked banner position; for example, clicking the
                // third notice plays index 2 with all the notices queued.
                PlayListBean playList = new PlayListBean(list, position);
                PlayerManager.getInstance().playList(playList);
                ActivityLauncher.startActivityWithExtras(context, MediaPlayerDetailsActivity.class, bundle);
            }
            MobclickAgent.onEvent(context, "recommend_news");
        });
        // Paired with removeListener in onDestroy. The callbacks below redraw the grid on playback
        // changes.
        PlayerManager.getInstance().addListener(this);
        loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
    }

    @Override
    public void onDestroy() {
        // The grid field may already be null after unbinding, so the scroll listener is removed
        // only while it is still bound.
        if (mRvCarefullyList != null) {
            mRvCarefullyList.removeOnScrollListener(loadMoreListener);
        }
        // Unregistering stops the player from calling back into the adapter of a destroyed
        // fragment.
        PlayerManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    /**
     * Progress, buffering and idle events cause no redraw. Only pause, play, end and a non-null
     * source change rebind the whole grid.
     */
    @Override
    public void onProgress(long curDuration, long totalDuration) {

    }

    @Override
    public void onPaused() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPlaying() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBuffering() {
    }

    @Override
    public void onEnded() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onIdle() {
    }

    /**
     * @param iMediaSource 正在准备播放的IMediaSource
     */
    @Override
    public void onMediaSourceChanged(IMediaSource iMediaSource) {
        if (iMediaSource != null)
            adapter.notifyDataSetChanged();
    }
}

/*
 * Shows the items of one special, named by the special_id_key extra, in a horizontal three-row
 * grid that fetches more pages as the user scrolls. Page 1 replaces the list and later pages are
 * appended, with currentPage rolled back when a later page fails or comes back empty. Selecting an
 * item either opens the player screen directly, when that item is already playing from a list of
 * the same size, or first builds a playlist from every loaded item and starts it. Player callbacks
 * redraw the grid so the playing marker follows playback, while login and connectivity events
 * refresh the header and retry a first load that never succeeded.
 */
package com.tortemex.tvfm.special;

import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fm.common.api.Api;
import com.fm.common.base.BaseActivity;
import com.fm.common.baserx.ProgressObserver;
import com.fm.common.baserx.RxResultHelper;
import com.fm.common.baserx.RxSchedulers;
import com.fm.common.commonutils.ActivityLauncher;
import com.fm.common.commonutils.ImageLoader;
import com.fm.common.commonutils.ScreenUtils;
import com.fm.common.commonutils.ToastUtils;
import com.fm.common.commonwidget.LoadingTip;
import com.tortemex.tvfm.FMApiService;
import com.tortemex.tvfm.R;
import com.tortemex.tvfm.bean.IMediaSource;
import com.tortemex.tvfm.bean.PlayListBean;
import com.tortemex.tvfm.bean.SpecialDetailsBean;
import com.tortemex.tvfm.db.entities.AudioMediaEntity;
import com.tortemex.tvfm.details.MediaPlayerDetailsActivity;
import com.tortemex.tvfm.login.LoginActivity;
import com.tortemex.tvfm.mediaplayer.AudioPlayViewStatusListener;
import com.tortemex.tvfm.mediaplayer.PlayerManager;
import com.tortemex.tvfm.utils.KeyEventUtils;
import com.tortemex.tvfm.utils.UserManager;
import com.tortemex.tvfm.widgets.EndlessScrollListener;
import com.tortemex.tvfm.widgets.MiNiPlayFrameLayout;
import com.tortemex.tvfm.widgets.StartPlayView;
import com.tortemex.tvfm.widgets.TvRecyclerView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SpecialDetailsActivity extends BaseActivity implements AudioPlayViewStatusListener {

    @BindView(R.id.recycler_view)
    TvRecyclerView recyclerView;
    @BindView(R.id.tv_special_details_title)
    TextView tvSpecialDetailsTitle;

    @BindView(R.id.tv_special_login)
    TextView mTvLogin;
    @BindView(R.id.ll_special_user_photo)
    LinearLayout mLlUserPhoto;
    @BindView(R.id.iv_special_user_photo)
    RoundedImageView mIvUserPhoto;

    @BindView(R.id.special_mini_play_view)
    MiNiPlayFrameLayout miNiPlayFrameLayout;
    @BindView(R.id.loading_view)
    LoadingTip loadingTip;

    /**
     * Backs the grid with the page-1 resource list plus each later page appended through addData.
     */
    private BaseQuickAdapter<SpecialDetailsBean.ResourceListBean, BaseViewHolder> adapter;

    /**
     * Drives paging: onLoadMore advances currentPage and loads, and loadSpecialDetails clears its
     * loading flag after each later page and sets hasMore false once a page is short or empty.
     */
    private EndlessScrollListener loadMoreListener;

    // 当前页码
    private int currentPage = 1;

    /**
     * Usable grid height in pixels; zero or below means it has not been measured yet, so each bind
     * retries until the RecyclerView has a height.
     */
    private int recyclerHeight;

    /**
     * Null until page 1 succeeds; item clicks and the connectivity retry check it, and clicks read
     * positions and the list size from its resource list.
     */
    private SpecialDetailsBean specialDetails;

    private String specialId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_special_details;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // The connectivity retry skips loading when this id is empty.
        specialId = getIntent().getStringExtra("special_id_key");
        adapter = new BaseQuickAdapter<SpecialDetailsBean.ResourceListBean, BaseViewHolder>(R.layout.item_hot_ranking_layout) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, SpecialDetailsBean.ResourceListBean item) {
                bindItemView(helper, item);
            }

            protected void bindItemView(@NonNull BaseViewHolder helper, SpecialDetailsBean.ResourceListBean item) {
                //首次绑定时记录RecyclerView的可用高度
                if (recyclerHeight <= 0) {
                    recyclerHeight = recyclerView.getHeight() - ScreenUtils.dpToPx(16.0F);
                }

                RoundedImageView ivHotRankingPic = helper.getView(R.id.iv_item_hot_ranking_pic);
                TextView tvHotRankingTitle = helper.getView(R.id.tv_item_hot_title);
                TextView tvHotRankingTag = helper.getView(R.id.tv_item_hot_tag);
                FrameLayout picContainer = helper.getView(R.id.rl_item_pic);
                StartPlayView startPlayView = helper.getView(R.id.item_start_playing_view);

                //三行网格：图片边长为可用高度的三分之一，条目宽度按此比例放大
                helper.itemView.getLayoutParams().width = (int) (3.34 * ((recyclerHeight - ScreenUtils.dpToPx(32.0F)) / 3));
                // The picture edge is a third of the height left after 32dp, using integer
                // division: with recyclerHeight 632px at density 1, (632 - 32) / 3 = 200px, and
                // the item width above is (int)(3.34 * 200) = 668px.
                picContainer.getLayoutParams().width = ((recyclerHeight - ScreenUtils.dpToPx(32.0F)) / 3);

                // Falls back to the program logo when img194_194 is empty.
                ImageLoader.loadImage(context, ivHotRankingPic, TextUtils.isEmpty(item.getImg194_194()) ? item.getProgramLogo() : item.getImg194_194());
                tvHotRankingTitle.setText(item.getTitle());
                tvHotRankingTag.setText(item.getProgramName());

               //判断是否是当前正在播放的item
                if (PlayerManager.getInstance().getCurrentPlayer() != null &&
                        PlayerManager.getInstance().getCurrentPlayer().isPlaying() &&
                        null != PlayerManager.getInstance().getCurrentMediaSource() &&
                        PlayerManager.getInstance().getCurrentMediaSource().getMediaSourceId().
                                equals(item.getId())) {
                    // The marker shows only when a player exists, is playing and its current
                    // source id equals this item's id; every other case hides it, so rebinding
                    // clears stale markers.
                    startPlayView.setVisibility(View.VISIBLE);
                    startPlayView.setPlaying(true);
                } else {
                    startPlayView.setPlaying(false);
                    startPlayView.setVisibility(View.GONE);
                }
            }
        };
        loadMoreListener = new EndlessScrollListener() {
            @Override
            public void onLoadMore(RecyclerView recyclerView) {
                // currentPage moves ahead before the request; loadSpecialDetails reads it and
                // rolls it back on failure or an empty page.
                currentPage++;
                loadSpecialDetails();
            }
        };

        recyclerView.requestFocus();
        // Three rows laid out horizontally, which is why item sizes divide the height by three.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(loadMoreListener);
        recyclerView.setOnItemStateListener(new TvRecyclerView.OnItemStateListener() {
            @Override
            public void onItemViewFocusChanged(boolean hasFocus, View itemView, int position) {
            }

            @Override
            public void onItemViewClick(View itemView, int position) {
                // Ignores clicks before page 1 has loaded, when the list is empty, or for a
                // negative position.
                if (specialDetails == null || ( position < 0 ||
                        specialDetails.getResourceList() == null ||
                        specialDetails.getResourceList().isEmpty())) return;
                Bundle bundle = new Bundle();
                bundle.putInt("to_play_details_from_key", 2);
                bundle.putString("special_id_key", specialId);
                //判断当前列表是不是这个播放对象的列表
                if (!PlayerManager.getInstance().isPlaying() ||
                        !PlayerManager.getInstance().getCurrentMediaSource().getMediaSourceId().
                                equals(specialDetails.getResourceList().get(position).getId()) || PlayerManager.getInstance().getCurrentPlayList().getiMediaSources().size() != specialDetails.getResourceList().size()) {
                    // A new playlist is built when nothing is playing, another item is playing, or
                    // the current playlist size differs from the loaded list, e.g. after more
                    // pages arrived; otherwise playback continues and only the player screen
                    // opens.
                    List<IMediaSource> audioList = new ArrayList<>();
                    for (SpecialDetailsBean.ResourceListBean item : specialDetails.getResourceList()) {
                        AudioMediaEntity mediaEntity = new AudioMediaEntity();
                        mediaEntity.setAudio_id(item.getId());
                        // Only the first audio entry's file is used; items with no audio entries
                        // get no URL.
                        if (item.getAudiolist() != null && !item.getAudiolist().isEmpty()) {
                            mediaEntity.setAudio_url(item.getAudiolist().get(0).getFilePath());
                        }
                        // Every item in the new playlist starts from the beginning.
                        mediaEntity.setAlreadyPlayDuration(0);
                        mediaEntity.setProgramid(item.getProgramId());
                        mediaEntity.setProgramName(item.getProgramName());
                        mediaEntity.setTitle(item.getTitle());
                        mediaEntity.setSmallImage(TextUtils.isEmpty(item.getImg194_194()) ? item.getProgramLogo() : item.getImg194_194());
                        mediaEntity.setLargeImage(TextUtils.isEmpty(item.getImg640_640()) ? item.getBigPictureUrl() : item.getImg640_640());
                        audioList.add(mediaEntity);
                    }
                    // The playlist keeps the loaded list's order, so position selects the clicked
                    // item as the one to start.
                    PlayListBean playListBean = new PlayListBean(audioList, position);
                    PlayerManager.getInstance().playList(playListBean);
                    ActivityLauncher.startActivityWithExtras(context, MediaPlayerDetailsActivity.class, bundle);
                } else {
                    ActivityLauncher.startActivityWithExtras(context, MediaPlayerDetailsActivity.class, bundle);
                }
                // Logged on both paths, whether or not a new playlist was built.
                MobclickAgent.onEvent(context,"special_episode");   //专辑列表页中点击专辑内容项
            }
        });
        mLlUserPhoto.setOnKeyListener((v, keyCode, event) -> {
            if (KeyEventUtils.isEnterKeyPress(keyCode, event)){
                // Enter is consumed only when logged out, opening the login screen; when logged in
                // the key falls through.
                if (!UserManager.isLoggedIn()){
                    ActivityLauncher.startActivity(context, LoginActivity.class);
                    MobclickAgent.onEvent(context,"home_login");  //专辑列表页，点击登陆
                    return true;
                }
            }
            return false;
        });
        // Once logged in, the photo replaces the login text and the photo area stops taking focus,
        // so navigation skips it.
        if (UserManager.isLoggedIn()){
            mLlUserPhoto.setFocusable(false);
            mTvLogin.setVisibility(View.GONE);
            ImageLoader.loadImage(context,mIvUserPhoto, UserManager.getCurrentUser().getPhoto());
        }
        // Updates the header when a login completes while this screen is alive.
        rxSubscriptions.subscribe("login_success", (message -> {
            mTvLogin.setVisibility(View.GONE);
            ImageLoader.loadImage(context,mIvUserPhoto, UserManager.getCurrentUser().getPhoto());
            mLlUserPhoto.setFocusable(false);
        }));
        rxSubscriptions.subscribe(ConnectivityManager.CONNECTIVITY_ACTION, (message -> {
            // Retries only a first load that never succeeded; once specialDetails is set, even
            // with an empty list, connectivity changes do nothing, and the retry starts again from
            // page 1.
            if (specialDetails == null && !TextUtils.isEmpty(specialId)) {
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
                currentPage = 1;
                loadSpecialDetails();
            }
        }));
        loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        // Registered here and removed in onDestroy, so player events redraw the grid only while
        // this activity exists.
        PlayerManager.getInstance().addListener(this);
        loadSpecialDetails();
    }

    private void loadSpecialDetails(){
        // Serves both the first load and paging; callers set currentPage first, and the request is
        // kept in rxSubscriptions.
        rxSubscriptions.add(Api.getService(1, FMApiService.class).getSpecialDetails(specialId, currentPage)
                .compose(RxSchedulers.ioMainTransformer())
                .compose(RxResultHelper.handleResult())
                .subscribeWith(new ProgressObserver<SpecialDetailsBean>(context, false) {
                    @Override
                    protected void onSuccess(SpecialDetailsBean bean) {
                        loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);

                        // Page 1 replaces everything; an empty first page shows the empty state
                        // and leaves the adapter untouched.
                        if (currentPage == 1) {
                            //第一次加载 刷新界面
                            specialDetails = bean;
                            tvSpecialDetailsTitle.setText(specialDetails.getSpecialTitle());
                            if (specialDetails.getResourceList() == null || specialDetails.getResourceList().isEmpty()){
                                loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                                return;
                            }
                            adapter.setNewData(specialDetails.getResourceList());
                            // A page shorter than 20 items ends paging, e.g. 13 items on page 1
                            // means onLoadMore is not asked for page 2.
                            if (bean.getResourceList().size() < 20){
                                loadMoreListener.setHasMore(false);
                            }
                        } else {
                            // An empty later page undoes the increment so currentPage stays on the
                            // last page with data, and stops paging.
                            if (bean == null || bean.getResourceList() == null || bean.getResourceList().isEmpty()) {
                                currentPage--;
                                loadMoreListener.setHasMore(false);
                                loadMoreListener.setLoading(false);
                            }else {
                                if (bean.getResourceList().size() < 20){
                                    loadMoreListener.setHasMore(false);
                                }
                                loadMoreListener.setLoading(false);
                                adapter.addData(bean.getResourceList());
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        // A failed later page rolls back currentPage and clears loading so
                        // scrolling can request the same page again; a failed first page shows the
                        // error view, which the connectivity retry can replace.
                        if (currentPage > 1) {
                            currentPage--;
                            loadMoreListener.setLoading(false);
                        } else {
                            loadingTip.setLoadingTip(LoadingTip.LoadStatus.error);
                        }
                        ToastUtils.showSafeToast(msg);
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the paging listener and the player listener so neither calls back into this
        // destroyed screen.
        if (null != recyclerView) {
            recyclerView.removeOnScrollListener(loadMoreListener);
        }
        PlayerManager.getInstance().removeListener(this);
    }


    @Override
    public void onPaused() {
        // Each playback change rebinds every row, which recomputes the playing marker in
        // bindItemView.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPlaying() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Buffering leaves the markers as they are.
     */
    @Override
    public void onBuffering() {

    }

    @Override
    public void onIdle() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Progress ticks don't change which item is playing, so no redraw.
     */
    @Override
    public void onProgress(long currentPosition, long duration) {
    }

    @Override
    public void onEnded() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMediaSourceChanged(IMediaSource mediaSource) {
        // A new source can move the marker to another row.
        adapter.notifyDataSetChanged();
    }
}

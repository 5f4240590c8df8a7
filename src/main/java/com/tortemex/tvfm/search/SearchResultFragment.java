/*
 * Shows paged search results for one search type in a horizontally scrolling TV grid: type "1"
 * lists programs in two rows, and other types list audio items in three rows. The host calls
 * search(key) with a new keyword, which resets paging, clears the shown list and asks
 * requestSearchResult for page 1. When the endless scroll listener reports the end of the list,
 * page goes up and the next page of the same keyword is fetched. Page 1 of a JSON response
 * replaces the list and later pages are appended, and a page of fewer than 20 items stops further
 * loading. Clicking an item adds it to the hosting SearchActivity's history, opens album details
 * or starts playback, and logs an analytics event.
 */
package com.tortemex.tvfm.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fm.common.api.Api;
import com.fm.common.base.BaseFragment;
import com.fm.common.baserx.ProgressObserver;
import com.fm.common.baserx.RxResultHelper;
import com.fm.common.baserx.RxSchedulers;
import com.fm.common.commonutils.ActivityLauncher;
import com.fm.common.commonutils.ImageLoader;
import com.fm.common.commonutils.ScreenUtils;
import com.fm.common.commonwidget.LoadingTip;
import com.tortemex.tvfm.FMApiService;
import com.tortemex.tvfm.R;
import com.tortemex.tvfm.bean.AudioPlayListBean;
import com.tortemex.tvfm.bean.IMediaSource;
import com.tortemex.tvfm.bean.PlayListBean;
import com.tortemex.tvfm.bean.SearchHistoryBean;
import com.tortemex.tvfm.bean.SearchProgramBean;
import com.tortemex.tvfm.details.AlbumDetailsActivity;
import com.tortemex.tvfm.details.MediaPlayerDetailsActivity;
import com.tortemex.tvfm.mediaplayer.PlayerManager;
import com.tortemex.tvfm.utils.PinyinUtils;
import com.tortemex.tvfm.utils.UserManager;
import com.tortemex.tvfm.widgets.EndlessScrollListener;
import com.tortemex.tvfm.widgets.TvRecyclerView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A simple {@link BaseFragment} subclass.
 * use the {@link SearchResultFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SearchResultFragment extends BaseFragment {
    /**
     * Bundle key under which newInstance stores the search type and initView reads it back.
     */
    public static final String PARAM_KEY = "param1";
    @BindView(R.id.recycler_view)
    TvRecyclerView rvResultView;
    @BindView(R.id.loading_view)
    LoadingTip loadingTip;

    /**
     * Keyword of the search now shown; search() compares against it to skip repeats, and the
     * response handler compares against it to drop results for a keyword that has since changed.
     */
    private String keyword;
    /**
     * "1" selects program results and other values select audio results; initView overwrites this
     * default from the arguments.
     */
    private String searchType = "2";
    /**
     * Grid height in pixels minus 16dp, taken lazily when the first item is bound, because the
     * recycler view has no height before layout; all item widths derive from it.
     */
    private int gridHeight;

    /**
     * Backing lists handed to the adapters, so clearing or filling them changes what the adapter
     * shows; only the list matching searchType is used.
     */
    private List<AudioPlayListBean> audioList = new ArrayList<>();
    private List<SearchProgramBean> programList = new ArrayList<>();
    private BaseQuickAdapter audioAdapter;    //音频适配器
    private BaseQuickAdapter programAdapter;    //节目适配器

    private EndlessScrollListener scrollListener;
    /**
     * 1-based number of the last requested page; it is raised before a load-more request and
     * lowered again when that request fails or returns nothing.
     */
    private int page = 1;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment SearchResultFragment.
     */
    public static SearchResultFragment newInstance(String searchType) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_KEY, searchType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recyclerview;
    }

    @Override
    protected void initView() {
        // searchType is dereferenced right below, so the fragment needs this argument, as
        // newInstance supplies.
        searchType = getArguments().getString(PARAM_KEY);
        if (searchType.equals("1")) {
            // 节目搜索
            programAdapter = new BaseQuickAdapter<SearchProgramBean, BaseViewHolder>(R.layout.item_my_sub_layout, programList) {
                @Override
                protected void convert(@NonNull BaseViewHolder holder, SearchProgramBean item) {
                    convertProgram(holder, item);
                }

                //节目适配器封装
                protected void convertProgram(@NonNull BaseViewHolder holder, final SearchProgramBean item) {
                    // Measured only while still unset, so the first bound item fixes the value and
                    // later binds reuse it.
                    if (gridHeight <= 0) {
                        gridHeight = rvResultView.getHeight() - ScreenUtils.dpToPx(16);
                    }
                    RoundedImageView imageView = holder.getView(R.id.item_iv_my_sub_pic);
                    TextView textView = holder.getView(R.id.item_tv_my_sub_title);
                    ImageView isFreeImg = holder.getView(R.id.iv_sub_charge_icon);   //如果是付费节目，则显示收费的标签
                    // An isFree of "2" marks a paid item and shows the charge badge; any other
                    // value, null included, hides it.
                    isFreeImg.setVisibility("2".equals(item.getIsFree()) ? View.VISIBLE : View.GONE);
                    // Two rows share the height, so a cell is half the remaining height less 40dp
                    // wide; for example a gridHeight of 500px at 1dp=1px gives (500-16)/2-40 =
                    // 202px.
                    holder.itemView.getLayoutParams().width = (gridHeight - ScreenUtils.dpToPx(16))/2 - ScreenUtils.dpToPx(40);
                    ImageLoader.loadImage(context, imageView, item.getImg194_194());
                    textView.setText(item.getProgramName());
                }
            };
            // In a horizontal GridLayoutManager the span count is the number of rows, so programs
            // fill two rows and scroll sideways.
            rvResultView.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false));
            rvResultView.setAdapter(programAdapter);
        } else {
            // 音频搜索
            audioAdapter = new BaseQuickAdapter<AudioPlayListBean, BaseViewHolder>(R.layout.item_hot_ranking_layout, audioList) {
                @Override
                protected void convert(@NonNull BaseViewHolder holder, final AudioPlayListBean item) {
                    convertAudio(holder, item);
                }

                //音频适配器封装
                protected void convertAudio(@NonNull BaseViewHolder holder, final AudioPlayListBean item) {
                    if (gridHeight <= 0) {
                        gridHeight = rvResultView.getHeight() - ScreenUtils.dpToPx(16);
                    }
                    RoundedImageView imageView = holder.getView(R.id.iv_item_hot_ranking_pic);    //节目图片
                    ImageView isFreeImg = holder.getView(R.id.iv_sub_charge_icon);   //如果是付费节目，则显示收费的标签
                    isFreeImg.setVisibility("2".equals(item.getIsFree()) ? View.VISIBLE : View.GONE);

                    TextView titleTv = holder.getView(R.id.tv_item_hot_title);       //音频标题
                    TextView programNameTv = holder.getView(R.id.tv_item_hot_tag);   //所属节目名
                    TextView playTimeTv = holder.getView(R.id.tv_item_already_play_time);   //歌曲播放时长
                    FrameLayout picRl = holder.getView(R.id.rl_item_pic);
                    // Integer division happens before the 3.34 factor: a gridHeight of 500px at
                    // 1dp=1px gives itemWidth 468, a picture 156px wide and a cell (int)(156*3.34)
                    // = 521px wide.
                    int itemWidth = gridHeight - ScreenUtils.dpToPx(32);
                    holder.itemView.getLayoutParams().width = (int) (itemWidth/3*3.34);
                    picRl.getLayoutParams().width = itemWidth/3;
                    ImageLoader.loadImage(context, imageView, item.getImg194_194());

                    titleTv.setText(item.getTitle());
                    programNameTv.setText(item.getProgramName());
                }
            };
            // Audio items fill three rows of the horizontal grid.
            rvResultView.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.HORIZONTAL, false));
            rvResultView.setAdapter(audioAdapter);
        }
        scrollListener = new EndlessScrollListener() {
            @Override
            public void onLoadMore(RecyclerView view) {
                // The page is raised before the request; the failure and empty-result paths in
                // requestSearchResult undo it, so page always names the last page actually loaded.
                page++;
                requestSearchResult(keyword);
            }
        };
        rvResultView.addOnScrollListener(scrollListener);
        rvResultView.setOnItemStateListener(new TvRecyclerView.OnItemStateListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // A negative position means no valid item was clicked, and it would fail the list
                // lookups below.
                if (position < 0) {
                    return;
                }
                HashMap<String, String> map = new HashMap<>(2);
                Bundle bundle = new Bundle();
                // Program clicks save the program as history, using the program id as both id and
                // programId, then open album details with that id and its free flag.
                if (searchType.equals("1")) {
                    SearchHistoryBean bean = new SearchHistoryBean();
                    bean.setTitle(programList.get(position).getProgramName());
                    bean.setId(programList.get(position).getId());
                    bean.setProgramId(programList.get(position).getId());
                    // szm holds the upper-cased pinyin initials of the program name.
                    bean.setSzm(PinyinUtils.toPinyinInitials(programList.get(position).getProgramName()).toUpperCase());
                    bean.setIsFree(programList.get(position).getIsFree());
                    ((SearchActivity) getActivity()).addHistory(bean);
                    bundle.putString("pid_key", programList.get(position).getId());
                    bundle.putString("is_free_key", programList.get(position).getIsFree());
                    ActivityLauncher.startActivityWithExtrasNewTask(context, AlbumDetailsActivity.class, bundle);
                    map.put("search_item_name", programList.get(position).getProgramName());
                    map.put("search_item_type", "album");
                } else {
                    // The position indexes the same audioList the adapter shows.
                    AudioPlayListBean audioBean = audioList.get(position);
                    bundle.putInt("to_play_details_from_key", 1);
                    // If the clicked audio is the one already playing, only the player details
                    // screen opens; otherwise the play list is replaced by this single item,
                    // played, and UserManager is asked to load the program's list around it.
                    if (PlayerManager.getInstance().isPlaying()
                            && PlayerManager.getInstance().getCurrentMediaSource().getMediaSourceId().equals(audioBean.getId())) {
                        //same audio is already playing
                        ActivityLauncher.startActivityWithExtrasNewTask(context, MediaPlayerDetailsActivity.class, bundle);
                    } else {
                        //reset play list
                        ArrayList<IMediaSource> sources = new ArrayList<>();
                        sources.add(UserManager.toAudioMediaEntity(audioBean));
                        PlayListBean playListBean = new PlayListBean(sources, 0);
                        PlayerManager.getInstance().playList(playListBean);
                        UserManager.loadPlayList(audioBean.getProgramId(), audioBean.getId());
                        ActivityLauncher.startActivityWithExtrasNewTask(context, MediaPlayerDetailsActivity.class, bundle);
                    }
                    // The audio history entry takes the program name as its title but the audio's
                    // own id, with the program id alongside.
                    SearchHistoryBean bean = new SearchHistoryBean();
                    bean.setTitle(audioBean.getProgramName());
                    bean.setId(audioBean.getId());
                    bean.setProgramId(audioBean.getProgramId());
                    bean.setSzm(PinyinUtils.toPinyinInitials(audioBean.getProgramName()).toUpperCase());
                    bean.setIsFree(audioBean.getIsFree());
                    ((SearchActivity) getActivity()).addHistory(bean);
                    map.put("search_item_name", audioBean.getTitle());
                    map.put("search_item_type", "program");
                }
                // One analytics event per click, carrying the item name and type filled in by
                // whichever branch ran.
                MobclickAgent.onEvent(context, "search_item", map);
            }

            @Override
            public void onItemViewFocusChanged(boolean hasFocus, View view, int position) {

            }
        });
    }

    @Override
    public void lazyLoad() {

    }

    /**
     * A repeated keyword returns at once, leaving results and paging as they are; key is
     * dereferenced, so it must not be null.
     */
    public void search(String key) {
        if (key.equals(keyword)) {
            return;
        }
        keyword = key;
        // A new keyword restarts at page 1 and resets the scroll listener so it can trigger loads
        // again.
        page = 1;
        scrollListener.setLoading(false);
        scrollListener.setHasMore(true);

        // The old results are cleared and the adapter notified before the request, so stale items
        // never sit beside the new keyword's results.
        if (searchType.equals("2")) {
            audioList.clear();
            audioAdapter.notifyDataSetChanged();
        } else {
            programList.clear();
            programAdapter.notifyDataSetChanged();
        }
        requestSearchResult(key);
    }

    private void requestSearchResult(final String key) {
        // The page goes out as a string; the subscription is kept in the base fragment's
        // rxSubscriptions.
        rxSubscriptions.add(Api.getService(2, FMApiService.class).getSearchResult(key, searchType, String.valueOf(page))
                .compose(RxSchedulers.ioMainTransformer())
                .compose(RxResultHelper.handleResult())
                .subscribeWith(new ProgressObserver<String>(context, false) {
                    @Override
                    protected void onSuccess(String content) {
                        handleSearchResult(content);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        // A failed later page undoes the page increase and re-enables loading so
                        // the next scroll retries it; a failed first page shows the error state
                        // instead.
                        if (page > 1) {
                            page--;
                            scrollListener.setLoading(false);
                        } else {
                            loadingTip.setLoadingTip(LoadingTip.LoadStatus.error);
                        }
                    }

                    protected void handleSearchResult(String content) {
                        // The loading tip is finished before the checks below, so an empty or
                        // stale response still hides it.
                        loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                        // ignore responses for a keyword that is no longer current
                        if (!TextUtils.isEmpty(content) && key.equals(keyword)) {
                            JSONObject object = JSON.parseObject(content);
                            if (searchType.equals("1")) {
                                //节目搜索
                                List<SearchProgramBean> programBeans = JSONArray.parseArray(object.getString("program"), SearchProgramBean.class);
                                if (programBeans != null && !programBeans.isEmpty()) {
                                    // Loading is cleared only when items arrive; the empty branch
                                    // below clears it separately.
                                    scrollListener.setLoading(false);
                                    // Page 1 replaces the list and later pages are appended with
                                    // addData, which also refreshes the adapter.
                                    if (page == 1) {
                                        programList.clear();
                                        programList.addAll(programBeans);
                                        programAdapter.replaceData(programList);
                                    } else {
                                        programAdapter.addData(programBeans);
                                    }
                                    // A page shorter than 20 items is taken as the last one; a
                                    // full page of 20 lets one more request through, which may
                                    // come back empty and is handled below.
                                    if (programBeans.size() < 20) {
                                        scrollListener.setHasMore(false);
                                    }
                                } else {
                                    // An empty later page undoes the page increase and stops
                                    // further loads; an empty first page shows the empty state
                                    // with a tip text.
                                    if (page > 1) {
                                        page--;
                                        scrollListener.setHasMore(false);
                                        scrollListener.setLoading(false);
                                    } else {
                                        loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                                        loadingTip.setTips("\u672a\u641c\u7d22\u5230\u76f8\u5173\u5185\u5bb9\uff0c\u60a8\u53ef\u4ee5\u901a\u8fc7\u6dfb\u52a0\u6211\u4eec\u7684\u5fae\u4fe1\u53f7\uff08example_wx01\uff09\u6765\u544a\u8bc9\u6211\u4eec");
                                    }
                                }
                            } else if (searchType.equals("2")) {
                                //音频搜索
                                List<AudioPlayListBean> audioBeans = JSONArray.parseArray(object.getString("resource"), AudioPlayListBean.class);
                                if (audioBeans != null && !audioBeans.isEmpty()) {
                                    scrollListener.setLoading(false);
                                    if (page == 1) {
                                        audioList.clear();
                                        audioList.addAll(audioBeans);
                                        audioAdapter.replaceData(audioList);
                                    } else {
                                        audioAdapter.addData(audioBeans);
                                    }
                                    if (audioBeans.size() < 20) {
                                        scrollListener.setHasMore(false);
                                    }
                                } else {
                                    if (page > 1) {
                                        page--;
                                        scrollListener.setHasMore(false);
                                        scrollListener.setLoading(false);
                                    } else {
                                        loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                                        loadingTip.setTips("\u672a\u641c\u7d22\u5230\u76f8\u5173\u5185\u5bb9\uff0c\u60a8\u53ef\u4ee5\u901a\u8fc7\u6dfb\u52a0\u6211\u4eec\u7684\u5fae\u4fe1\u53f7\uff08example_wx01\uff09\u6765\u544a\u8bc9\u6211\u4eec");
                                    }
                                }
                            }
                        }
                    }
                })
        );
    }
}

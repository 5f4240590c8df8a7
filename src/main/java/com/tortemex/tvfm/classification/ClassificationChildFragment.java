/*
 * Shows the programs of one category in a two-row horizontal grid, loading them page by page from
 * the category-details service and appending pages as the list scrolls toward its end. initView
 * reads the category id from the arguments that newInstance builds, then sets up the adapter over
 * programList, the click handler, the endless-scroll listener and a connectivity subscription, and
 * requests page 1. The scroll callback and the response handlers share page, programList and
 * scrollListener. onLoadMore raises page before it loads, and a failed or empty later page lowers
 * it again. Clicking a cell opens the album details screen for that program and logs an analytics
 * event.
 */
package com.tortemex.tvfm.classification;

import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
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
import com.fm.common.commonutils.ToastUtils;
import com.fm.common.commonwidget.LoadingTip;
import com.tortemex.tvfm.FMApiService;
import com.tortemex.tvfm.R;
import com.tortemex.tvfm.bean.ClassificationBean;
import com.tortemex.tvfm.details.AlbumDetailsActivity;
import com.tortemex.tvfm.widgets.EndlessScrollListener;
import com.tortemex.tvfm.widgets.TvRecyclerView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p> Des: UI-节目频道 子fragment
 */
public class ClassificationChildFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    TvRecyclerView rvContent;
    @BindView(R.id.loading_view)
    LoadingTip loadingTip;

    //数据
    private List<ClassificationBean> programList = new ArrayList<>();

    /**
     * A 1-based page index sent to the server. After a failed or empty later page has been rolled
     * back, it names the last page that returned items.
     */
    private int page = 1;
    private BaseQuickAdapter adapter;
    private String categoryId;
    private EndlessScrollListener scrollListener;
    /**
     * Holds the list's height minus 16dp, cached on the first bind that sees a measured list. A
     * value of zero or less means it has not been measured yet.
     */
    private int containerHeight;

    /**
     * Stores the category id and index in the arguments bundle. initView reads only "category_id"
     * back.
     */
    public static ClassificationChildFragment newInstance(String categoryId, int categoryIndex) {
        ClassificationChildFragment fragment = new ClassificationChildFragment();
        Bundle bundle = new Bundle();
        bundle.putString("category_id", categoryId);
        bundle.putInt("category_index", categoryIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recyclerview;
    }

    @Override
    protected void initView() {
        // A missing or empty id makes initView return before it creates the adapter or starts any
        // request, so the fragment stays blank.
        categoryId = getArguments().getString("category_id");
        if (TextUtils.isEmpty(categoryId)) {
            return;
        }
        rvContent.setMain(true);
        adapter = new BaseQuickAdapter<ClassificationBean, BaseViewHolder>(R.layout.item_rangking_new_up_and_sub_layout, programList) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, ClassificationBean item) {
                convertBean(helper, item);
            }

            protected void convertBean(@NonNull BaseViewHolder helper, ClassificationBean item) {
                // The recycler can report a height of 0 before layout, so the value is recomputed
                // on each bind until it is positive. At density 2, a 600px list gives 600 - 32 =
                // 568, and each cell is then (568 - 32) / 2 = 268px wide.
                if (containerHeight <= 0) {
                    containerHeight = rvContent.getHeight() - ScreenUtils.dpToPx(16.0F);
                }
                // two rows share the list height
                helper.itemView.getLayoutParams().width = (containerHeight - ScreenUtils.dpToPx(16.0F)) / 2;
                RoundedImageView itemIvRankingNewSubPic = helper.getView(R.id.item_iv_ranking_new_sub_pic);
                TextView itemTvRankingNewSubTitle = helper.getView(R.id.item_tv_ranking_new_sub_title);
                ImageView ivChargeIcon = helper.getView(R.id.iv_charge_icon);
                // The charge icon shows only when isFree is exactly "2". Any other value,
                // including null, hides it.
                ivChargeIcon.setVisibility("2".equals(item.getIsFree()) ? View.VISIBLE : View.GONE);
                ImageLoader.loadImage(context, itemIvRankingNewSubPic, item.getImg370_370());
                itemTvRankingNewSubTitle.setText(item.getProgramName());
            }
        };
        // Uses two rows that scroll horizontally, so the items fill the grid column by column.
        rvContent.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false));
        rvContent.setAdapter(adapter);
        rvContent.setOnItemStateListener(new TvRecyclerView.OnItemStateListener() {
            @Override
            public void onItemViewFocusChanged(boolean gainFocus, View item, int position) {
            }

            @Override
            public void onItemViewClick(View view, int position) {
                // Ignores clicks without a valid position and clicks made before any data has
                // arrived.
                if (position < 0 || programList == null || programList.isEmpty()) {
                    return;
                }
                Bundle bundle = new Bundle();
                // Passes the program id and its free flag to the details screen as extras.
                bundle.putString("pid_key", programList.get(position).getId());
                bundle.putString("is_free_key", programList.get(position).getIsFree());
                ActivityLauncher.startActivityWithExtras(context, AlbumDetailsActivity.class, bundle);
                HashMap<String, String> params = new HashMap<>(1);
                params.put("category_program_name", programList.get(position).getProgramName());
                MobclickAgent.onEvent(context, "category_program", params);
            }
        });
        scrollListener = new EndlessScrollListener() {
            @Override
            public void onLoadMore(RecyclerView view) {
                // The page is raised before the request, so the response handlers see the page
                // being fetched and can roll it back.
                page++;
                loadCategoryDetails();
            }
        };
        rvContent.addOnScrollListener(scrollListener);
        // On a connectivity change, reloads from page 1 only if nothing has been shown yet. A list
        // already on screen is left as it is.
        rxSubscriptions.subscribe(ConnectivityManager.CONNECTIVITY_ACTION, message -> {
            if (programList.isEmpty() && !TextUtils.isEmpty(categoryId)) {
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
                page = 1;
                loadCategoryDetails();
            }
        });
        loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        loadCategoryDetails();
    }

    @Override
    public void initListener() {

    }

    private void loadCategoryDetails() {
        // Fetches page `page` of categoryId. handleResult unwraps the reply before it reaches
        // onSuccess, and the subscription is kept in rxSubscriptions along with the connectivity
        // one.
        rxSubscriptions.add(Api.getService(2, FMApiService.class).getCategoryDetails(categoryId, String.valueOf(page), "3")
                .compose(RxSchedulers.ioMainTransformer())
                .compose(RxResultHelper.<String>handleResult())
                .subscribeWith(new ProgressObserver<String>(context, false) {
                    @Override
                    protected void onSuccess(String resultString) {
                        handleResponse(resultString);
                    }

                    protected void handleResponse(String resultString) {
                        // Clears the loading tip on every successful reply before parsing. A first
                        // page with no items then switches it to the empty state.
                        loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                        if (TextUtils.isEmpty(resultString)) {
                            // An empty reply counts as a page with no items.
                            resultString = "{}";
                        }
                        JSONObject jsonObject = JSON.parseObject(resultString);
                        // The items come from the "hotList" field. A missing or empty field falls
                        // into the no-items branch below.
                        List<ClassificationBean> list = JSONArray.parseArray(jsonObject.getString("hotList"), ClassificationBean.class);
                        if (null != list && !list.isEmpty()) {
                            // Page 1 replaces the whole list, so a reload triggered by
                            // connectivity does not duplicate items.
                            if (page == 1) {
                                programList.clear();
                                programList.addAll(list);
                                adapter.replaceData(programList);
                            } else {
                                // Appends later pages through the adapter, then clears the
                                // listener's loading flag so the next scroll can trigger another
                                // load.
                                adapter.addData(list);
                                scrollListener.setLoading(false);
                                // A page with fewer than 20 items is treated as the last one. For
                                // example, 13 items on page 3 sets hasMore to false.
                                if (list.size() < 20) {
                                    scrollListener.setHasMore(false);
                                }
                            }

                        } else {
                            if (page == 1) {
                                // A first page with no items shows the empty state.
                                loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                            } else {
                                // A later page with no items rolls page back to the last page that
                                // loaded and stops further loading.
                                page--;
                                scrollListener.setLoading(false);
                                scrollListener.setHasMore(false);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        // When a later page fails, the items already shown stay, page is rolled
                        // back, loading is cleared without touching hasMore, and the message
                        // appears as a toast.
                        if (page > 1) {
                            page--;
                            scrollListener.setLoading(false);
                            ToastUtils.showSafeToast(message);
                        } else {
                            // When the first page fails, the loading tip switches to the error
                            // state.
                            loadingTip.setLoadingTip(LoadingTip.LoadStatus.error);
                        }
                    }
                }));
    }

    @Override
    public void onDestroy() {
        // rvContent may already have been cleared by unbinding, hence the null check.
        if (null != rvContent) {
            // Detaches the scroll listener so that it no longer triggers loadCategoryDetails.
            rvContent.removeOnScrollListener(scrollListener);
        }
        super.onDestroy();
    }
}

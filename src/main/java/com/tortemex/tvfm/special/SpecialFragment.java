/*
 * Shows special items in a horizontally scrolling three-row grid, loads them page by page from the
 * API service, and opens a detail screen when an item is clicked. initView builds the adapter over
 * the shared specials list and wires the click, load-more and connectivity hooks, then requests
 * page 1 through loadSpecials. Each response is a JSON string that is parsed and appended to the
 * adapter. When a later page comes back empty or fails, page and the scroll listener's state are
 * rolled back. The loading tip only reflects the first page, moving between loading, finish, empty
 * and error.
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
import com.tortemex.tvfm.bean.SpecialBean;
import com.tortemex.tvfm.widgets.EndlessScrollListener;
import com.tortemex.tvfm.widgets.TvRecyclerView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SpecialFragment extends BaseFragment {
    @BindView(R.id.fl_rv_root)
    FrameLayout flRoot;
    @BindView(R.id.recycler_view)
    TvRecyclerView specialRecyclerView;
    @BindView(R.id.loading_view)
    LoadingTip loadingTip;
    private BaseQuickAdapter<SpecialBean, BaseViewHolder> adapter;
    /**
     * The adapter is built on this list, so addData grows it, and clicks index into it by adapter
     * position.
     */
    private List<SpecialBean> specials = new ArrayList<>();
    /**
     * Page of the latest request, starting at 1. It is incremented before a load-more request and
     * decremented again when that page is empty or fails, so it ends up naming the last page
     * actually shown.
     */
    private int page = 1;
    private EndlessScrollListener scrollListener;

    @Override
    protected int getLayoutId() {
        return R.layout.include_recyclerview;
    }

    @Override
    public void initListener() {
    }

    @Override
    protected void initView() {
        flRoot.setPadding(ScreenUtils.dpToPx(20.0F), 0, 0, ScreenUtils.dpToPx(104.0F));
        specialRecyclerView.setMain(true);
        loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        adapter = new BaseQuickAdapter<SpecialBean, BaseViewHolder>(R.layout.item_special_layout, specials) {
            @Override
            protected void convert(@NonNull BaseViewHolder baseViewHolder, SpecialBean specialBean) {
                bindItem(baseViewHolder, specialBean);
            }

            protected void bindItem(@NonNull BaseViewHolder baseViewHolder, SpecialBean item) {
                RoundedImageView ivHead = baseViewHolder.getView(R.id.iv_rounded_special);
                ImageLoader.loadImage(context, ivHead, item.getImg640_292());
            }
        };
        // spanCount 3 with HORIZONTAL orientation lays items out in three rows that scroll
        // sideways, filling each column from top to bottom.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3, GridLayoutManager.HORIZONTAL, false);
        specialRecyclerView.setLayoutManager(layoutManager);

        specialRecyclerView.setAdapter(adapter);
        specialRecyclerView.setOnItemStateListener(new TvRecyclerView.OnItemStateListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Ignores a click that arrives with no valid position or before any data has
                // loaded.
                if (position < 0 || specials.isEmpty()) return;
                Bundle bundle = new Bundle();
                // The detail activity receives only the id, under the special_id_key extra.
                bundle.putString("special_id_key", specials.get(position).getId());
                ActivityLauncher.startActivityWithExtras(context, SpecialDetailsActivity.class, bundle);
                // Logs a special_item analytics event carrying the clicked item's title.
                HashMap<String, String> map = new HashMap<>(1);
                map.put("special_item_name", specials.get(position).getSpecialTitle());
                MobclickAgent.onEvent(context, "special_item", map);
            }

            @Override
            public void onItemViewFocusChanged(boolean hasFocus, View view, int position) {

            }
        });
        scrollListener = new EndlessScrollListener() {
            @Override
            public void onLoadMore(RecyclerView recyclerView) {
                // page is bumped first because loadSpecials reads it when building the request.
                page++;
                loadSpecials();
            }
        };
        specialRecyclerView.addOnScrollListener(scrollListener);
        // When a connectivity change is broadcast and nothing has loaded yet, the list restarts
        // from page 1. For example, a first request that failed offline and left the error tip is
        // retried. Once any items exist the event is ignored.
        rxSubscriptions.subscribe(ConnectivityManager.CONNECTIVITY_ACTION, message -> {
            if (specials.isEmpty()) {
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
                page = 1;
                loadSpecials();
            }
        });
        loadSpecials();
    }

    /**
     * Requests the current page through the scheduler and result transformers and delivers the
     * unwrapped JSON string to onSuccess. The subscription is added to rxSubscriptions alongside
     * the fragment's others.
     */
    private void loadSpecials() {
        rxSubscriptions.add(Api.getService(3, FMApiService.class)
                .getSpecialListData(page)
                .compose(RxSchedulers.ioMainTransformer())
                .compose(RxResultHelper.handleResult())
                .subscribeWith(new ProgressObserver<String>(context, false) {
                    @Override
                    protected void onSuccess(String s) {
                        showList(s);
                    }

                    protected void showList(String jsonData) {
                        if (!TextUtils.isEmpty(jsonData)) {
                            // The tip is cleared before parsing, and an empty first page switches
                            // it back to empty below.
                            loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                            JSONObject jsonObject = JSON.parseObject(jsonData);
                            List<SpecialBean> list = JSONArray.parseArray(jsonObject.getString("specialList"), SpecialBean.class);
                            // Example: page 3 returns no specialList, so the listener is told
                            // there are no more pages and page drops back to 2. On page 1 the
                            // empty tip shows instead.
                            if (list == null || list.isEmpty()) {
                                if (page == 1) {
                                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                                } else {
                                    scrollListener.setHasMore(false);
                                    page--;
                                }
                                return;
                            }
                            // Only later pages are started by the scroll listener, so only they
                            // clear its loading flag before appending.
                            if (page > 1) {
                                scrollListener.setLoading(false);
                            }
                            adapter.addData(list);
                        } else {
                            loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        // A failed later page rolls page back, so the next load-more retries the
                        // same number, and it releases the listener. A failed first page shows the
                        // error tip, which the connectivity hook can replace by reloading. Both
                        // cases show the message as a toast.
                        if (page > 1) {
                            page--;
                            scrollListener.setLoading(false);
                        } else {
                            loadingTip.setLoadingTip(LoadingTip.LoadStatus.error);
                        }
                        ToastUtils.showSafeToast(msg);
                    }
                }));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the scroll listener, skipping this when the view field is no longer set.
        if (null != specialRecyclerView) {
            specialRecyclerView.removeOnScrollListener(scrollListener);
        }
    }
}

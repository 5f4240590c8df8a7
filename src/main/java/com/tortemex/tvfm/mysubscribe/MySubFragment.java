/*
 * Shows a two-row, horizontally scrolling grid of albums in one of two modes chosen by the "type"
 * argument: subscriptions or purchases. In subscribe mode every onResume reloads. Logged-in users
 * get the server list merged into the local database, which is then read back; guests read local
 * rows only. Whenever nothing comes back, a recommended list is shown behind a placeholder tile.
 * In purchase mode initView loads page 1, and an endless-scroll listener pulls later pages. Every
 * loader refills the shared subBeans list that backs the adapter and updates the loading tip.
 */
package com.tortemex.tvfm.mysubscribe;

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
import com.fm.common.baserx.ProgressSubscriber;
import com.fm.common.baserx.RxResultHelper;
import com.fm.common.baserx.RxSchedulers;
import com.fm.common.commonutils.ActivityLauncher;
import com.fm.common.commonutils.ImageLoader;
import com.fm.common.commonutils.ScreenUtils;
import com.fm.common.commonwidget.LoadingTip;
import com.tortemex.tvfm.FMApiService;
import com.tortemex.tvfm.R;
import com.tortemex.tvfm.bean.SubBean;
import com.tortemex.tvfm.db.AppDataBase;
import com.tortemex.tvfm.db.PlayRecordUtil;
import com.tortemex.tvfm.db.entities.SubscribeEntity;
import com.tortemex.tvfm.details.AlbumDetailsActivity;
import com.tortemex.tvfm.utils.UserManager;
import com.tortemex.tvfm.widgets.EndlessScrollListener;
import com.tortemex.tvfm.widgets.TvRecyclerView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MySubFragment extends BaseFragment {
    @BindView(R.id.fl_rv_root)
    FrameLayout flRoot;
    @BindView(R.id.recycler_view)
    TvRecyclerView recyclerView;
    @BindView(R.id.loading_view)
    LoadingTip loadingTip;
    /**
     * Set in initView from the "type" argument, so it only holds the real mode after initView;
     * bindItem, initView and onResume all branch on it.
     */
    private int fragmentType; //0 订阅、1 购买
    /**
     * Backing list shared by every loader and handed to the adapter; loaders clear and refill it
     * in place, and a type-1 entry at index 0 marks the placeholder tile.
     */
    private List<SubBean> subBeans = new ArrayList<>();
    private BaseQuickAdapter adapter;
    /**
     * Cached from the RecyclerView's height on the first bind that sees a positive value; while it
     * is 0 or less, bindItem recomputes it.
     */
    private int gridHeight;
    /**
     * Created only in purchase mode, so in subscribe mode it stays null; only the purchase
     * callbacks touch it.
     */
    private EndlessScrollListener scrollListener;
    /**
     * 1-based page sent as pageNum; incremented before loading more and decremented again when a
     * later page comes back empty or fails.
     */
    private int pageIndex = 1;
    public static final int TYPE_SUBSCRIBE = 0;
    public static final int TYPE_PURCHASED = 1;

    /**
     * initView reads the mode back with getArguments().getInt("type"), so the fragment must be
     * built through this method or given the same argument.
     */
    public static MySubFragment newInstance(int type) {
        MySubFragment fragment = new MySubFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Left empty: loading starts in initView for purchases and in onResume for subscriptions.
     */
    @Override
    public void lazyLoad() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recyclerview;
    }

    @Override
    protected void initView() {
        // Left padding of 20dp and bottom padding of 104dp around the grid; bindItem's tile width
        // is derived from the RecyclerView height inside this frame.
        flRoot.setPadding(ScreenUtils.dpToPx(20.0F), 0, 0, ScreenUtils
                .dpToPx(104.0F));
        // Must run before the adapter binds or the purchase branch below, since both depend on the
        // mode.
        fragmentType = getArguments().getInt("type");
        recyclerView.setMain(true);

        // The adapter shares subBeans by reference, so loaders change that list and then call
        // replaceData or setNewData to refresh.
        adapter = new BaseQuickAdapter(R.layout.item_my_sub_layout, subBeans) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, Object item) {
                bindItem(helper, (SubBean) item);
            }

            protected void bindItem(@NonNull BaseViewHolder helper, SubBean item) {
                RoundedImageView imageView = helper.getView(R.id
                        .item_iv_my_sub_pic);
                TextView textView = helper.getView(R.id.item_tv_my_sub_title);
                TextView tvDefault = helper.getView(R.id.tv_sub_default);
                ImageView ivIcon = helper.getView(R.id.iv_sub_charge_icon);
                TextView count = helper.getView(R.id.bought_count);
                // The charge icon shows only when isFree is exactly the string "2"; any other
                // value, including null, hides it.
                ivIcon.setVisibility("2".equals(item.getIsFree()) ? View.VISIBLE :
                        View.GONE);
                // A type-1 bean is the placeholder tile added at the head of recommended lists; it
                // hides the image and title and shows empty-state text matching the mode instead.
                if (item.getType() == 1) {
                    imageView.setVisibility(View.GONE);
                    textView.setVisibility(View.GONE);
                    tvDefault.setVisibility(View.VISIBLE);
                    tvDefault.setText(fragmentType == TYPE_SUBSCRIBE ? "暂无订阅\n" + "为你推荐热门专辑\n" + "快来听听吧" :
                            "暂无已购内容\n" + "为你推荐热门专辑\n" + "快来听听吧");
                    count.setVisibility(View.INVISIBLE);
                } else {
                    imageView.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.VISIBLE);
                    tvDefault.setVisibility(View.GONE);
                    // The purchased count shows only in purchase mode and only when it is
                    // non-zero; INVISIBLE keeps the tile's layout the same when it is hidden.
                    if (fragmentType == TYPE_PURCHASED && item.getBuyResourceNum() != 0) {
                        count.setVisibility(View.VISIBLE);
                        count.setText("已购" + item.getBuyResourceNum() + "条");
                    } else {
                        count.setVisibility(View.INVISIBLE);
                    }
                }
                // The height is read on bind, when the RecyclerView has usually been laid out; an
                // early bind with height 0 gives a negative value, which is tried again next time.
                if (gridHeight <= 0) {
                    gridHeight = recyclerView.getHeight() - ScreenUtils.dpToPx(16.0F);
                }
                // Two rows share the height, so each tile is half of it minus spacing. Example at
                // 1dp = 1px with a 500px RecyclerView: gridHeight = 484, itemWidth = (484 - 16) /
                // 2 = 234, and the tile is 234 - 40 = 194px wide.
                int itemWidth = (gridHeight - ScreenUtils.dpToPx(16.0F)) / 2;
                helper.itemView.getLayoutParams().width = itemWidth - ScreenUtils.dpToPx
                        (40.0F);
                // The program logo is preferred; the 370x370 image is used only when the logo is
                // null or empty.
                ImageLoader.loadImage(context, imageView, TextUtils.isEmpty(item
                        .getProgramLogo()) ? item.getImg370_370() : item.getProgramLogo());
                textView.setText(item.getProgramName());
            }
        };
        // With HORIZONTAL orientation the span count of 2 is the number of rows, and the grid
        // scrolls sideways.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.setOnItemStateListener(new TvRecyclerView.OnItemStateListener() {//跳转专辑详情

            @Override
            public void onItemViewClick(View view, int position) {
                // The placeholder tile has no id, so clicking it returns here without opening
                // anything.
                if (position < 0 || subBeans.isEmpty() || TextUtils.isEmpty(subBeans.get
                        (position).getId())) return;
                Bundle bundle = new Bundle();
                bundle.putString("pid_key", subBeans.get(position).getId());
                bundle.putString("is_free_key", subBeans.get(position).getIsFree
                        ());
                ActivityLauncher.startActivityWithExtras(context, AlbumDetailsActivity.class,
                        bundle);
                // fromType is 1 for recommended items and left at the bean's default for the
                // user's own list, letting the analytics event tell them apart.
                HashMap<String, String> map = new HashMap<>(2);
                map.put("subscribe_program_type", String.valueOf(subBeans.get(position)
                        .getFromType()));
                map.put("subscribe_program_name", subBeans.get(position).getProgramName());
                MobclickAgent.onEvent(context, "subscribe_program", map);
            }

            @Override
            public void onItemViewFocusChanged(boolean hasFocus, View view, int position) {
            }
        });

        // Only purchase mode loads here and pages; subscribe mode waits for onResume.
        if (fragmentType == TYPE_PURCHASED) {//加载购买列表数据
            // Rebuilding from page 1 after a login lets the page-1 handler clear the old user's
            // items before adding the new ones.
            rxSubscriptions.subscribe("login_success", message -> {
                // The new user's list starts again from its first page.
                pageIndex = 1;
                loadMyBuyList();
            });
            // Each scroll to the end requests the next page; the response handlers reset loading
            // and hasMore so another request can follow.
            scrollListener = new EndlessScrollListener() {
                @Override
                public void onLoadMore(RecyclerView recyclerView) {
                    pageIndex++;
                    loadMyBuyList();
                }
            };
            recyclerView.addOnScrollListener(scrollListener);
            loadMyBuyList();
        }
        // Set last in initView; the loaders later switch it to finish or empty when their results
        // arrive.
        loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
    }

    /**
     * 从本地数据库加载所有订阅（游客登录）
     */
    private void loadAllSubscriptionsFromDb() {
        // Reads guest subscriptions on an io thread and delivers them on the main thread, where
        // subBeans and the adapter are touched.
        rxSubscriptions.add(Flowable.create((FlowableEmitter<List<SubscribeEntity>> e) -> {
            try {
                e.onNext(AppDataBase.getInstance().getSubscribeDao().getGuestSubscriptions());
            } catch (Exception ex) {
                e.onError(ex);
            } finally {
                e.onComplete();
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<SubscribeEntity>>(context, false) {
                    @Override
                    protected void onSuccess(List<SubscribeEntity> entities) {
                        // No local subscriptions (or a null result) falls through to the
                        // recommended list with its placeholder tile.
                        if (entities == null || entities.isEmpty()) {
                            loadRecommendList();
                            return;
                        }
                        loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                        subBeans.clear();
                        // Each database row becomes a bean with id, title, logo, and isFree taken
                        // from param1, which is where fetchSubscriptions stores the isFree value.
                        for (SubscribeEntity entity : entities) {
                            SubBean subBean = new SubBean();
                            subBean.setId(entity.getProgram_id());
                            subBean.setProgramName(entity.getTitle());
                            subBean.setProgramLogo(entity.getProgram_logo());
                            subBean.setIsFree(entity.getParam1());
                            subBeans.add(subBean);
                        }
                        adapter.replaceData(subBeans);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        loadRecommendList();
                    }
                }));
    }

    /**
     * 从服务器拉返回的订阅列表。(用户登录）
     */
    private void fetchSubscriptions() {
        // Both targetId and userId carry the current user's uid; UserManager.getCurrentUser() is
        // only reached here after isLoggedIn() in onResume.
        Map<String, String> map = new HashMap<>();
        map.put("targetId", UserManager.getCurrentUser().getUid());
        map.put("userId", UserManager.getCurrentUser().getUid());
        rxSubscriptions.add(Api.getService(1, FMApiService.class).getSubscriptionData(map)
                .compose(RxSchedulers.ioMainTransformer()).compose(RxResultHelper
                        .handleResult())
                .subscribeWith(new ProgressObserver<List<SubBean>>(context, false) {
                    @Override
                    protected void onSuccess(List<SubBean> beans) {
                        // An empty server answer still shows whatever this user already has stored
                        // locally.
                        if (beans == null || beans.isEmpty()) {
                            loadUserSubscriptionsFromDb();
                            return;
                        }
                        subBeans.clear();
                        subBeans.addAll(beans);
                        // Collects only beans with no stored row yet, so existing rows keep their
                        // current state and are not inserted twice.
                        ArrayList<SubscribeEntity> entities = new ArrayList<>(subBeans.size());
                        for (SubBean subBean : subBeans) {
                            SubscribeEntity entity = PlayRecordUtil.getSubscribeEntity(subBean
                                    .getId());
                            if (entity == null) {
                                entity = new SubscribeEntity();
                                // New rows take the 370x370 image as their logo, so tiles built
                                // from the database show that image.
                                entity.setProgram_logo(subBean.getImg370_370());
                                entity.setProgram_id(subBean.getId());
                                entity.setTitle(subBean.getProgramName());
                                entity.setSub_state(1);
                                entity.setUser_id(UserManager.getCurrentUser().getUid());
                                entity.setParam1(subBean.getIsFree());
                                entities.add(entity);
                            }
                        }
                        if (!entities.isEmpty()) {
                            AppDataBase.getInstance().getSubscribeDao().insertAll(entities);
                        }
                        // The grid is always drawn from the database, not from the server beans,
                        // so locally stored rows for this user appear too.
                        loadUserSubscriptionsFromDb();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        // On a network failure the locally stored list is shown instead.
                        loadUserSubscriptionsFromDb();
                    }
                }));
    }

    /**
     * Fallback when the user has no subscriptions: shows hot albums with a placeholder tile first,
     * or an empty tip if there are none.
     */
    private void loadRecommendList() {//获取默认热门推荐列表
        rxSubscriptions.add(Api.getService(2, FMApiService.class)
                .getRecommendSubList()
                .compose(RxSchedulers.ioMainTransformer())
                .compose(RxResultHelper.handleResult())
                .subscribeWith(new ProgressObserver<String>(context, false) {

                    @Override
                    protected void onSuccess(String data) {
                        handleRecommendResponse(data);
                    }

                    protected void handleRecommendResponse(String data) {
                        loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                        if (!TextUtils.isEmpty(data)) {
                            subBeans.clear();
                            // The response is expected to be a JSON object whose "list" field is
                            // an array of SubBean objects.
                            JSONObject jsonObject = JSON.parseObject(data);
                            List<SubBean> subList = JSONArray.parseArray(jsonObject.getString("list"), SubBean.class);
                            if (subList == null || subList.isEmpty()) {
                                loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                                loadingTip.setTips("暂无订阅内容");
                                return;
                            }
                            // fromType 1 marks these as recommendations for the click analytics
                            // event.
                            for (SubBean bean : subList) {
                                bean.setFromType(1);
                            }
                            subBeans.addAll(subList);
                            //置空内容
                            SubBean subBean = new SubBean();
                            // The placeholder goes to index 0, so with three recommendations the
                            // list holds four entries and the empty-state tile comes first.
                            subBean.setType(1);
                            subBeans.add(0, subBean);

                            adapter.setNewData(subBeans);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                        loadingTip.setTips("暂无订阅内容");
                    }
                })
        );
    }

    @Override
    public void onResume() {
        // Runs on every return to the fragment, so the subscription list is rebuilt each time the
        // page is shown.
        super.onResume();
        //批量查询订阅情况
        if (fragmentType == TYPE_SUBSCRIBE) {
            // Logged-in users go through the server and then the database; guests read local guest
            // rows only.
            if (UserManager.isLoggedIn()) fetchSubscriptions();
            else loadAllSubscriptionsFromDb();
        }
    }

    /**
     * 推荐热门列表
     */
    private void loadRecommendedBuyList(String relId) {
        // Expects the same "list" shape as the purchased list. On page 1, empty data, an empty
        // list or a failure ends with the empty tip. On later pages pageIndex is rolled back
        // instead.
        rxSubscriptions.add(Api.getService(2, FMApiService.class)
                .getRecommendedBuyList(relId)
                .compose(RxSchedulers.ioMainTransformer())
                .compose(RxResultHelper.handleResult())
                .subscribeWith(new ProgressObserver<String>(context, false) {

                    @Override
                    protected void onSuccess(String data) {
                        handleRecommendedBuyResponse(data);
                    }

                    protected void handleRecommendedBuyResponse(String data) {
                        // Empty or missing data on success is treated like an empty first page and
                        // shows the no-purchases tip.
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject jsonObject = JSON.parseObject(data);
                            List<SubBean> subList = JSONArray.parseArray(jsonObject.getString("list"), SubBean.class);
                            if (subList == null || subList.isEmpty()) {
                                if (pageIndex == 1) {
                                    showNoBuyTip();
                                } else {
                                    // Example: page 3 comes back empty, so pageIndex returns to 2
                                    // and hasMore becomes false, which stops further load-more
                                    // requests.
                                    pageIndex--;
                                    scrollListener.setLoading(false);
                                    scrollListener.setHasMore(false);
                                }
                                return;
                            }
                            //置空内容
                            if (pageIndex == 1) {
                                // Clearing on page 1 drops the previous content before the header
                                // tile and the first page are added.
                                subBeans.clear();
                                loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                            }
                            // Built for every response but only inserted when pageIndex is 1.
                            SubBean subBean = new SubBean();
                            subBean.setType(1);
                            // The header tile goes only at the top of a first page.
                            if (pageIndex == 1) subBeans.add(0, subBean);
                            subBeans.addAll(subList);
                            // replaceData refreshes the adapter from subBeans after the first page
                            // or an appended later page.
                            adapter.replaceData(subBeans);
                            scrollListener.setLoading(false);
                            scrollListener.setHasMore(true);
                        } else {
                            showNoBuyTip();
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        // A failed later page only rolls pageIndex back so the same page is
                        // requested on the next scroll; hasMore is left unchanged.
                        if (pageIndex > 1) {
                            scrollListener.setLoading(false);
                            pageIndex--;
                        } else {
                            showNoBuyTip();
                        }
                    }
                }));
    }

    // the fallback list is the last resort: asking it again with the same relId would never end
    private void showNoBuyTip() {
        // Final state of the purchase path whenever neither the user's list nor the recommended
        // list yields any items.
        loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
        loadingTip.setTips("暂无已购内容");
    }

    /**
     * 购买 列表(登录)
     */
    private void loadMyBuyList() {
        // userId is sent only when a user is present; pageNum is always sent.
        Map<String, String> map = new HashMap<>();
        if (UserManager.getCurrentUser() != null)
            map.put("userId", UserManager.getCurrentUser().getUid());
        map.put("pageNum", String.valueOf(pageIndex));
        rxSubscriptions.add(Api.getService(1, FMApiService.class).getMyBuyList(map)
                .compose(RxSchedulers.ioMainTransformer()).compose(RxResultHelper
                        .handleResult())
                .subscribeWith(new ProgressObserver<String>(context, false) {
                    @Override
                    protected void onSuccess(String data) {
                        handleMyBuyResponse(data);
                    }

                    protected void handleMyBuyResponse(String data) {
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject jsonObject = JSON.parseObject(data);
                            List<SubBean> subList = JSONArray.parseArray(jsonObject.getString("list"), SubBean.class);
                            // An empty first page means the user has bought nothing, so the
                            // fixed-id recommended list is requested instead; an empty later page
                            // ends paging.
                            if (subList == null || subList.isEmpty()) {
                                if (pageIndex == 1) {
                                    loadRecommendedBuyList("201457");
                                } else {
                                    pageIndex--;
                                    scrollListener.setLoading(false);
                                    scrollListener.setHasMore(false);
                                }
                                return;
                            }
                            // Only page 1 clears and hides the loading tip; later pages append to
                            // what is already shown.
                            if (pageIndex == 1) {
                                subBeans.clear();
                                loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                            }
                            subBeans.addAll(subList);
                            adapter.replaceData(subBeans);
                            // Re-arms the scroll listener so reaching the end again loads the next
                            // page.
                            scrollListener.setLoading(false);
                            scrollListener.setHasMore(true);
                        } else {
                            // Empty data on success takes the same fallback as an empty first
                            // page.
                            loadRecommendedBuyList("201457");
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        // A failed later page rolls pageIndex back so the next scroll retries it;
                        // a failed first page falls back to the recommended buy list.
                        if (pageIndex > 1) {
                            scrollListener.setLoading(false);
                            pageIndex--;
                        } else {
                            loadRecommendedBuyList("201457");
                        }
                    }
                }));
    }

    /**
     * 从本地数据库加载用户订阅列表（用户登录）
     */
    private void loadUserSubscriptionsFromDb() {
        // Same pipeline as the guest loader, but filtered to the current user's uid; rows inserted
        // by fetchSubscriptions are read back here.
        rxSubscriptions.add(Flowable.create((FlowableEmitter<List<SubscribeEntity>> e) -> {
            try {
                e.onNext(AppDataBase.getInstance().getSubscribeDao().getSubscriptionsByUser(UserManager
                        .getCurrentUser().getUid()));
            } catch (Exception ex) {
                ex.printStackTrace();
                e.onError(ex);
            } finally {
                e.onComplete();
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<SubscribeEntity>>(context, false) {
                    @Override
                    protected void onSuccess(List<SubscribeEntity> entities) {
                        // When neither server nor database has any subscriptions, the recommended
                        // list is shown.
                        if (entities == null || entities.isEmpty()) {
                            loadRecommendList();
                            return;
                        }
                        loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                        subBeans.clear();
                        for (SubscribeEntity entity : entities) {
                            SubBean subBean = new SubBean();
                            subBean.setId(entity.getProgram_id());
                            subBean.setProgramName(entity.getTitle());
                            subBean.setProgramLogo(entity.getProgram_logo());
                            subBean.setIsFree(entity.getParam1());
                            subBeans.add(subBean);
                        }
                        adapter.replaceData(subBeans);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        loadRecommendList();
                    }
                }));
    }

    @Override
    public void onDestroy() {
        // The listener is removed only while the bound view still exists; in subscribe mode
        // scrollListener is still null at this point.
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        super.onDestroy();
    }
}

/*
 * Drives a TV search screen where the query is typed on an on-screen key grid. Each committed key
 * rewrites the query shown in tvSearchKey. A non-empty query goes to two result fragments, stacked
 * in one container and switched by focusing the two tab labels. An empty query brings back the
 * default panel: history chips and a row of hot recommendations fetched from the server. History
 * is read from preferences at start, changed through addHistory and written back as JSON in
 * finish.
 */
package com.tortemex.tvfm.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fm.common.api.Api;
import com.fm.common.base.BaseActivity;
import com.fm.common.baserx.ProgressObserver;
import com.fm.common.baserx.RxResultHelper;
import com.fm.common.baserx.RxSchedulers;
import com.fm.common.commonutils.ActivityLauncher;
import com.fm.common.commonutils.DefaultPreferences;
import com.fm.common.commonutils.ImageLoader;
import com.fm.common.commonutils.ScreenUtils;
import com.fm.common.commonutils.ToastUtils;
import com.tortemex.tvfm.FMApiService;
import com.tortemex.tvfm.R;
import com.tortemex.tvfm.bean.HotRecommendBean;
import com.tortemex.tvfm.bean.SearchHistoryBean;
import com.tortemex.tvfm.details.AlbumDetailsActivity;
import com.tortemex.tvfm.keyboard.SkbContainer;
import com.tortemex.tvfm.keyboard.SoftKey;
import com.tortemex.tvfm.keyboard.SoftKeyBoardListener;
import com.tortemex.tvfm.utils.KeyEventUtils;
import com.tortemex.tvfm.widgets.TvRecyclerView;
import com.tortemex.tvfm.widgets.WrapNextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchActivity extends BaseActivity {


    @BindView(R.id.tv_search_key)
    TextView tvSearchKey;
    @BindView(R.id.skb_container)
    SkbContainer skbContainer;
    @BindView(R.id.ll_default_search_content)
    LinearLayout llDefaultContent;
    @BindView(R.id.tv_default_search_title)
    TextView tvHisSearchTitle;
    @BindView(R.id.wrap_next_view)
    WrapNextView wrapNextView;
    @BindView(R.id.rv_search_default_view)
    TvRecyclerView rvDefaultView;
    @BindView(R.id.ll_search_result_content)
    LinearLayout llResultContent;
    @BindView(R.id.tv_tab_jie_mu)
    TextView tvJieMu;
    @BindView(R.id.tv_tab_zhuan_ji)
    TextView tvZhuanJi;
    private SearchResultFragment programFragment;
    private SearchResultFragment albumFragment;
    @BindView(R.id.fl_result_content)
    FrameLayout flResultContent;
    private FragmentManager fragmentManager;
    private BaseQuickAdapter hotAdapter;

    private List<HotRecommendBean> hotRecommendList = new ArrayList<>();
    /**
     * Values match the fragment arguments and transaction tags: "2" for programFragment and "1"
     * for albumFragment. It starts at "2" because programFragment is shown first.
     */
    private String currentTab = "2";//默认显示节目结果为2
    private String searchKey;
    /**
     * The key that was selected when the keyboard last lost focus, restored when focus returns.
     */
    SoftKey lastFocusedKey;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        // Loads the key layout and highlights the top-left key, so the keyboard has a visible
        // starting point.
        skbContainer.setSkbLayout(R.xml.skb_all_key);
        skbContainer.selectKeyAt(0, 0);
        hotAdapter = new BaseQuickAdapter<HotRecommendBean, BaseViewHolder>(R.layout.item_my_sub_layout, hotRecommendList) {

            @Override
            protected void convert(@NonNull BaseViewHolder helper, HotRecommendBean item) {
                bindHotItem(helper, item);


            }

            /**
             * 渲染热门搜索推荐数据
             *
             * @param helper BaseViewHolder
             * @param item   HotRecommendBean
             */
            protected void bindHotItem(@NonNull BaseViewHolder helper, HotRecommendBean item) {
                RoundedImageView rivSubPic = helper.getView(R.id.item_iv_my_sub_pic);
                TextView tvHotName = helper.getView(R.id.item_tv_my_sub_title);
                ImageView ivChargeIcon = helper.getView(R.id.iv_sub_charge_icon);
                // The charge icon shows only when getIsFree() returns "2".
                ivChargeIcon.setVisibility("2".equals(item.getIsFree()) ? View.VISIBLE : View.GONE);
                // Every card gets a fixed 125 x 159 dp size, whatever the item layout declares.
                ViewGroup.LayoutParams params = helper.itemView.getLayoutParams();
                params.width = ScreenUtils.dpToPx(125.0F);
                params.height = ScreenUtils.dpToPx(159.0F);

                ImageLoader.loadImage(context, rivSubPic, item.getImg370_370());
                tvHotName.setText(item.getProgramName());

            }
        };
        rvDefaultView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rvDefaultView.setAdapter(hotAdapter);
        rvDefaultView.setOnItemStateListener(new TvRecyclerView.OnItemStateListener() {

            @Override
            public void onItemViewClick(View view, int position) {
                // Ignores clicks with a negative position or before the fetch has filled the list.
                if (position < 0 || hotRecommendList.isEmpty()) {
                    return;
                }
                // Opens the album details with the program id and free flag, then logs an
                // analytics event carrying the program name.
                Bundle bundle = new Bundle();
                bundle.putString("pid_key", hotRecommendList.get(position).getProgramId());
                bundle.putString("is_free_key", hotRecommendList.get(position).getIsFree());
                ActivityLauncher.startActivityWithExtras(context, AlbumDetailsActivity.class, bundle);

                HashMap<String, String> map = new HashMap<>(1);
                map.put("search_recommend_name", hotRecommendList.get(position).getProgramName());
                MobclickAgent.onEvent(context, "search_recommend", map);

            }

            @Override
            public void onItemViewFocusChanged(boolean hasFocus, View view, int position) {

            }
        });
        // Both result fragments are added once, into the same container, and after that only
        // hidden or shown, so each keeps its results while the user switches tabs.
        programFragment = SearchResultFragment.newInstance("2");
        albumFragment = SearchResultFragment.newInstance("1");
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction trans = fragmentManager.beginTransaction();//开启一个事务
        trans.add(R.id.fl_result_content, programFragment, "2");
        trans.add(R.id.fl_result_content, albumFragment, "1");
        trans.hide(albumFragment);
        trans.show(programFragment);

        // commitAllowingStateLoss lets the transaction go through even after state was saved, at
        // the cost of losing it if the activity is restored.
        trans.commitAllowingStateLoss();
        loadHistory();

        setupListeners();

    }

    /**
     * Rebuilds historyList from the JSON array stored under SEARCH_HISTORY_KEY. An empty or absent
     * string hides the history title and chips.
     */
    private void loadHistory() {
        historyList.clear();
        if (!TextUtils.isEmpty(DefaultPreferences.getString("SEARCH_HISTORY_KEY"))) {

            //获取搜索历史数据
            historyList.addAll(JSONArray.parseArray(DefaultPreferences.getString("SEARCH_HISTORY_KEY"), SearchHistoryBean.class));
            //显示搜索历史数据
            tvHisSearchTitle.setVisibility(View.VISIBLE);
            wrapNextView.setVisibility(View.VISIBLE);
            refreshHistoryViews();

        } else {

            //隐藏搜索历史数据
            tvHisSearchTitle.setVisibility(View.GONE);
            wrapNextView.setVisibility(View.GONE);

        }
    }

    private void setupListeners() {
        skbContainer.setOnSoftKeyBoardListener(new SoftKeyBoardListener() {
            @Override
            public void onCommitText(SoftKey key) {

                // The key labelled 清空 empties the query, 清除 drops its last character, and any
                // other key appends its own label.
                if (key.getKeyLabel().equals("清空")) {
                    tvSearchKey.setText("");
                } else if (key.getKeyLabel().equals("清除")) {
                    // searchKey still holds the previous query here, so the last character is cut
                    // from that. With an empty query nothing changes.
                    if (!TextUtils.isEmpty(searchKey)) {

                        tvSearchKey.setText(searchKey.substring(0, searchKey.length() - 1));

                    }

                } else {
                    tvSearchKey.setText(tvSearchKey.getText() + key.getKeyLabel());
                }

                // Re-reads the displayed text, so searchKey matches what the user sees before the
                // code decides which panel to show.
                searchKey = tvSearchKey.getText().toString();

                if (!TextUtils.isEmpty(searchKey)) {

                    //显示结果内容
                    llDefaultContent.setVisibility(View.GONE);
                    llResultContent.setVisibility(View.VISIBLE);

                    // Both fragments search on every keystroke, so the hidden tab already has
                    // results when the user focuses it.
                    programFragment.search(searchKey);
                    albumFragment.search(searchKey);
                } else {

                    //显示默认内容
                    llDefaultContent.setVisibility(View.VISIBLE);
                    llResultContent.setVisibility(View.GONE);

                    // Back on the default panel, the history area shows only if entries exist.
                    if (historyList == null || historyList.isEmpty()) {
                        tvHisSearchTitle.setVisibility(View.GONE);
                        wrapNextView.setVisibility(View.GONE);
                    } else {
                        tvHisSearchTitle.setVisibility(View.VISIBLE);
                        wrapNextView.setVisibility(View.VISIBLE);
                    }

                }
            }

            @Override
            public void onDelete(SoftKey key) {

            }

            @Override
            public void onBack(SoftKey key) {

                // The keyboard's back key closes the screen, which also saves the history through
                // finish.
                finish();
            }

        });
        // When focus leaves the keyboard, the selected key is remembered and then cleared so no
        // key looks highlighted. When focus returns, that key is selected again, or the top-left
        // key if none was saved.
        skbContainer.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (lastFocusedKey != null) {
                    skbContainer.setSelectKey(lastFocusedKey);
                } else {
                    skbContainer.selectKeyAt(0, 0);
                }
            } else {
                lastFocusedKey = skbContainer.getSelectKey();
                skbContainer.setSelectKey(null);
            }
        });
        // Focus that lands on the result panel is passed to the first tab, which then shows the
        // program results.
        llResultContent.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                tvJieMu.requestFocus();
            }
        });
        tvJieMu.setOnFocusChangeListener((v, hasFocus) -> {
            // Focusing a tab switches the visible fragment. The currentTab check skips the
            // transaction when that tab is already shown.
            if (hasFocus && currentTab != "2") {
                currentTab = "2";
                switchTab(currentTab);
            }
        });
        tvZhuanJi.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && currentTab != "1") {
                currentTab = "1";
                switchTab(currentTab);
            }
        });
        // Hot recommendations are requested once, after all listeners are in place.
        loadHotRecommend();
    }

    /**
     * Recreates one focusable chip per history entry, including the trailing delete entry. Each
     * chip's view id is its list index, which the key listener uses to find its entry. The ids
     * stay valid only because the chips are rebuilt whenever the list changes.
     */
    private void refreshHistoryViews() {
        wrapNextView.removeAllViews();
        for (int i = 0; i < historyList.size(); i++) {
            TextView textView = new TextView(context);
            textView.setText(historyList.get(i).getTitle());
            textView.setId(i);
            textView.setGravity(Gravity.CENTER);
            textView.setHeight(ScreenUtils.dpToPx(32.0F));
            textView.setPadding(ScreenUtils.dpToPx(15.0F), 0, ScreenUtils.dpToPx(15.0F), 0);
            textView.setBackgroundResource(R.drawable.select_fouce_tab_corner);
            textView.setTextColor(getResources().getColor(R.color.white));
            textView.setFocusable(true);
            textView.setOnKeyListener((v, keyCode, event) -> {
                if (KeyEventUtils.isEnterKeyPress(keyCode, event)) {
                    // The delete chip wipes the stored JSON, the list and the chips, and hides the
                    // history area.
                    if (historyList.get(v.getId()).getTitle().equals("删除搜索记录")) {
                        DefaultPreferences.putString("SEARCH_HISTORY_KEY", "");
                        historyList.clear();
                        wrapNextView.removeAllViews();
                        tvHisSearchTitle.setVisibility(View.GONE);
                        wrapNextView.setVisibility(View.GONE);
                    } else {
                        SearchHistoryBean searchHistoryBean = historyList.get(v.getId());
                        // An entry without a program id cannot open details, so a toast asks the
                        // user to search again.
                        if (searchHistoryBean != null && !TextUtils.isEmpty(searchHistoryBean.getProgramId())) {

                            Bundle bundle = new Bundle();
                            bundle.putString("pid_key", searchHistoryBean.getProgramId());
                            bundle.putString("is_free_key", searchHistoryBean.getIsFree());
                            ActivityLauncher.startActivityWithExtras(context, AlbumDetailsActivity.class, bundle);
                        } else {
                            ToastUtils.showSafeToast("打开失败，请重新搜索~");
                        }

                        HashMap<String, String> map = new HashMap<>(1);
                        map.put("search_history_name", searchHistoryBean.getTitle());
                        MobclickAgent.onEvent(context, "search_history", map);

                    }
                    // Enter returns true, so it is consumed here. Other keys return false and
                    // carry on through normal handling.
                    return true;
                } else {
                    return false;
                }
            });

            wrapNextView.addView(textView, i);
        }
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Back finishes the activity. Every key, back included, is then offered to the soft keyboard,
     * and only keys it does not consume reach the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        if (skbContainer.onSoftKeyDown(keyCode, event)) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key-up events take the same path as onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        if (skbContainer.onSoftKeyUp(keyCode, event)) {
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * 加载热门搜索推荐数据
     */
    private void loadHotRecommend() {
        // The request result reaches onSuccess as a String. onFailure does nothing, so on failure
        // the row simply stays empty.
        rxSubscriptions.add(Api.getService(3, FMApiService.class)
                .getHotRecommend()
                .compose(RxSchedulers.ioMainTransformer())
                .compose(RxResultHelper.handleResult())
                .subscribeWith(new ProgressObserver<String>(context, false) {
                    @Override
                    protected void onSuccess(String response) {
                        parseHotRecommend(response);
                    }

                    @Override
                    protected void onFailure(String errorMsg) {

                    }

                    /**
                     * 解析热门搜索推荐数据
                     *
                     * @param response String
                     */
                    protected void parseHotRecommend(String response) {

                        // Expects a JSON object whose "list" field is an array of recommendations,
                        // and replaces the row's contents with it.
                        JSONObject jsonObject = JSONObject.parseObject(response);
                        hotRecommendList.clear();
                        hotRecommendList.addAll(JSONArray.parseArray(jsonObject.getString("list"), HotRecommendBean.class));
                        hotAdapter.notifyDataSetChanged();
                    }
                }));

    }

    /**
     * Any tab value other than "1" shows the program fragment.
     */
    private void switchTab(String tab) {
        FragmentTransaction trans = fragmentManager.beginTransaction();//开启一个事务
        if (tab.equals("1")) {
            trans.hide(programFragment);
            trans.show(albumFragment);
        } else {
            trans.hide(albumFragment);
            trans.show(programFragment);
        }
        trans.commitAllowingStateLoss();
    }

    /**
     * Holds the real entries, followed by one trailing entry titled 删除搜索记录 that acts as the delete
     * chip. The code that adds and trims entries relies on that entry staying last.
     */
    private List<SearchHistoryBean> historyList = new ArrayList<>();

    public void addHistory(SearchHistoryBean searchHistoryBean) {

        // The first entry also creates the delete entry, so the list goes from empty straight to
        // two items.
        if (historyList.isEmpty()) {
            historyList.add(searchHistoryBean);
            SearchHistoryBean deleteEntry = new SearchHistoryBean();
            deleteEntry.setTitle("删除搜索记录");
            historyList.add(deleteEntry);
        } else {
            tvHisSearchTitle.setVisibility(View.VISIBLE);
            wrapNextView.setVisibility(View.VISIBLE);
            // Walks from the last real entry back to the front, skipping the delete entry. Any
            // entry with the same program id is removed, so a repeated search moves to the front.
            for (int i = historyList.size() - 2; i >= 0; i--) {
                if (historyList.get(i).getProgramId().equals(searchHistoryBean.getProgramId())) {
                    historyList.remove(i);
                }
            }
            // Caps real entries at five. With five plus the delete entry (size 6), the last real
            // entry at index 4 is dropped before the new one goes in at index 0.
            if (historyList.size() > 5) {
                historyList.remove(historyList.size() - 2);
            }
            historyList.add(0, searchHistoryBean);
        }
        refreshHistoryViews();
    }

    @Override
    public void finish() {
        super.finish();
        // Saves the history as a JSON array only when it is non-empty. After a delete the list is
        // empty, so the cleared string written by the delete chip is kept.
        if (!historyList.isEmpty()) {
            DefaultPreferences.putString("SEARCH_HISTORY_KEY", JSONArray.toJSONString(historyList));
        }
    }
}

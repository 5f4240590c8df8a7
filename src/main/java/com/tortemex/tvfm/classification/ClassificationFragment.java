/*
 * Shows a horizontal row of category tabs and, below it, a ClassificationChildFragment for the
 * focused tab. initView sizes the tab row and content area, builds the tab adapter over menuList,
 * and calls loadMenu. loadMenu joins the channelContent lists of the first two entries in the
 * response and drops items whose id is "-1". When a different tab gains focus, selectedIndex
 * changes and the child fragment is replaced. After the menu loads, the child for selectedIndex is
 * shown.
 */
package com.tortemex.tvfm.classification;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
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
import com.fm.common.commonutils.ScreenUtils;
import com.tortemex.tvfm.FMApiService;
import com.tortemex.tvfm.R;
import com.tortemex.tvfm.bean.ClassificationMenuBean;
import com.tortemex.tvfm.widgets.TvRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ClassificationFragment extends BaseFragment {
    @BindView(R.id.top_tab_fragment_root)
    FrameLayout topTabRoot;
    @BindView(R.id.rv_fragment_tab)
    TvRecyclerView rvMenu;
    @BindView(R.id.fl_fragment_content)
    FrameLayout flFragmentContent;
    private List<ClassificationMenuBean> menuList = new ArrayList<>();
    /**
     * Holds the child fragment that was created most recently.
     */
    private BaseFragment currentFragment;
    private BaseQuickAdapter adapter;
    private FragmentManager childFragmentManager;
    /**
     * The index into menuList of the tab whose child is shown. It starts at 0, so the first tab's
     * child appears once the menu loads.
     */
    private int selectedIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.include_fragment_have_top_tab;
    }

    @Override
    protected void initView() {
        applyLayoutParams();
        childFragmentManager = getChildFragmentManager();
        rvMenu.setMain(true);
        adapter = new BaseQuickAdapter<ClassificationMenuBean, BaseViewHolder>(R.layout.item_classification_menu_layout, menuList) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, ClassificationMenuBean item) {
                convertBean(helper, item);
            }

            protected void convertBean(@NonNull BaseViewHolder helper, ClassificationMenuBean item) {
                TextView tvTab = helper.getView(R.id.tv_tab_classification);
                tvTab.setText(item.getNodeName());
            }
        };
        rvMenu.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rvMenu.setAdapter(adapter);
        rvMenu.setOnItemStateListener(new TvRecyclerView.OnItemStateListener() {
            @Override
            public void onItemViewFocusChanged(boolean gainFocus, View item, int position) {
                // Acts only when a tab gains focus, the menu is loaded and the position is valid.
                if (gainFocus && !menuList.isEmpty() && position >= 0) {
                    // Refocusing the tab already shown does nothing, so focus returning to the row
                    // does not recreate the child and reload its data.
                    if (position == selectedIndex) {
                        return;
                    }
                    selectedIndex = position;
                    showChildFragment(selectedIndex);
                    HashMap<String, String> params = new HashMap<>(1);
                    params.put("category_tab_name", menuList.get(selectedIndex).getNodeName());
                    // Logs which tab was selected, by name.
                    MobclickAgent.onEvent(context, "category_item", params);
                }
            }

            @Override
            public void onItemViewClick(View view, int position) {

            }
        });
        // Restyles only the selected tab as focus enters or leaves the whole row. Nothing happens
        // if no view is selected.
        rvMenu.setOnFocusChangeListener((v, hasFocus) -> {
            if (rvMenu.getSelectedView() != null) {
                if (hasFocus) {
                    rvMenu.getSelectedView().setBackgroundResource(R.drawable.bg_tab_unselected);
                } else {
                    rvMenu.getSelectedView().setBackgroundResource(R.drawable.bg_item_corner_6_2b);
                }
            }
        });
        loadMenu();
    }

    /**
     * Changes the existing layout params objects in place. The 45dp top margin of the content area
     * leaves room below the 36dp tab row.
     */
    private void applyLayoutParams() {
        FrameLayout.LayoutParams rvMenuParams = (FrameLayout.LayoutParams) rvMenu.getLayoutParams();
        rvMenuParams.height = ScreenUtils.dpToPx(36.0F);
        rvMenuParams.leftMargin = ScreenUtils.dpToPx(28.0F);

        FrameLayout.LayoutParams fragmentChildParams = (FrameLayout.LayoutParams) flFragmentContent.getLayoutParams();
        fragmentChildParams.leftMargin = ScreenUtils.dpToPx(20.0F);
        fragmentChildParams.topMargin = ScreenUtils.dpToPx(45.0F);
        fragmentChildParams.bottomMargin = ScreenUtils.dpToPx(104.0F);
    }

    @Override
    public void initListener() {

    }

    private void loadMenu() {
        rxSubscriptions.add(Api.getService(3, FMApiService.class).getTvcCategory()
                .compose(RxSchedulers.ioMainTransformer())
                .compose(RxResultHelper.<String>handleResult())
                .subscribeWith(new ProgressObserver<String>(context, false) {
                    @Override
                    protected void onSuccess(String resultString) {
                        handleResponse(resultString);
                    }

                    protected void handleResponse(String resultString) {
                        // An empty reply leaves the tabs and the child as they were.
                        if (TextUtils.isEmpty(resultString)) {

                            return;
                        }
                        JSONObject jsonObjectList = JSON.parseObject(resultString);
                        JSONArray menuArray = JSONArray.parseArray(jsonObjectList.getString("list"));
                        // The response's "list" must hold at least two entries, and each
                        // channelContent is a JSON array of tabs. For example, [A, B] and [C, -1]
                        // become the tabs A, B and C.
                        String programMenuOne = ((JSONObject) menuArray.get(0)).getString("channelContent");
                        String programMenuTwo = ((JSONObject) menuArray.get(1)).getString("channelContent");
                        // Cleared before refilling, so each reload starts from an empty menu.
                        menuList.clear();
                        if (!TextUtils.isEmpty(programMenuOne)) {
                            menuList.addAll(JSONArray.parseArray(programMenuOne, ClassificationMenuBean.class));
                        }
                        if (!TextUtils.isEmpty(programMenuTwo)) {
                            menuList.addAll(JSONArray.parseArray(programMenuTwo, ClassificationMenuBean.class));
                        }
                        if (!menuList.isEmpty()) {
                            // Removes through the iterator so that deleting items while looping
                            // does not throw ConcurrentModificationException.
                            Iterator<ClassificationMenuBean> iterator = menuList.iterator();
                            while (iterator.hasNext()) {
                                if ("-1".equals(iterator.next().getId())) {
                                    iterator.remove();
                                }
                            }
                        }
                        // Hands the rebuilt menuList to the adapter as its data.
                        adapter.setNewData(menuList);
                        // A reload shows the child for the current selectedIndex, which the
                        // refresh itself never changes. An empty menu shows no child.
                        if (selectedIndex < menuList.size()) showChildFragment(selectedIndex);
                    }

                    // A failure is silent, and the tab row keeps whatever it showed before.
                    @Override
                    protected void onFailure(String message) {

                    }
                }));
    }

    private void showChildFragment(int index) {
        // replace removes the previous child from the content frame, so only one is attached. Its
        // tag is the category id.
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        // Creates a new child on every switch, so each tab loads its category again from page 1.
        currentFragment = ClassificationChildFragment.newInstance(menuList.get(index).getId(), index);
        transaction.replace(R.id.fl_fragment_content, currentFragment, menuList.get(index).getId());
        // commitAllowingStateLoss lets the switch go through even after the fragment's state has
        // been saved. The cost is that the change may be lost when the fragment is restored.
        transaction.commitAllowingStateLoss();
    }
}

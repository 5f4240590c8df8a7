/*
 * Shows a horizontal row of ranking tabs and swaps a child list fragment into the content area for
 * whichever tab gains focus. initView first resizes the shared layout, then builds the tab adapter
 * from tabTitles, shows the tab at selectedIndex and finally wires the listeners. When a tab item
 * gains focus, showTab runs and an analytics event is logged. Focus on the whole row only restyles
 * the selected item. tabKeys and tabTitles are matched by position, so the index from the tab list
 * also picks the key passed to RankingChildFragment and used as the fragment tag.
 */
package com.tortemex.tvfm.ranking;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fm.common.base.BaseFragment;
import com.fm.common.commonutils.ScreenUtils;
import com.tortemex.tvfm.R;
import com.tortemex.tvfm.widgets.TvRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RankingFragment extends BaseFragment {
    /**
     * One key per tab. It must keep the same order and count as tabTitles, because a focused
     * position indexes both.
     */
    private String[] tabKeys = new String[]{"hotResourceList", "praiseList", "newList", "subList"};
    private List<String> tabTitles = new ArrayList<String>() {{
        add("热播榜");
        add("点赞榜");
        add("新晋专辑榜");
        add("订阅专辑榜");
    }};
    /**
     * Index of the tab whose child fragment is showing. It starts at 0, so the first tab is shown
     * when the view is built.
     */
    private int selectedIndex;

    @BindView(R.id.top_tab_fragment_root)
    FrameLayout topTabRoot;
    @BindView(R.id.rv_fragment_tab)
    TvRecyclerView rankingTab;
    @BindView(R.id.fl_fragment_content)
    FrameLayout flFragmentContent;


    private FragmentManager fragmentManager;
    private BaseQuickAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.include_fragment_have_top_tab;
    }

    @Override
    protected void initView() {
        applyLayoutParams();

        fragmentManager = getChildFragmentManager();

        rankingTab.setMain(true);
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(
                R.layout.item_classification_menu_layout, tabTitles) {

            @Override
            protected void convert(@NonNull BaseViewHolder helper, String item) {
                helper.<TextView>getView(R.id.tv_tab_classification).setText(item);
            }

        };
        // A horizontal, non-reversed layout places the tabs left to right in tabTitles order.
        rankingTab.setLayoutManager(
                new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rankingTab.setAdapter(adapter);
        // Shows the initial tab before the listeners exist, so this first display logs no
        // analytics event.
        showTab(selectedIndex);

        bindListeners();
    }


    @Override
    public void lazyLoad() {

    }

    /**
     * Overrides the shared layout's sizes, converting dp to pixels. It pads the root 20dp on the
     * left, fixes the tab row at 36dp high with an 8dp left margin, and keeps the content 45dp
     * below the top and 104dp above the bottom. The existing params objects are edited in place.
     */
    private void applyLayoutParams() {
        topTabRoot.setPadding(ScreenUtils.dpToPx(20.0F), 0, 0, 0);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rankingTab.getLayoutParams();
        layoutParams.height = ScreenUtils.dpToPx(36.0F);
        layoutParams.leftMargin = ScreenUtils.dpToPx(8.0F);

        layoutParams = (FrameLayout.LayoutParams) flFragmentContent.getLayoutParams();
        layoutParams.topMargin = ScreenUtils.dpToPx(45.0F);
        layoutParams.bottomMargin = ScreenUtils.dpToPx(104.0F);


    }

    private BaseFragment currentFragment;

    /**
     * Each call builds a new RankingChildFragment for the tab's key and replaces whatever is in
     * the content frame. commitAllowingStateLoss lets the switch go through even after the
     * fragment state has been saved.
     */
    private void showTab(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        currentFragment = RankingChildFragment.newInstance(tabKeys[index]);

        transaction.replace(R.id.fl_fragment_content, currentFragment, tabKeys[index]);
        transaction.commitAllowingStateLoss();
    }

    private void bindListeners() {
        rankingTab.setOnItemStateListener(new TvRecyclerView.OnItemStateListener() {
            @Override
            public void onItemViewFocusChanged(boolean hasFocus, View itemView, int position) {
                // Only a gained focus on a real item counts. Losing focus, or a negative position,
                // is ignored.
                if (!hasFocus || position < 0) return;

                // Refocusing the tab that is already shown does nothing. Moving back into the row
                // therefore neither rebuilds the child fragment nor logs a second event.
                if (selectedIndex == position) return;
                selectedIndex = position;

                showTab(selectedIndex);
                // The event carries the tab key. For example, focusing position 2 logs
                // rank_item_name=newList.
                HashMap<String, String> map = new HashMap<>(1);
                map.put("rank_item_name", tabKeys[selectedIndex]);
                MobclickAgent.onEvent(context, "rank_item", map);
            }

            @Override
            public void onItemViewClick(View itemView, int position) {

            }
        });

        // When the row gains focus, the selected tab gets the unselected background. When focus
        // leaves the row, it gets the corner background, so the last chosen tab stays marked.
        rankingTab.setOnFocusChangeListener((v, hasFocus) -> {
            // With no selected item yet there is nothing to restyle.
            if (rankingTab.getSelectedView() == null) return;

            if (hasFocus) {
                rankingTab.getSelectedView().setBackgroundResource(R.drawable.bg_tab_unselected);
            } else {
                rankingTab.getSelectedView().setBackgroundResource(R.drawable.bg_item_corner_6_2b);

            }
        });
    }


}

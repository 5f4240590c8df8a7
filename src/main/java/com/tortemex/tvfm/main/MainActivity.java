/*
 * Hosts the main TV menu, a vertical list built from resource arrays in which the focused item
 * swaps the content fragment, along with user-photo and search entries and a search hint loaded
 * from the server. initView registers connectivity and Home broadcast receivers, builds menuItems,
 * sets up the list and its scroll-based scaling, and shows the first page. It also subscribes to
 * login and logout events that toggle the photo area. currentIndex and currentFragment are shared
 * by the focus listener, showFragment and onKey. Back opens an exit dialog, and onDestroy
 * unregisters the receivers registered in initView.
 */
package com.tortemex.tvfm.main;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fm.common.api.Api;
import com.fm.common.base.BaseActivity;
import com.fm.common.baserx.ProgressObserver;
import com.fm.common.baserx.RxResultHelper;
import com.fm.common.baserx.RxSchedulers;
import com.fm.common.commonutils.ActivityLauncher;
import com.fm.common.commonutils.ImageLoader;
import com.tortemex.tvfm.AppKeys;
import com.tortemex.tvfm.FMApiService;
import com.tortemex.tvfm.R;
import com.tortemex.tvfm.adapter.MenuAdapter;
import com.tortemex.tvfm.carefullychosen.CarefullyChosenFragment;
import com.tortemex.tvfm.classification.ClassificationFragment;
import com.tortemex.tvfm.utils.AppExitHelper;
import com.tortemex.tvfm.utils.UserManager;
import com.tortemex.tvfm.history.HistoryFragment;
import com.tortemex.tvfm.login.LoginActivity;
import com.tortemex.tvfm.mysubscribe.MySubFragment;
import com.tortemex.tvfm.ranking.RankingFragment;
import com.tortemex.tvfm.search.SearchActivity;
import com.tortemex.tvfm.services.HomeReceiver;
import com.tortemex.tvfm.services.NetworkConnectChangedReceiver;
import com.tortemex.tvfm.setting.SettingFragment;
import com.tortemex.tvfm.special.SpecialFragment;
import com.tortemex.tvfm.widgets.ExitDialog;
import com.tortemex.tvfm.widgets.MiNiPlayFrameLayout;
import com.tortemex.tvfm.widgets.TvRecyclerView;
import com.tortemex.tvfm.widgets.TvScaleRecyclerView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主菜单页面
 */
public class MainActivity extends BaseActivity implements View.OnKeyListener {

    private NetworkConnectChangedReceiver networkReceiver;
    private HomeReceiver homeReceiver;
    /**
     * Holds one entry per title in R.array.tab_names, in order; showFragment maps positions 0 to 7
     * to pages and uses the entry's title as the fragment tag.
     */
    private List<MenuAdapter.MenuItem> menuItems = new ArrayList<>();
    @BindView(R.id.vp_content)
    FrameLayout vpContent;
    @BindView(R.id.ll_user_photo)
    LinearLayout mLlUserPhoto;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.iv_user_photo)
    RoundedImageView mIvUserPhoto;
    @BindView(R.id.vg_main_menu)
    TvScaleRecyclerView menuView;
    private MenuAdapter menuAdapter;
    /**
     * Index into menuItems of the page on screen; it starts at 0, which initView shows directly.
     */
    private int currentIndex;
    private FragmentManager fragmentManager;
    @BindView(R.id.fl_main_search)
    FrameLayout flMainSearch;

    @BindView(R.id.tv_carefully_search)
    TextView mTvCareFullySearch;
    @BindView(R.id.mini_play_view)
    MiNiPlayFrameLayout miNiPlayFrameLayout;
    /**
     * Set by showFragment and read by onKey for the analytics event's page name.
     */
    private Fragment currentFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }


    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        //初始化网络连接状态的监听
        networkReceiver = new NetworkConnectChangedReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);
        //注册监听Home键点击广播
        homeReceiver = new HomeReceiver();
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeReceiver, homeFilter);

        String[] tabTitles = getResources().getStringArray(R.array.tab_names);
        TypedArray tabIcons = getResources().obtainTypedArray(R.array.tab_icons);

        // Titles and icons are paired by index, so a length mismatch stops start-up here instead
        // of mislabelling entries.
        if (tabIcons.length() != tabTitles.length) {
            throw new IllegalStateException("");
        }

        for (int i = 0; i < tabTitles.length; ++i) {
            menuItems.add(new MenuAdapter.MenuItem(tabTitles[i], tabIcons.getResourceId(i, -1)));
        }
        // The TypedArray is released once every icon ID has been copied into menuItems, so it is
        // not touched after this point.
        tabIcons.recycle();

        menuView.setLayoutManager(new LinearLayoutManager(context));
        menuAdapter = new MenuAdapter(context, menuItems);
        menuView.setAdapter(menuAdapter);
        menuView.setItemAnimator(null);
        menuView.setScrollMode(TvRecyclerView.SCROLL_CENTER);
        menuView.setFocusDrawable(getResources().getDrawable(R.drawable.bg_menu_focus));
        //导航按钮获得焦点时切换页面
        menuView.setOnItemStateListener(new TvScaleRecyclerView.OnItemStateListener() {
            @Override
            public void onItemViewFocusChanged(boolean hasFocus, View view, int position) {

                if (hasFocus) {
                    // List positions can exceed the item count, and the remainder maps them back;
                    // for example, with eight items, position 1605 gives index 5.
                    int index = position % menuItems.size();
                    // Focus landing on the page already shown does nothing, so that page is not
                    // rebuilt.
                    if (index == currentIndex) {
                        return;
                    }
                    currentIndex = index;
                    showFragment(currentIndex);

                }
            }

            @Override
            public void onItemViewClick(View view, int position) {
            }
        });
        menuView.addOnScrollListener(new RecyclerView.OnScrollListener() { //设置滚动监听
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) { //滚动中不断地获得最新的view坐标位置并得到缩放比例
                // getChildCount counts only the attached rows, so only rows laid out on screen are
                // rescaled on each scroll step.
                int itemCount = recyclerView.getChildCount();
                for (int i = 0; i < itemCount; i++) {
                    int topDistance = recyclerView.getChildAt(i).getTop();  //获得view到所有内容的顶部距离
                    int bottomDistance = recyclerView.getHeight() - recyclerView.getChildAt(i).getBottom(); //获得view到所有内容的底部距离

                    //计算最新缩放比例 取值为0.6~1 之间
                    float scale = 0.0f;
                    // The scale comes from how centred a row is: the ratio of its smaller gap to
                    // its larger gap against the list edges. For example, top 100 and bottom 300
                    // give 0.333, times 0.4 is 0.133, plus 0.6 is about 0.73. Equal gaps give 1.0,
                    // and a row cut off at either edge keeps ratio 0 and gets 0.6.
                    if (topDistance >= 0 && bottomDistance >= 0) {
                        scale = 1.0f * Math.min(topDistance, bottomDistance) / Math.max(topDistance, bottomDistance);
                    }
                    scale = 0.4f * Math.abs(scale);
                    scale += 0.6f;

                    // Each row must be a LinearLayout with the icon at child 0 and the label at
                    // child 1; any other row layout fails these casts.
                    LinearLayout mainMenuItemParentLayout = (LinearLayout) recyclerView.getChildAt(i);
                    ImageView itemIcon = (ImageView) (mainMenuItemParentLayout.getChildAt(0));
                    TextView itemText = (TextView) (mainMenuItemParentLayout.getChildAt(1));

                    // Putting the pivot at the left edge and the vertical centre makes the icon
                    // and label shrink toward the left while staying centred in their row.
                    itemIcon.setPivotX(0);
                    itemIcon.setPivotY(itemIcon.getHeight() / 2.0f);  //中心点位置
                    itemIcon.setScaleX(scale);         // 动态缩放
                    itemIcon.setScaleY(scale);

                    itemText.setPivotX(0);
                    itemText.setPivotY(itemText.getHeight() / 2.0f);  //中心点位置
                    itemText.setScaleX(scale);         // 动态缩放
                    itemText.setScaleY(scale);

                }
            }
        });

        // The start position is a multiple of the item count, so the remainder in the focus
        // listener maps it to index 0; with eight items it is 1600, and 1600 % 8 is 0.
        menuView.setItemSelected(menuItems.size() * 200);        //初始化点击哪一个

        fragmentManager = getSupportFragmentManager();

        //初始化显示第一页
        showFragment(currentIndex);

        // Both entries share onKey below, which tells them apart by view ID.
        mLlUserPhoto.setOnKeyListener(this);
        flMainSearch.setOnKeyListener(this);

        // On login, the handler hides the prompt, loads the user's photo and makes the photo area
        // unfocusable so it can no longer be chosen; the logout handler reverses all three.
        rxSubscriptions.subscribe("login_success", event -> {
            mTvLogin.setVisibility(View.GONE);
            ImageLoader.loadPhoto(context, mIvUserPhoto, UserManager.getCurrentUser().getPhoto());
            mLlUserPhoto.setFocusable(false);
        });

        rxSubscriptions.subscribe("logout_success", event -> {
            mTvLogin.setVisibility(View.VISIBLE);
            mIvUserPhoto.setImageResource(R.drawable.unselect_login_default_photo_pic);
            mLlUserPhoto.setFocusable(true);
        });

        // Applies the same logged-in state at start-up, since the event only reports logins made
        // after this point.
        if (UserManager.isLoggedIn()) {
            mLlUserPhoto.setFocusable(false);
            mTvLogin.setVisibility(View.GONE);
            ImageLoader.loadPhoto(context, mIvUserPhoto, UserManager.getCurrentUser().getPhoto());
        }

        // The request's Disposable is kept in rxSubscriptions alongside the event subscriptions.
        rxSubscriptions.add(loadSearchWord());

    }

    /**
     * 获取搜索词
     */
    private Disposable loadSearchWord() {
        // The only query parameter is the platform; the response passes through the project's
        // scheduler and result-handling transformers and reaches onSuccess as a raw string.
        Map<String, String> map = new HashMap<>();
        map.put("platform", "android");
        return Api.getService(2, FMApiService.class)
                .getSearchTitle(map)
                .compose(RxSchedulers.ioMainTransformer())
                .compose(RxResultHelper.handleResult())
                .subscribeWith(new ProgressObserver<String>(context, false) {
                    @Override
                    protected void onSuccess(String result) {
                        parseSearchWord(result);
                    }

                    @Override
                    protected void onFailure(String message) {

                    }

                    protected void parseSearchWord(String result) {

                        // An empty result is skipped; otherwise the "searchWord" field is stored
                        // in the static AppKeys.searchWord and shown in the search box.
                        if (!TextUtils.isEmpty(result)) {
                            JSONObject jsonObject = JSON.parseObject(result);
                            final String searchWord = jsonObject.getString("searchWord");
                            AppKeys.searchWord = searchWord;
                            mTvCareFullySearch.setText(searchWord);
                        }
                    }
                });
    }


    /**
     * Builds a new fragment on each call and replaces whatever is in vp_content, tagged with the
     * menu title; positions 4 and 6 both use MySubFragment, for the subscribed and purchased
     * lists.
     */
    private void showFragment(int position) {

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (position) {
            case 0:
                currentFragment = new CarefullyChosenFragment();
                break;
            case 1:
                currentFragment = new ClassificationFragment();
                break;
            case 2:
                currentFragment = new RankingFragment();
                break;
            case 3:
                currentFragment = new SpecialFragment();
                break;
            case 4:
                currentFragment = MySubFragment.newInstance(MySubFragment.TYPE_SUBSCRIBE);
                break;
            case 5:
                //播放历史
                currentFragment = new HistoryFragment();
                break;
            case 6:
                currentFragment = MySubFragment.newInstance(MySubFragment.TYPE_PURCHASED);
                break;
            case 7:
                currentFragment = new SettingFragment();
                break;
        }

        transaction.replace(R.id.vp_content, currentFragment, menuItems.get(position).getTitle());
        // commitAllowingStateLoss lets the swap run even after state has been saved, accepting
        // that such a change may not be restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores currentIndex under "current_index" after the superclass has written its own
        // state.
        outState.putInt("current_index", currentIndex);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back does not leave directly: it opens an exit dialog whose cancel button dismisses it
        // and whose exit button calls AppExitHelper.exitApp; other keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            final ExitDialog exitDialog = new ExitDialog(context);
            exitDialog.setOnExitClickListener(new ExitDialog.OnExitClickListener() {
                @Override
                public void onCancelClick() {
                    exitDialog.dismiss();
                }

                @Override
                public void onExitClick() {
                    AppExitHelper.exitApp(context);
                }
            });
            exitDialog.show();

            // The width is applied after show(), widening the dialog's current window attributes
            // to the full display width.
            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams params = exitDialog.getWindow().getAttributes();  //获取对话框当前的参数值
            params.width = display.getWidth();   //设置宽度
            exitDialog.getWindow().setAttributes(params);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only Enter or D-pad centre on key down is handled, so one press acts once and the key-up
        // falls through.
        if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) && event.getAction() == KeyEvent.ACTION_DOWN) {

            Map<String, String> map = new HashMap<>(1);
            // currentFragment has been set since initView called showFragment, so the page name is
            // available here.
            map.put("current_show_name", currentFragment.getClass().getSimpleName());

            switch (v.getId()) {
                case R.id.ll_user_photo:
                    // The login screen opens only when nobody is logged in, but the "home_login"
                    // event is recorded either way.
                    if (!UserManager.isLoggedIn()) {
                        ActivityLauncher.startActivity(context, LoginActivity.class);
                    }
                    MobclickAgent.onEvent(context, "home_login", map);
                    break;
                case R.id.fl_main_search:
                    ActivityLauncher.startActivity(context, SearchActivity.class);
                    MobclickAgent.onEvent(context, "home_search", map);
                    break;
            }
            // Any Enter press on these views is consumed, including on the photo area when a user
            // is already logged in.
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // The null checks skip receivers that initView did not get as far as creating.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        if (homeReceiver != null) {
            unregisterReceiver(homeReceiver);
        }
        super.onDestroy();
    }
}

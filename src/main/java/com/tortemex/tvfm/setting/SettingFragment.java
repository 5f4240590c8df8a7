/*
 * Shows the TV settings page: a horizontal row of four tabs whose focus swaps the content pane.
 * The about text and version status, two agreement documents and the account help text each fill
 * the pane in turn. onItemViewFocusChanged drives this: it stores selectedTab, resets the hidden
 * click counter, sets which of the clear-cache, logout and version views show, and logs an
 * analytics event. Agreements appear at once from a stored or asset copy, then the server copy
 * replaces them. The logout and clear-cache views act on the enter key, and a login_success event
 * reveals logout only while the account tab is selected.
 */
package com.tortemex.tvfm.setting;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fm.common.api.Api;
import com.fm.common.base.BaseFragment;
import com.fm.common.basebean.BaseRespose;
import com.fm.common.baserx.ProgressObserver;
import com.fm.common.baserx.RxResultHelper;
import com.fm.common.baserx.RxSchedulers;
import com.fm.common.commonutils.DefaultPreferences;
import com.fm.common.commonutils.NetworkUtils;
import com.fm.common.commonutils.ToastUtils;
import com.fm.common.image.AppInfoUtils;
import com.fm.common.image.FileUtils;
import com.tortemex.tvfm.AppKeys;
import com.tortemex.tvfm.FMApiService;
import com.tortemex.tvfm.FMTvApplication;
import com.tortemex.tvfm.R;
import com.tortemex.tvfm.UpdateManager;
import com.tortemex.tvfm.distribution.DistributionChannel;
import com.tortemex.tvfm.utils.KeyEventUtils;
import com.tortemex.tvfm.utils.UserManager;
import com.tortemex.tvfm.widgets.CommonFragmentDialog;
import com.tortemex.tvfm.widgets.TvRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class SettingFragment extends BaseFragment {

    @BindView(R.id.rv_setting_tab)
    TvRecyclerView rvSettingTab;
    @BindView(R.id.tv_setting_version)
    TextView tvSettingVersion;
    @BindView(R.id.tv_setting_content)
    TextView tvSettingContent;
    @BindView(R.id.tv_setting_exit)
    TextView tvSettingExit;

    @BindView(R.id.ll_setting_version)
    LinearLayout llSettingVersion;

    @BindView(R.id.tv_setting_clear)
    TextView tvSettingClear;

    private BaseQuickAdapter tabAdapter;
    /**
     * The tab order must match the case numbers in onItemViewFocusChanged, and the analytics event
     * looks titles up by selectedTab.
     */
    private ArrayList<String> tabTitles = new ArrayList<String>() {{
        this.add("关于星河电台");
        add("用户协议");
        add("隐私政策");
        add("账户与安全");
    }};
    private CommonFragmentDialog exitDialog;
    /**
     * Starts at 0, which matches the about content initView sets, so the first focus on tab 0
     * returns early without redrawing.
     */
    private int selectedTab;
    // The agreement request for the item last focused; a newer one cancels it.
    private io.reactivex.disposables.Disposable agreementLoad;
    private String aboutText = "『海量』优质广播内容，广播频道。\n" +
            "随时随地聆听世界的声音！\n" +
            "星河卫视『独家』资讯，财经节目。\n" +
            "『第一时间』听新闻，为您呈现最客观的声音！\n" +
            "在这里你还可以找到：海量有声书『免费收听，下载』。\n" +
            "海外名校『公开课，英语学习』节目。最新流行音乐，\n" +
            "110万首正版『高品质歌曲』。\n" +
            "\n" +
            "欢迎联系：\n" +
            "\u00a0\n" +
            "官方QQ群：123456789\n" +
            "官方微信：星河电台（微信号：radio_service01）\n" +
            "星河电台官网：http://www.radio.example/m/index.html\n" +
            "星河电台官博：http://social.example/radio\n";

    private String helpText = "为什么要登录？\n" +
            "       登录以后可以云端同步您订阅的节目，跨设备使用数据不丢失。\n\n" +
            "电视端为什么没有已购内容？\n" +
            "       付费内容只在星河电台APP支持使用，电视端会在之后的版本中开放已购内容，请您继续关注，保持更新版本。\n\n" +
            "如何注销账户？\n" +
            "       请登录星河电台APP，点击【左上角头像-右上角齿轮-账号注销-阅读协议并勾选同意-注销账号】即可完成注销。账号注销后，默认您放弃账号所有资产和权益，将无法找回账号，请您慎重考虑。如有疑问，请联系人工客服处理。\n\n" +
            "如何修改个人信息？\n" +
            "       您可以登录星河电台APP，点击【左上角头像-头像】进入【编辑资料页面】，进行个人信息的修改。\n\n" +
            "为什么要进行手机验证？\n" +
            "       通过手机认证，用户可以提高账户的安全级别，星河电台对所有用户资料严格保密。\n\n" +
            "人工客服的联系方式是什么？\n" +
            "       官方QQ群：123456789\n" +
            "       官方微信：星河电台（微信号：radio_service01）";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void initView() {
        // Sets up the tab-0 state before any listener runs, so what is shown agrees with
        // selectedTab starting at 0.
        updateVersionText();
        tvSettingContent.setText(aboutText);
        tvSettingContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        rvSettingTab.setMain(true);
        tabAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_classification_menu_layout, tabTitles) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, String item) {
                helper.<TextView>getView(R.id.tv_tab_classification).setText(item);
            }
        };
        rvSettingTab.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rvSettingTab.setAdapter(tabAdapter);
        // A login shows the logout view only if the account tab is the one on screen; on other
        // tabs it stays hidden.
        rxSubscriptions.subscribe("login_success", (message) -> {
            if (selectedTab == 3) {
                tvSettingExit.setVisibility(View.VISIBLE);
            }
        });
        setListeners();
    }

    /**
     * Counts consecutive clicks on the first tab, and a click elsewhere or a tab change resets it.
     * From the fifth click on, every click shows the details again: clicks 5 and 6 both call
     * showVersionInfo.
     */
    int clickCount = 0;

    private void setListeners() {
        rvSettingTab.setOnItemStateListener(new TvRecyclerView.OnItemStateListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // 连续点击第一个标签5次显示版本详情
                if (position == 0) {
                    clickCount++;
                } else {
                    clickCount = 0;
                }
                if (clickCount >= 5) {
                    showVersionInfo();
                }
            }

            @Override
            public void onItemViewFocusChanged(boolean isFocus, View view, int position) {
                // Ignores negative positions and repeat focus on the current tab, so content isn't
                // reloaded or logged twice.
                if (isFocus && position >= 0) {
                    if (position == selectedTab) {
                        return;
                    }
                    selectedTab = position;
                    clickCount = 0;
                    switch (selectedTab) {
                        case 0:
                            tvSettingClear.setVisibility(View.VISIBLE);
                            tvSettingExit.setVisibility(View.GONE);
                            tvSettingContent.setText(aboutText);
                            llSettingVersion.setVisibility(View.VISIBLE);
                            // Overwrites any version details that showVersionInfo put in the same
                            // text view.
                            updateVersionText();
                            break;
                        case 1:
                            tvSettingClear.setVisibility(View.GONE);
                            tvSettingExit.setVisibility(View.GONE);
                            llSettingVersion.setVisibility(View.GONE);
                            loadAgreement("fm_nsp");
                            break;
                        case 2:
                            tvSettingClear.setVisibility(View.GONE);
                            tvSettingExit.setVisibility(View.GONE);
                            llSettingVersion.setVisibility(View.GONE);
                            loadAgreement("fm_agreement");
                            break;
                        case 3:
                            llSettingVersion.setVisibility(View.GONE);
                            tvSettingClear.setVisibility(View.GONE);
                            if (UserManager.isLoggedIn()) {
                                tvSettingExit.setVisibility(View.VISIBLE);
                            } else {
                                tvSettingExit.setVisibility(View.GONE);
                            }
                            tvSettingContent.setText(helpText);
                            break;
                    }
                    // The event sends the title of the newly selected tab, found by the same index
                    // the switch used.
                    HashMap<String, String> map = new HashMap<>(1);
                    map.put("setting_item_name", tabTitles.get(selectedTab));
                    MobclickAgent.onEvent(context, "setting_item", map);
                }
            }
        });
        // Row focus decides the selected item's background: bg_tab_unselected while the row has
        // focus, bg_item_corner_6_2b once focus leaves it.
        rvSettingTab.setOnFocusChangeListener((view, isFocus) -> {
            if (rvSettingTab.getSelectedView() != null) {
                if (isFocus) {
                    rvSettingTab.getSelectedView().setBackgroundResource(R.drawable.bg_tab_unselected);
                } else {
                    rvSettingTab.getSelectedView().setBackgroundResource(R.drawable.bg_item_corner_6_2b);
                }
            }
        });

        tvSettingExit.setOnKeyListener((view, keyCode, event) -> {
            if (KeyEventUtils.isEnterKeyPress(keyCode, event)) {
                // The dialog is built once and then reused, and its buttons use the exitDialog
                // field, which is set before showSafely runs. The logout event is counted when the
                // dialog opens, whether or not the user confirms.
                if (exitDialog == null) {
                    exitDialog = CommonFragmentDialog.newInstance();
                    exitDialog.setViewCreator(new CommonFragmentDialog.OnCreateView() {
                        @Override
                        public void bindView(View v) {
                            TextView btnCancel = v.findViewById(R.id.btn_cancel);
                            TextView btnExit = v.findViewById(R.id.btn_exit);
                            btnCancel.setOnKeyListener((view, keyCode, event) -> {
                                if (KeyEventUtils.isEnterKeyPress(keyCode, event)) {
                                    exitDialog.dismiss();
                                    return true;
                                }
                                return false;
                            });
                            btnExit.setOnKeyListener((view, keyCode, event) -> {
                                if (KeyEventUtils.isEnterKeyPress(keyCode, event)) {
                                    // logout's request runs asynchronously, so the dialog closes
                                    // right away, not after the server answers.
                                    logout();
                                    exitDialog.dismiss();
                                    return true;
                                }
                                return false;
                            });
                        }

                        @Override
                        public int getLayoutId() {
                            return R.layout.exit_account_dialog_layout;
                        }
                    });
                }
                exitDialog.showSafely(context, "exit_dialog");
                MobclickAgent.onEvent(context, "setting_logout");
                return true;
            }
            return false;
        });
        tvSettingClear.setOnKeyListener((view, keyCode, event) -> {
            if (KeyEventUtils.isEnterKeyPress(keyCode, event)) {
                // Glide needs clearDiskCache called off the main thread. The success toast appears
                // at once, before clearing ends, and errors are only printed.
                new Thread(() -> {
                    try {
                        Glide.get(FMTvApplication.getAppContext())
                                .clearDiskCache();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).start();
                ToastUtils.showSafeToastRes(R.string.clear_success);
                MobclickAgent.onEvent(context, "setting_clear");
                return true;
            }
            return false;
        });
    }

    /**
     * Shows the stored copy under key. On first use it reads the asset file of the same name,
     * stores it and shows it instead. Both paths render the text as HTML before the server request
     * starts. Disposing the previous request means that, when switching between the two agreement
     * tabs, a slow reply for the other one can't overwrite the pane.
     */
    private void loadAgreement(String key) {
        String text = DefaultPreferences.getString(key);
        if (TextUtils.isEmpty(text)) {
            text = FileUtils.readAssetFile(context, key);
            DefaultPreferences.putString(key, text);
            tvSettingContent.setText(Html.fromHtml(text));
        } else {
            tvSettingContent.setText(Html.fromHtml(text));
        }
        if (agreementLoad != null) agreementLoad.dispose();
        rxSubscriptions.add(agreementLoad = Api.getService(
                2, FMApiService.class)
                .getAgreement(key, "androidtv")
                .compose(RxSchedulers.ioMainTransformer())
                .compose(RxResultHelper.handleResult())
                .subscribeWith(new ProgressObserver<String>(context, false) {
                    @Override
                    protected void onSuccess(String data) {

                        showAgreement(data);
                    }

                    protected void showAgreement(String data) {
                        // An empty reply keeps the shown text and the stored copy. Failures
                        // likewise leave both as they are.
                        if (!TextUtils.isEmpty(data)) {
                            tvSettingContent.setText(Html.fromHtml(data));
                            DefaultPreferences.putString(key, data);
                        }
                    }

                    @Override
                    protected void onFailure(String s) {
                    }
                }));
    }

    /**
     * Sends the stored login info to the server. Only code "0" hides the logout view and clears
     * the local user. Another code shows the server's message, and a failed request shows its
     * error text; either way the user stays logged in.
     */
    private void logout() {
        rxSubscriptions.add(Api.getService(2, FMApiService.class)
                .loginOut(AppInfoUtils.getLoginInfo(FMTvApplication.getAppContext()))
                .compose(RxSchedulers.ioMainTransformer())
                .subscribeWith(new ProgressObserver<BaseRespose>(context, false) {
                    @Override
                    protected void onSuccess(BaseRespose data) {
                        if ("0".equals(data.getCode())) {
                            ToastUtils.showSafeToast("退出成功");
                            tvSettingExit.setVisibility(View.GONE);
                            UserManager.logout();
                        } else {
                            ToastUtils.showSafeToast(data.msg);
                        }

                    }

                    @Override
                    protected void onFailure(String s) {
                        ToastUtils.showSafeToast(s);
                    }
                }));
    }

    @Override
    public void lazyLoad() {
    }

    /**
     * Replaces the status line with version, channel, a fixed build time and commit stamp, and the
     * user id or a not-logged-in label.
     */
    private void showVersionInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("当前版本：").append(NetworkUtils.getVersionName())
                .append("；渠道：").append(DistributionChannel.getDistribution(getContext()))
                .append("；编译时间：").append("2021-06-16 16:14:17")
                .append("；提交号：").append("fbfe13c")
                .append("；当前用户：").append(UserManager.isLoggedIn() ? UserManager.getCurrentUid() : "未登录");
        tvSettingVersion.setText(sb.toString());
    }

    private void updateVersionText() {
        // Compares the two versions part by part, as the update check does. Equal, newer, or no
        // newer version offered (latestVersion unset) counts as up to date.
        int result = TextUtils.isEmpty(AppKeys.latestVersion) ? 0
                : UpdateManager.compareVersions(NetworkUtils.getVersionName(), AppKeys.latestVersion);
        // With latestVersion empty, result is 0, so the up-to-date text is shown with the current
        // version.
        if (result >= 0) {
            tvSettingVersion.setText("已是最新版本,当前版本:" + NetworkUtils.getVersionName());
        } else {
            tvSettingVersion.setText("不是最新版本,当前版本:" + NetworkUtils.getVersionName());
        }
    }

}

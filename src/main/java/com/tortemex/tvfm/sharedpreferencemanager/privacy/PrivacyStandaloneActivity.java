/*
 * Shows one of two terms texts, switching whenever one of the two menu items gains focus. Each
 * switch first shows the text cached in preferences, or the asset file of the same key when the
 * cache is empty, saving that as the cache. Only when the launching intent allowed network access
 * does it then request a fresher copy, which replaces the shown text and the cache if it is
 * non-empty. A new focus change disposes the previous request so only the latest item's reply is
 * applied.
 */
package com.tortemex.tvfm.sharedpreferencemanager.privacy;

import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.fm.common.api.Api;
import com.fm.common.base.BaseActivity;
import com.fm.common.baserx.ProgressObserver;
import com.fm.common.baserx.RxResultHelper;
import com.fm.common.baserx.RxSchedulers;
import com.fm.common.commonutils.DefaultPreferences;
import com.fm.common.image.FileUtils;
import com.tortemex.tvfm.FMApiService;
import com.tortemex.tvfm.R;

public class PrivacyStandaloneActivity extends BaseActivity {

    /**
     * Boolean intent extra that enables the network refresh; the consent dialog passes false.
     */
    public static final String ACCESS_NETWORK_EXTRA = "access_network";

    @BindView(R.id.tv_setting_content)
    TextView mContent;//显示的内容
    @BindView(R.id.tv_item_agreement)
    TextView mTvItemAgreement;//服务协议
    @BindView(R.id.tv_item_policy)
    TextView mTvItemPolicy;//隐私政策

    private boolean accessNetwork = false;
    // The request for the item last focused; a newer one cancels it.
    private io.reactivex.disposables.Disposable agreementLoad;

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy_standalone;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Lets long terms text scroll inside the TextView.
        mContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        // A missing extra means offline display only.
        accessNetwork = getIntent().getBooleanExtra(ACCESS_NETWORK_EXTRA, false);

        mTvItemAgreement.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The same key names the preference entry, the asset file and the document
                    // requested from the server.
                    loadAgreement("fm_nsp");
                }
            }
        });

        mTvItemPolicy.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    loadAgreement("fm_agreement");
                }
            }
        });

        // Focusing the first item fires its listener, so the service agreement is what appears
        // when the screen opens.
        mTvItemAgreement.requestFocus();
    }

    private void loadAgreement(final String key) {
        String cachedPrivacyPolicyContent = DefaultPreferences.getString(key);
        // An empty or missing cache falls back to the asset copy, which is stored so later opens
        // read it from preferences.
        if (TextUtils.isEmpty(cachedPrivacyPolicyContent)) {
            cachedPrivacyPolicyContent = FileUtils.readAssetFile(context, key);
            DefaultPreferences.putString(key, cachedPrivacyPolicyContent);
            mContent.setText(Html.fromHtml(cachedPrivacyPolicyContent));
        } else {
            mContent.setText(Html.fromHtml(cachedPrivacyPolicyContent));
        }
        if (!accessNetwork) return;

        // Disposing the previous request keeps a late reply for the other item from overwriting
        // the text now shown.
        if (agreementLoad != null) agreementLoad.dispose();
        rxSubscriptions.add(agreementLoad = Api.getService(2, FMApiService.class)
                .getAgreement(key,"androidtv")
                .compose(RxSchedulers.ioMainTransformer())
                .compose(RxResultHelper.handleResult())
                .subscribeWith(new ProgressObserver<String>(context, false) {
                    @Override
                    protected void onSuccess(String s) {
                        showAgreement(s);
                    }

                    protected void showAgreement(String s) {
                        // An empty reply leaves both the shown text and the cache unchanged.
                        if (!TextUtils.isEmpty(s)) {
                            mContent.setText(Html.fromHtml(s));
                            DefaultPreferences.putString(key, s);
                        }
                    }

                    // Failures are ignored and the local text stays on screen.
                    @Override
                    protected void onFailure(String msg) {
                    }
                })
        );
    }
}

/*
 * initView runs after BaseActivity has set the layout and bound views, so the title view and the
 * web view can be found there.
 */
package com.tortemex.tvfm;

import android.widget.TextView;

import com.fm.common.base.BaseActivity;
import com.fm.common.commonwidget.ProgressWebView;

/**
 * Web page screen: shows the page at extra "path" under the title of extra "webtitle"; BACK
 * closes it.
 */
public class WebActivity extends BaseActivity {
    private ProgressWebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_web_title)).setText(getIntent().getStringExtra("webtitle"));
        webView = findViewById(R.id.web_view);
        webView.loadUrl(getIntent().getStringExtra("path"));
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before the base teardown unbinds views and disposes
        // subscriptions.
        webView.destroy();
        super.onDestroy();
    }
}

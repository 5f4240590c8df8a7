/*
 * Overlay view that shows the state of a content load. While loading it shows a progress spinner
 * or a preload image; after a failure it shows an error tip with network-aware text and icon; with
 * no data it shows an empty tip; and it hides itself when loading finishes. initView inflates the
 * layout, caches its parts and wires the clicks, leaving the view hidden until setLoadingTip is
 * called. Tapping the tip after an error switches to loading and calls the reload listener, while
 * the two add texts report to OnGoAddPageListener. canReload and preloadShown carry state between
 * calls and change what later states show.
 */
package com.fm.common.commonwidget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fm.common.R;
import com.fm.common.commonutils.NetworkUtils;

public class LoadingTip extends LinearLayout {

    private onReloadListener reloadListener;
    private OnGoAddPageListener addPageListener;
    private RelativeLayout emptyView;
    private RelativeLayout progressLayout;
    private FrameLayout preloadLayout;
    private ImageView preloadImage;
    private TextView tipsText;
    private TextView btOperate;
    private ImageView imgTipLogo;
    private TextView optionalAddText;
    private TextView batchAddText;

    private NestedScrollView emptyScrollView;

    /**
     * Set to true by the error states; the empty and loading states clear it, so a tap then starts
     * no reload.
     */
    private boolean canReload = true;
    /**
     * A value of 0 selects the built-in error icon.
     */
    private int errorImgRes = 0;
    private int noDataImgRes = 0;
    /**
     * Set by showPreload and never cleared here; once true, the loading state shows the preload
     * image instead of the spinner.
     */
    private boolean preloadShown;

    /**
     * Top margin in pixels used by setGravitys. Set it through setTopMargin before calling
     * setGravitys.
     */
    private int topMargin = 20;

    //防止重复点击刷新
    private long lastClickTime;

    /**
     * Accepts at most one click per 500 ms. The time is stored only when a click is accepted, so
     * for taps at 0, 300 and 600 ms the middle one is rejected and the last is accepted, being 600
     * ms after the first.
     */
    public synchronized boolean isClickTooFast() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public LoadingTip(Context context) {
        super(context);
        initView(context);
    }

    public LoadingTip(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadingTip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LoadingTip(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public void setGravitys(int gravitys) {
        // Both views get fresh layout params with full width, wrapped height and the current
        // topMargin. These replace any params set earlier, such as the fixed height from
        // setMaxHeight.
        LinearLayout emptyContent = findViewById(R.id.empty);
        RelativeLayout loadingView = findViewById(R.id.progress);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = topMargin;
        emptyContent.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loadingParams.topMargin = topMargin;
        // Pins the progress view to the top of its parent.
        loadingParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        loadingView.setLayoutParams(loadingParams);
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    public void setMaxHeight(int maxHeight) {
        // emptyView gets a fixed height, and its content gets the same height with no top margin,
        // which undoes a margin applied by setGravitys.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight);
        emptyView.setLayoutParams(layoutParams);
        LinearLayout emptyContent = findViewById(R.id.empty);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight);
        contentParams.topMargin = 0;
        emptyContent.setLayoutParams(contentParams);
    }

    public RelativeLayout getEmpty_view() {
        return emptyView;
    }

    public void setErrorImg(int resource) {
        this.errorImgRes = resource;
    }

    public void setNoDataImg(int resource) {
        this.noDataImgRes = resource;
    }

    private void initView(Context context) {
        // Inflates the layout with this view as parent, so every lookup below searches it.
        inflate(context, R.layout.dialog_loading_tip, this);
        imgTipLogo = findViewById(R.id.img_tip_logo);
        emptyScrollView = findViewById(R.id.empty_nestedScrollView);
        progressLayout = findViewById(R.id.progress);
        tipsText = findViewById(R.id.tv_tips);
        emptyView = findViewById(R.id.empty_view);
        btOperate = findViewById(R.id.bt_operate);
        optionalAddText = findViewById(R.id.tv_loadtip_optional_add);
        batchAddText = findViewById(R.id.tv_loadtip_optional_batch_add);
        preloadLayout = findViewById(R.id.fl_preload);
        preloadImage = findViewById(R.id.iv_preload);
        // A throttled tap reloads only when a listener is set and the last state was an error. The
        // state switches to loading before the listener runs, so canReload is already false and
        // further taps do nothing until the next error.
        emptyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickTooFast()) return;
                if (reloadListener != null && canReload) {
                    setLoadingTip(LoadStatus.loading);
                    reloadListener.onReload();
                }
            }
        });
        optionalAddText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addPageListener != null) {
                    // Index 0 comes from optionalAddText, 1 from batchAddText.
                    addPageListener.onAddPage(0);
                }
            }
        });
        batchAddText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addPageListener != null) {
                    addPageListener.onAddPage(1);
                }
            }
        });
        // The view stays hidden until the first setLoadingTip call.
        setVisibility(GONE);
    }

    public void setTips(String tips) {
        if (tipsText != null)
            tipsText.setText(tips);
    }

    public NestedScrollView getEmpty_nestedScrollView() {
        return emptyScrollView;
    }

    public void setNestedScrollEnable(boolean enable) {
        emptyScrollView.setNestedScrollingEnabled(enable);
    }

    public TextView getBt_operate() {
        return btOperate;
    }

    public ImageView getImg_tip_logo() {
        return imgTipLogo;
    }

    public void setCustomEmptyView(View view) {
        // Clears whatever emptyView held and fills it with the given view; the reload click
        // listener stays on emptyView.
        emptyView.removeAllViews();
        emptyView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public enum LoadStatus {
        error, empty, loading, finish, loadMoreError
    }

    public void setLoadingTip(LoadStatus status) {
        switch (status) {
            // Both error states look the same. The add texts are hidden only when a listener is
            // set, because only then does the empty state show them.
            case error:
            case loadMoreError:
                setVisibility(VISIBLE);
                if (addPageListener != null) {
                    optionalAddText.setVisibility(GONE);
                    batchAddText.setVisibility(GONE);
                }
                tipsText.setVisibility(VISIBLE);
                imgTipLogo.setVisibility(VISIBLE);
                progressLayout.setVisibility(GONE);
                if (preloadShown) {
                    preloadLayout.setVisibility(GONE);
                }
                // When offline, the no-network text and icon are shown. Otherwise the
                // network-error text appears with errorImgRes, or with the default icon when
                // errorImgRes is 0.
                if (!NetworkUtils.isNetworkConnected()) {
                    tipsText.setText(getContext().getText(R.string.no_net).toString());
                    imgTipLogo.setImageResource(R.drawable.ic_wifi_off);
                } else {
                    tipsText.setText(getContext().getText(R.string.net_error).toString());
                    imgTipLogo.setImageResource(errorImgRes == 0 ? R.drawable.ic_wrong : errorImgRes);
                }
                canReload = true;
                break;
            case empty:
                setVisibility(VISIBLE);
                tipsText.setVisibility(VISIBLE);
                imgTipLogo.setVisibility(GONE);
                progressLayout.setVisibility(GONE);
                if (preloadShown) {
                    preloadLayout.setVisibility(GONE);
                }
                // With an add-page listener, the empty tip shows its own message and offers the
                // two add texts.
                if (addPageListener != null) {
                    tipsText.setText(getContext().getText(R.string.optional_empty).toString());
                    optionalAddText.setVisibility(VISIBLE);
                    batchAddText.setVisibility(VISIBLE);
                } else {
                    tipsText.setText(getContext().getText(R.string.empty).toString());
                }
                canReload = false;
                break;
            case loading:
                setVisibility(VISIBLE);
                if (addPageListener != null) {
                    optionalAddText.setVisibility(GONE);
                    batchAddText.setVisibility(GONE);
                }
                imgTipLogo.setVisibility(GONE);
                // Once showPreload has been called, the preload image replaces the spinner. The
                // tip text is hidden but still set to the loading string.
                if (preloadShown) {
                    preloadLayout.setVisibility(VISIBLE);
                } else {
                    progressLayout.setVisibility(VISIBLE);
                }
                btOperate.setVisibility(GONE);
                tipsText.setVisibility(GONE);
                tipsText.setText(getContext().getText(R.string.loading).toString());
                canReload = false;
                break;
            case finish:
                // Hides the whole overlay; the inner views keep their last state until the next
                // call.
                setVisibility(GONE);
                break;
        }

    }

    public void setOnReloadListener(onReloadListener listener) {
        reloadListener = listener;
    }

    public void setOnGoAddPageListener(OnGoAddPageListener listener) {
        addPageListener = listener;
    }

    public void showPreload(PreloadStyle preloadStyle) {
        // A null style is ignored. Otherwise the preload layout is shown at once, the spinner is
        // hidden, and preloadShown stays true for every later loading state.
        if (preloadStyle == null) return;
        preloadShown = true;
        preloadLayout.setVisibility(VISIBLE);
        progressLayout.setVisibility(GONE);
        if (preloadStyle.equals(PreloadStyle.Main)) {
            preloadImage.setImageResource(R.drawable.bg_preload_main);
        } else if (preloadStyle.equals(PreloadStyle.NewsInfo)) {
            preloadImage.setImageResource(R.drawable.bg_preload_newsinfo);
        }
    }

    /**
     * Called after a tap on the error tip, once the view has already switched to loading.
     */
    public interface onReloadListener {
        void onReload();
    }

    public interface OnGoAddPageListener {
        /**
         * index is 0 for optionalAddText and 1 for batchAddText.
         */
        void onAddPage(int index);
    }

    public enum PreloadStyle {
        Main,
        NewsInfo,
    }
}

package com.fm.common;

/**
 * 公共库资源 id，映射到 com.fm.common.R
 */
public final class ResourceIds {

    public static final class StringRes {
        public static final int loading = R.string.loading;
        public static final int no_net = R.string.no_net;
        public static final int net_error = R.string.net_error;
        public static final int optional_empty = R.string.optional_empty;
        public static final int empty = R.string.empty;
    }

    public static final class DrawableIds {
        public static final int ic_image_loading = R.drawable.ic_image_loading;
        public static final int ic_empty_picture = R.drawable.ic_empty_picture;
        public static final int photo = R.drawable.photo;
        public static final int holder_moren = R.drawable.holder_moren;
        public static final int ic_wifi_off = R.drawable.ic_wifi_off;
        public static final int ic_wrong = R.drawable.ic_wrong;
        public static final int bg_preload_main = R.drawable.bg_preload_main;
        public static final int bg_preload_newsinfo = R.drawable.bg_preload_newsinfo;
        public static final int ratingbarblank = R.drawable.ratingbarblank;
        public static final int ratingbarfull = R.drawable.ratingbarfull;
    }

    public static final class ColorIds {
        public static final int color_8e8e = R.color.color_8e8e;
    }

    public static final class StyleableIds {
        public static final int[] HaisRatingBar = R.styleable.HaisRatingBar;
        public static final int HaisRatingBar_indicator = R.styleable.HaisRatingBar_indicator;
        public static final int HaisRatingBar_rating = R.styleable.HaisRatingBar_rating;
        public static final int HaisRatingBar_type = R.styleable.HaisRatingBar_type;
        public static final int HaisRatingBar_numStars = R.styleable.HaisRatingBar_numStars;
        public static final int HaisRatingBar_starSpace = R.styleable.HaisRatingBar_starSpace;
        public static final int HaisRatingBar_starBackground = R.styleable.HaisRatingBar_starBackground;
        public static final int HaisRatingBar_starLight = R.styleable.HaisRatingBar_starLight;
    }

    public static final class layout {
        public static final int toast_custom = R.layout.toast_custom;
        public static final int dialog_loading_tip = R.layout.dialog_loading_tip;
    }

    public static final class id {
        public static final int toast_custom_tv = R.id.toast_custom_tv;
        public static final int toast_custom_iv = R.id.toast_custom_iv;
        public static final int img_tip_logo = R.id.img_tip_logo;
        public static final int empty_nestedScrollView = R.id.empty_nestedScrollView;
        public static final int progress = R.id.progress;
        public static final int tv_tips = R.id.tv_tips;
        public static final int empty_view = R.id.empty_view;
        public static final int bt_operate = R.id.bt_operate;
        public static final int tv_loadtip_optional_add = R.id.tv_loadtip_optional_add;
        public static final int tv_loadtip_optional_batch_add = R.id.tv_loadtip_optional_batch_add;
        public static final int fl_preload = R.id.fl_preload;
        public static final int iv_preload = R.id.iv_preload;
        public static final int empty = R.id.empty;
    }
}

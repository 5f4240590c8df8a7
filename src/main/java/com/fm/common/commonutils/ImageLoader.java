package com.fm.common.commonutils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.t;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.fm.common.ResourceIds;

import java.io.File;

/**
 * 使用Glide工具加载图片的封装类
 */
public class ImageLoader {
    /**
     * Returns without loading when imageView is null; context is not checked. Any exception while
     * building or starting the request is printed and swallowed, so callers see no failure.
     */
    public static void loadImageWithPlaceholders(Context context, ImageView imageView, String imageUrl, int placeholderResId, int errorResId) {
        if (imageView == null) {
            return;
        }
        com.bumptech.glide.request.c options = new com.bumptech.glide.request.c()
                .f(placeholderResId)
                .b(com.bumptech.glide.load.engine.e.a)
                .m()
                .h(errorResId);
        try {
            com.bumptech.glide.d.c(context)
                    .b(imageUrl)
                    .a(options)
                    .a(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void preloadImage(Context context, String imageUrl) {
        // Nothing here is null-checked: context and imageUrl go straight into the request, and
        // exceptions reach the caller.
        com.bumptech.glide.d.c(context).b(imageUrl).a(new Target<Drawable>() {
            // Every callback in this target is empty, so this code neither keeps nor shows the
            // loaded image.
            @Override
            public void a(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {

            }

            @Override
            public void a(@Nullable Drawable drawable) {

            }

            @Override
            public void b(@Nullable Drawable drawable) {

            }

            @Override
            public void g() {

            }

            @Override
            public void h() {

            }

            @Override
            public void i() {

            }

            @Nullable
            @Override
            public Request a() {
                return null;
            }

            @Override
            public void a(@Nullable Request request) {

            }

            @Override
            public void a(@NonNull SizeReadyCallback sizeReadyCallback) {

            }

            @Override
            public void b(@NonNull SizeReadyCallback sizeReadyCallback) {

            }

            @Override
            public void c(@Nullable Drawable placeholder) {

            }
        });
    }

    /**
     * 使用glide工具加载图片的封装类
     *
     * @param context   Context
     * @param imageView ImageView
     * @param url       图片地址
     */
    public static void loadImage(Context context, ImageView imageView, String url) {
        // Same silent return on a null imageView and the same swallowed exceptions as
        // loadImageWithPlaceholders, but with fixed loading and empty-picture drawables.
        if (imageView == null) {
            return;
        }
        com.bumptech.glide.request.c options = new com.bumptech.glide.request.c()
                .f(ResourceIds.DrawableIds.ic_image_loading)
                .m()
                .h(ResourceIds.DrawableIds.ic_empty_picture);
        try {
            com.bumptech.glide.d.c(context)
                    .b(url)
                    .a(options)
                    .a(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用glide工具加载图片的封装类
     *
     * @param context   ctx
     * @param imageView iv
     * @param url       图片地址
     */
    public static void loadPhoto(Context context, ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        // One photo drawable serves for both the loading and the error state, so a failed load
        // looks the same as one still pending.
        com.bumptech.glide.request.c options = new com.bumptech.glide.request.c()
                .f(ResourceIds.DrawableIds.photo)
                .m()
                .h(ResourceIds.DrawableIds.photo);

        try {
            com.bumptech.glide.d.c(context)
                    .b(url)
                    .a(options)
                    .a(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用glide工具加载图片的封装类
     *
     * @param context   ctx
     * @param imageView iv
     * @param imageFile image file
     */
    public static void loadImageFile(Context context, ImageView imageView, File imageFile) {
        // imageFile is not checked for null or existence here.
        if (imageView == null) {
            return;
        }
        com.bumptech.glide.request.c options = new com.bumptech.glide.request.c()
                .f(ResourceIds.DrawableIds.ic_image_loading)
                .m()
                .h(ResourceIds.DrawableIds.ic_empty_picture);

        try {
            com.bumptech.glide.d.c(context)
                    .b(imageFile)
                    .a(options)
                    .a(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用glide工具加载图片的封装类
     *
     * @param context   ctx
     * @param imageView iv
     * @param url       imageUrl
     */
    public static void loadImageTranslucent(Context context, ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        com.bumptech.glide.request.c options = new com.bumptech.glide.request.c()
                .f(ResourceIds.DrawableIds.ic_image_loading)
                .m()
                .h(ResourceIds.DrawableIds.ic_empty_picture);

        // This chain has no try/catch, unlike the other loaders, so exceptions from it reach the
        // caller.
        com.bumptech.glide.d.c(context)
                .b(url)
                .a(options)
                .a(0.5f)
                .a(imageView);
    }

    /**
     * 使用glide工具加载图片的封装类
     *
     * @param context   ctx
     * @param imageView iv
     * @param url       imgUrl
     */
    public static void loadImageArgb(Context context, ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        // Asks for ARGB_8888 decoding. This chain leaves out the .m() step that most of the other
        // loaders use.
        com.bumptech.glide.request.c options = new com.bumptech.glide.request.c()
                .f(ResourceIds.DrawableIds.ic_image_loading)
                .b(DecodeFormat.PREFER_ARGB_8888)
                .h(ResourceIds.DrawableIds.ic_empty_picture);
        try {
            com.bumptech.glide.d.c(context)
                    .b(url)
                    .a(options)
                    .a(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用glide工具加载图片的封装类
     *
     * @param context    ctx
     * @param imageView  iv
     * @param resourceId imagResourceId
     */
    public static void loadImageResource(Context context, ImageView imageView, int resourceId) {
        // Here a null imageView throws IllegalArgumentException instead of returning quietly as in
        // the other loaders.
        if (imageView == null) {
            throw new IllegalArgumentException("argument error");
        }
        com.bumptech.glide.request.c options = new com.bumptech.glide.request.c()
                .f(ResourceIds.DrawableIds.ic_image_loading)
                .m()
                .h(ResourceIds.DrawableIds.ic_empty_picture);

        try {
            com.bumptech.glide.d.c(context)
                    .b(Integer.valueOf(resourceId))
                    .a(options)
                    .a(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 带圆角
     *
     * @param context   ctx
     * @param imageView iv
     * @param url       imgUrl
     * @param pixels    圆角大小
     */
    public static void loadRoundedImage(Context context, ImageView imageView, String url, int pixels) {
        if (imageView == null) {
            return;
        }
        // pixels is passed to t unchanged. One color id serves for both the loading and the error
        // state.
        com.bumptech.glide.request.c options = com.bumptech.glide.request.c.a(new t(pixels))
                .f(ResourceIds.ColorIds.color_8e8e)
                .m()
                .h(ResourceIds.ColorIds.color_8e8e);
        try {
            com.bumptech.glide.d.c(context)
                    .b(url)
                    .a(options)
                    .a(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用默认头像作为占位图加载图片
     *
     * @param context   ctx
     * @param imageView iv
     * @param imgUrl    imgUrl
     */
    public static void loadPhotoPlain(Context context, ImageView imageView, String imgUrl) {
        if (imageView == null) {
            return;
        }
        // The photo drawable is used for both loading and error, as in loadPhoto.
        com.bumptech.glide.request.c mOptions = com.bumptech.glide.request.c.d()
                .u()
                .f(ResourceIds.DrawableIds.photo)
                .s()
                .h(ResourceIds.DrawableIds.photo);

        try {
            com.bumptech.glide.d.c(context)
                    .b(imgUrl)
                    .a(mOptions)
                    .a(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按缓存开关加载图片
     *
     * @param context   ctx
     * @param imageView iv
     * @param imgUrl    imgUrl
     * @param isCache   缓存开关
     */
    public static void loadImageWithCacheOption(Context context, ImageView imageView, String imgUrl, boolean isCache) {
        if (imageView == null) {
            return;
        }
        com.bumptech.glide.request.c mOptions = com.bumptech.glide.request.c.d()
                .u()
                .f(ResourceIds.DrawableIds.photo)
                .s()
                .e(isCache)
                .b(isCache ? com.bumptech.glide.load.engine.e.b : com.bumptech.glide.load.engine.e.a)
                .h(ResourceIds.DrawableIds.photo);

        try {
            com.bumptech.glide.d.c(context)
                    .b(imgUrl)
                    .a(mOptions)
                    .a(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载图片，可指定占位图和错误图
     *
     * @param context        ctx
     * @param imageView      iv
     * @param imageUrl       imgUrl
     * @param progressBar    占位图资源
     * @param isDisEnableHdr 错误图资源
     */
    public static void loadImageWithOptions(Context context, ImageView imageView, String imageUrl, int progressBar, int isDisEnableHdr) {
        if (imageView == null) {
            return;
        }
        // progressBar goes where loadImageWithPlaceholders puts its placeholder id, and
        // isDisEnableHdr where it puts the error id.
        com.bumptech.glide.request.c options = com.bumptech.glide.request.c.d()
                .f(progressBar)
                .s()
                .h(isDisEnableHdr)
                .b(com.bumptech.glide.load.engine.e.b)
                .e(true);

        try {
            com.bumptech.glide.d.c(context)
                    .b(imageUrl)
                    .a(options)
                    .a(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载图片监听
     *
     * @param context  ctx
     * @param imageIv  iv
     * @param imageUrl imgUrl
     * @param listener 加载监听
     */
    public static void loadImageWithListener(Context context, ImageView imageIv, String imageUrl, RequestListener listener) {
        if (imageIv == null) {
            return;
        }
        // holder_moren serves for both the loading and the error state.
        com.bumptech.glide.request.c opt = new com.bumptech.glide.request.c()
                .m()
                .b(DecodeFormat.PREFER_ARGB_8888)
                .b(com.bumptech.glide.load.engine.e.a)
                .f(ResourceIds.DrawableIds.holder_moren)
                .h(ResourceIds.DrawableIds.holder_moren);
        try {
            com.bumptech.glide.d.c(context)
                    .b(imageUrl)
                    .a(opt)
                    .a(listener)
                    .a(imageIv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用默认占位图加载图片，placeholderResId 与 errorResId 不参与加载
     */
    public static void loadImageWithTransform(Context context, ImageView imageIv, String imageUrl, int placeholderResId, int errorResId) {
        if (imageIv == null) {
            return;
        }
        // Same chain as loadImageWithListener, plus .u() and with no listener.
        com.bumptech.glide.request.c opt = new com.bumptech.glide.request.c()
                .m()
                .b(DecodeFormat.PREFER_ARGB_8888)
                .b(com.bumptech.glide.load.engine.e.a)
                .f(ResourceIds.DrawableIds.holder_moren)
                .u()
                .h(ResourceIds.DrawableIds.holder_moren);

        try {
            com.bumptech.glide.d.c(context)
                    .b(imageUrl)
                    .a(opt)
                    .a(imageIv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 模糊（高斯图片）
     *
     * @param context   ctx
     * @param imageView iv
     * @param imgUrl    imgUrl
     */
    public static void loadBlurredImage(Context context, ImageView imageView, String imgUrl) {
        if (imageView == null) {
            return;
        }
        // b_2 always gets the fixed arguments 10 and 25; callers cannot vary them.
        com.bumptech.glide.request.c options = new com.bumptech.glide.request.c()
                .f(ResourceIds.DrawableIds.ic_image_loading)
                .b(new jp.wasabeef.glide.transformations.b_2(10, 25))
                .h(ResourceIds.DrawableIds.ic_empty_picture);

        try {
            com.bumptech.glide.d.c(context)
                    .b(imgUrl)
                    .a(options)
                    .a(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Wraps Glide so a caller passes a context, an ImageView and a source (URL string, File or
 * resource id) and gets a preset chain of RequestOptions: placeholder and error drawables, crop
 * shape, decode format and cache policy. Most loaders return silently on a null view and wrap the
 * Glide call in try/catch, so an exception while starting the load is printed and the view is left
 * as it was. preloadImage has no view and only fills Glide's caches. loadImageResource and
 * loadImageTranslucent depart from the null-view and try/catch pattern.
 */
package com.fm.common.commonutils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.fm.common.R;

import java.io.File;

/**
 * 使用Glide工具加载图片的封装类
 */
public class ImageLoader {
    /**
     * Placeholder and error drawables come from the caller. DiskCacheStrategy.ALL keeps both the
     * downloaded data and the cropped result on disk, so reloading the same URL into a view of the
     * same size can skip both the download and the crop.
     */
    public static void loadImageWithPlaceholders(Context context, ImageView imageView, String imageUrl, int placeholderResId, int errorResId) {
        if (imageView == null) {
            return;
        }
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                .placeholder(placeholderResId)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .centerCrop()
                .error(errorResId);
        // Catches exceptions thrown while the request is set up, such as Glide refusing a context
        // whose activity is already destroyed; the view keeps its current content.
        try {
            com.bumptech.glide.Glide.with(context)
                    .load(imageUrl)
                    .apply(options)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a fetch with no options and no view. Each call makes a fresh target that ignores
     * setRequest and returns null from getRequest, so this load cannot be cancelled or cleared
     * through the target.
     */
    public static void preloadImage(Context context, String imageUrl) {
        com.bumptech.glide.Glide.with(context).load(imageUrl).into(new Target<Drawable>() {
            // Only getSize answers (the picture's own size), so the load runs and fills Glide's
            // caches; this code neither keeps nor shows the loaded image.
            @Override
            public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {

            }

            @Override
            public void onLoadStarted(@Nullable Drawable drawable) {

            }

            @Override
            public void onLoadFailed(@Nullable Drawable drawable) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onDestroy() {

            }

            @Nullable
            @Override
            public Request getRequest() {
                return null;
            }

            @Override
            public void setRequest(@Nullable Request request) {

            }

            @Override
            public void getSize(@NonNull SizeReadyCallback sizeReadyCallback) {
                // Answering at once with SIZE_ORIGINAL lets the request begin right away instead
                // of waiting for a view to be measured.
                sizeReadyCallback.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
            }

            @Override
            public void removeCallback(@NonNull SizeReadyCallback sizeReadyCallback) {

            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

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
        // Uses the shared loading and empty-picture drawables with a centre crop and Glide's
        // default caching.
        if (imageView == null) {
            return;
        }
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                .placeholder(R.drawable.ic_image_loading)
                .centerCrop()
                .error(R.drawable.ic_empty_picture);
        try {
            // Glide.with ties the request to the lifecycle of context: an Activity context stops
            // and clears it with that activity, while the application context keeps it for the
            // app's life.
            com.bumptech.glide.Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(imageView);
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
        // The same photo drawable shows while loading and on failure, so the view looks the same
        // whether the load is pending or has failed.
        if (imageView == null) {
            return;
        }
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                .placeholder(R.drawable.photo)
                .centerCrop()
                .error(R.drawable.photo);

        try {
            com.bumptech.glide.Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(imageView);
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
        // Same options as loadImage, but the source is a local File, so nothing is fetched over
        // the network.
        if (imageView == null) {
            return;
        }
        // The placeholder shows while the file is decoded; the empty-picture drawable appears if
        // the file is missing or cannot be decoded.
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                .placeholder(R.drawable.ic_image_loading)
                .centerCrop()
                .error(R.drawable.ic_empty_picture);

        try {
            com.bumptech.glide.Glide.with(context)
                    .load(imageFile)
                    .apply(options)
                    .into(imageView);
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
        // Unlike most loaders here, this method has no try/catch, so an exception thrown while
        // starting the load reaches the caller.
        if (imageView == null) {
            return;
        }
        // The placeholder, crop and error image match loadImage; only the thumbnail pass and the
        // missing try/catch set this method apart.
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                .placeholder(R.drawable.ic_image_loading)
                .centerCrop()
                .error(R.drawable.ic_empty_picture);

        // thumbnail(0.5f) also loads the same image at half the target size and shows it until the
        // full one is ready.
        com.bumptech.glide.Glide.with(context)
                .load(url)
                .apply(options)
                .thumbnail(0.5f)
                .into(imageView);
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
        // Asks for ARGB_8888 decoding. This chain leaves out the .centerCrop() step that most of the other
        // loaders use.
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                .placeholder(R.drawable.ic_image_loading)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .error(R.drawable.ic_empty_picture);
        try {
            com.bumptech.glide.Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(imageView);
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
        // Unlike the other loaders, a null view throws IllegalArgumentException here instead of
        // returning quietly.
        if (imageView == null) {
            throw new IllegalArgumentException("argument error");
        }
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                .placeholder(R.drawable.ic_image_loading)
                .centerCrop()
                .error(R.drawable.ic_empty_picture);

        try {
            // load(int) resolves the id against this app's resources, so an id that names no
            // drawable fails the load and shows the error drawable.
            com.bumptech.glide.Glide.with(context)
                    .load(resourceId)
                    .apply(options)
                    .into(imageView);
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
        // pixels is passed to RoundedCorners unchanged. One color id serves for both the loading and
        // the error state.
        com.bumptech.glide.request.RequestOptions options = com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCorners(pixels))
                .placeholder(R.color.color_8e8e)
                .centerCrop()
                .error(R.color.color_8e8e);
        try {
            com.bumptech.glide.Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(imageView);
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
        // Crops the image to a circle and turns off the fade animation, with the photo drawable as
        // placeholder and error image.
        com.bumptech.glide.request.RequestOptions options = com.bumptech.glide.request.RequestOptions.circleCropTransform()
                .dontAnimate()
                .placeholder(R.drawable.photo)
                .circleCrop()
                .error(R.drawable.photo);

        try {
            com.bumptech.glide.Glide.with(context)
                    .load(imgUrl)
                    .apply(options)
                    .into(imageView);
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
        // With isCache false, both the memory cache and the disk cache are bypassed, so every call
        // fetches the image again; with true, ALL also caches it on disk.
        com.bumptech.glide.request.RequestOptions options = com.bumptech.glide.request.RequestOptions.circleCropTransform()
                .dontAnimate()
                .placeholder(R.drawable.photo)
                .circleCrop()
                .skipMemoryCache(!isCache)
                .diskCacheStrategy(isCache ? com.bumptech.glide.load.engine.DiskCacheStrategy.ALL : com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .error(R.drawable.photo);

        try {
            com.bumptech.glide.Glide.with(context)
                    .load(imgUrl)
                    .apply(options)
                    .into(imageView);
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
     * @param placeholderResId 占位图资源
     * @param errorResId       错误图资源
     */
    public static void loadImageWithOptions(Context context, ImageView imageView, String imageUrl, int placeholderResId, int errorResId) {
        if (imageView == null) {
            return;
        }
        // Always bypasses both caches and crops to a circle, so the URL is fetched again on every
        // call; only the placeholder and error drawables come from the caller.
        com.bumptech.glide.request.RequestOptions options = com.bumptech.glide.request.RequestOptions.circleCropTransform()
                .placeholder(placeholderResId)
                .circleCrop()
                .error(errorResId)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .skipMemoryCache(true);

        try {
            com.bumptech.glide.Glide.with(context)
                    .load(imageUrl)
                    .apply(options)
                    .into(imageView);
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
        // Decodes as ARGB_8888 with a centre crop and full disk caching, using holder_moren for
        // both placeholder and error.
        com.bumptech.glide.request.RequestOptions opt = new com.bumptech.glide.request.RequestOptions()
                .centerCrop()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .placeholder(R.drawable.holder_moren)
                .error(R.drawable.holder_moren);
        // The listener is told of both success and failure; under Glide's RequestListener
        // contract, returning true from it stops Glide from setting the image or error drawable on
        // the view itself.
        try {
            com.bumptech.glide.Glide.with(context)
                    .load(imageUrl)
                    .apply(opt)
                    .listener(listener)
                    .into(imageIv);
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
        // Same chain as loadImageWithListener, plus .dontAnimate() and with no listener.
        com.bumptech.glide.request.RequestOptions opt = new com.bumptech.glide.request.RequestOptions()
                .centerCrop()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .placeholder(R.drawable.holder_moren)
                .dontAnimate()
                .error(R.drawable.holder_moren);

        try {
            com.bumptech.glide.Glide.with(context)
                    .load(imageUrl)
                    .apply(opt)
                    .into(imageIv);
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
        // BlurTransformation always gets the fixed arguments 10 and 25; callers cannot vary them.
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                .placeholder(R.drawable.ic_image_loading)
                .transform(new jp.wasabeef.glide.transformations.BlurTransformation(10, 25))
                .error(R.drawable.ic_empty_picture);

        try {
            com.bumptech.glide.Glide.with(context)
                    .load(imgUrl)
                    .apply(options)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

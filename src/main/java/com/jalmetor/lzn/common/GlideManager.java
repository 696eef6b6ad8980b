/*
 * Loads images into views with Glide, both for the app's own screens and for the picture selector,
 * which calls the ImageEngine methods on the one shared instance. The static load, loadInside and
 * loadFile helpers all follow the same pattern. An empty url, null uri or null file shows the
 * default resource at once and returns without starting a request. Otherwise a rounding transform,
 * placeholder, error image and scale mode are built into RequestOptions and the request is bound
 * to the view. Shorter overloads fill in radius and resources and delegate to the fullest form,
 * while the long-image loaders decode to a bitmap and use its proportions to pick between a plain
 * view and a zoomable subsampling view.
 */
package com.jalmetor.lzn.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.util.GlideRoundTransform;

import java.io.File;

public class GlideManager implements ImageEngine {

    /**
     * Created on the first call to createGlideEngine; it is the only field the class holds.
     */
    private static GlideManager instance;

    private GlideManager() {

    }

    /**
     * Double-checked lazy creation: the unlocked null check skips the lock after the first call,
     * and the second check inside the lock stops two threads that both saw null from each building
     * an instance.
     */
    public static GlideManager createGlideEngine() {
        if (instance == null) {
            synchronized (GlideManager.class) {
                if (instance == null) {
                    instance = new GlideManager();
                }
            }
        }
        return instance;
    }


    /**
     * radius goes to GlideRoundTransform. defRes is both the loading placeholder and the image for
     * an empty url, and errRes is shown when the request fails. Example: load(ctx, "", 8, e, d, v)
     * sets d on v and starts no Glide request.
     */
    public static void load(Context mContext, String url, int radius, int errRes, int defRes, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(defRes);
            return;
        }
        RequestOptions options = new RequestOptions().transform(new GlideRoundTransform(mContext, radius)).
                placeholder(defRes).error(errRes).centerCrop();
        Glide.with(mContext).load(url).apply(options).into(imageView);
    }

    /**
     * Uri variant with no rounding (radius 0) and one resource used as placeholder, error image
     * and null fallback.
     */
    public static void load(Context mContext, Uri uri, int defRes, ImageView imageView) {
        if (uri == null) {
            imageView.setImageResource(defRes);
            return;
        }
        RequestOptions options = new RequestOptions().transform(new GlideRoundTransform(mContext, 0)).
                placeholder(defRes).error(defRes).centerCrop();
        Glide.with(mContext).load(uri).apply(options).into(imageView);
    }

    /**
     * Same as the radius-0 load but scales with centerInside, so the image fits within the view
     * rather than being cropped to fill it.
     */
    public static void loadInside(Context mContext, String url, int defRes, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(defRes);
            return;
        }
        RequestOptions options = new RequestOptions().transform(new GlideRoundTransform(mContext, 0)).
                placeholder(defRes).error(defRes).centerInside();
        Glide.with(mContext).load(url).apply(options).into(imageView);
    }

    /**
     * Default form: no rounding, with R.mipmap.ic_default for an empty url, while loading and on
     * failure.
     */
    public static void load(Context mContext, String url, ImageView imageView) {
        load(mContext, url, 0, R.mipmap.ic_default, R.mipmap.ic_default, imageView);
    }

    /**
     * errRes doubles as the placeholder and the empty-url image.
     */
    public static void load(Context mContext, String url, int errRes, ImageView imageView) {
        load(mContext, url, 0, errRes, errRes, imageView);
    }

    public static void load(Context mContext, String url, int radius, int errRes, ImageView imageView) {
        load(mContext, url, radius, errRes, errRes, imageView);
    }

    public static void loadFile(Context mContext, File file, ImageView imageView) {
        loadFile(mContext, file, R.mipmap.ic_default, R.mipmap.ic_default, imageView);
    }

    public static void loadFile(Context mContext, File file, int errRes, ImageView imageView) {
        loadFile(mContext, file, errRes, errRes, imageView);
    }

    /**
     * Mirrors the string load with radius 0; a null file shows defRes and starts no request.
     */
    public static void loadFile(Context mContext, File file, int errRes, int defRes, ImageView imageView) {
        if (file == null) {
            imageView.setImageResource(defRes);
            return;
        }
        RequestOptions options = new RequestOptions().transform(new GlideRoundTransform(mContext, 0)).
                placeholder(defRes).error(errRes).centerCrop();
        Glide.with(mContext).load(file).apply(options).into(imageView);
    }

    /**
     * Engine entry for plain loads; it goes through the static default load, so it gets ic_default
     * as placeholder, error image and empty-url image.
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        load(context, url, imageView);
    }

    /**
     * Loads the url as a bitmap into a target bound to imageView, then shows either imageView or
     * longImageView depending on the bitmap's shape. When callback is not null, it is told to show
     * loading when the request starts and to hide it on failure or when a resource arrives.
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        Glide.with(context).asBitmap().load(url).into(new ImageViewTarget<Bitmap>(imageView) {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                // The super call lets the target put its placeholder on imageView before the
                // callback is notified.
                super.onLoadStarted(placeholder);
                if (callback != null) {
                    callback.onShowLoading();
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (callback != null) {
                    callback.onHideLoading();
                }
            }

            @Override
            protected void setResource(@Nullable Bitmap resource) {
                if (callback != null) {
                    callback.onHideLoading();
                }
                if (resource != null) {
                    // MediaUtils.isLongImg decides from width and height alone, and exactly one of
                    // the two views is made visible.
                    boolean eqLongImage = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                    longImageView.setVisibility(eqLongImage ? View.VISIBLE : View.GONE);
                    imageView.setVisibility(eqLongImage ? View.GONE : View.VISIBLE);
                    if (eqLongImage) {
                        // 加载长图
                        longImageView.setQuickScaleEnabled(true);
                        // Quick scale, zoom and pan are all switched on so a tall image can be
                        // enlarged and moved; double-tap zoom takes 100 ms.
                        longImageView.setZoomEnabled(true);
                        longImageView.setPanEnabled(true);
                        longImageView.setDoubleTapZoomDuration(100);
                        longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                        longImageView.setDoubleTapZoomDpi(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
                        // The in-memory bitmap is passed with an ImageViewState of scale 0, center
                        // (0, 0) and orientation 0 as its starting state.
                        longImageView.setImage(ImageSource.bitmap(resource), new ImageViewState(0, new PointF(0, 0), 0));
                    } else {
                        // 普通图片
                        imageView.setImageBitmap(resource);
                    }
                }
            }
        });
    }

    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView) {
        Glide.with(context).asBitmap().load(url).into(new ImageViewTarget<Bitmap>(imageView) {

            @Override
            protected void setResource(@Nullable Bitmap resource) {
                if (resource != null) {
                    boolean eqLongImage = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                    longImageView.setVisibility(eqLongImage ? View.VISIBLE : View.GONE);
                    imageView.setVisibility(eqLongImage ? View.GONE : View.VISIBLE);
                    if (eqLongImage) {
                        // 加载长图
                        longImageView.setQuickScaleEnabled(true);
                        longImageView.setZoomEnabled(true);
                        longImageView.setPanEnabled(true);
                        longImageView.setDoubleTapZoomDuration(100);
                        longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                        longImageView.setDoubleTapZoomDpi(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
                        longImageView.setImage(ImageSource.bitmap(resource), new ImageViewState(0, new PointF(0, 0), 0));
                    } else {
                        // 普通图片
                        imageView.setImageBitmap(resource);
                    }
                }
            }
        });
    }

    /**
     * Folder covers show the picture placeholder while loading; the bitmap is then wrapped in a
     * RoundedBitmapDrawable with an 8-pixel corner radius.
     */
    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(new RequestOptions().placeholder(R.drawable.picture_image_placeholder))
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCornerRadius(8);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * Delegates to the default static load with no GIF-specific option, so it uses the same
     * options as any other url.
     */
    public void loadAsGifImage(Context context, String url, ImageView imageView) {
        load(context, url, imageView);
    }

    /**
     * Grid thumbnails use the default load: centerCrop with ic_default.
     */
    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        load(context, url, imageView);
    }
}

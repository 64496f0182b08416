/*
 * Stand-in for xUtils 2 (com.lidroid.xutils.BitmapUtils), which no registry serves here: loads pictures
 * for views through Glide 3 (its memory and disk caches), downsampled to about the screen's size. While
 * a load runs the view shows the loading picture; a new load for the same view drops the one before.
 * Without a callback the picture (or the failure picture) is shown in the view (as its image when it is
 * an ImageView, else as its background).
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.util.Map;
import java.util.WeakHashMap;

public class BitmapUtils {

    private static final Map<View, SimpleTarget<Bitmap>> TARGETS = new WeakHashMap<View, SimpleTarget<Bitmap>>();

    private final Context context;
    private int loadingImage;
    private int loadFailedImage;

    public BitmapUtils(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context may not be null");
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public BitmapUtils configDefaultLoadingImage(int resId) {
        this.loadingImage = resId;
        return this;
    }

    public BitmapUtils configDefaultLoadFailedImage(int resId) {
        this.loadFailedImage = resId;
        return this;
    }

    public <T extends View> void display(T container, String uri) {
        display(container, uri, null);
    }

    public <T extends View> void display(final T container, final String uri, final BitmapLoadCallBack<T> callBack) {
        if (container == null) {
            return;
        }
        SimpleTarget<Bitmap> previous = TARGETS.remove(container);
        if (previous != null) {
            Glide.clear(previous);
        }
        final BitmapDisplayConfig config = new BitmapDisplayConfig();
        config.setLoadingDrawable(drawable(loadingImage));
        config.setLoadFailedDrawable(drawable(loadFailedImage));
        if (config.getLoadingDrawable() != null) {
            show(container, config.getLoadingDrawable());
        }
        if (callBack != null) {
            callBack.onLoadStarted(container, uri, config);
        }
        if (uri == null || uri.isEmpty()) {
            failed(container, uri, config, callBack);
            return;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        final boolean[] waiting = {false};
        SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>(Math.max(dm.widthPixels, 1), Math.max(dm.heightPixels, 1)) {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                if (TARGETS.get(container) == this) {
                    TARGETS.remove(container);
                }
                // Glide calls back inside into() when the picture is already in its memory cache,
                // before waiting is set, and that case reports MEMORY_CACHE. Every later callback
                // reports URI, so DISK_CACHE, which xUtils gives for a picture read from its disk
                // cache, never comes from this stub.
                BitmapLoadFrom from = waiting[0] ? BitmapLoadFrom.URI : BitmapLoadFrom.MEMORY_CACHE;
                if (callBack != null) {
                    callBack.onLoadCompleted(container, uri, bitmap, config, from);
                } else {
                    show(container, new BitmapDrawable(context.getResources(), bitmap));
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                if (TARGETS.get(container) == this) {
                    TARGETS.remove(container);
                }
                failed(container, uri, config, callBack);
            }
        };
        TARGETS.put(container, target);
        Glide.with(context).load(uri).asBitmap().into(target);
        waiting[0] = true;
    }

    private <T extends View> void failed(T container, String uri, BitmapDisplayConfig config, BitmapLoadCallBack<T> callBack) {
        if (callBack != null) {
            callBack.onLoadFailed(container, uri, config.getLoadFailedDrawable());
        } else if (config.getLoadFailedDrawable() != null) {
            show(container, config.getLoadFailedDrawable());
        }
    }

    private static void show(View container, Drawable drawable) {
        if (container instanceof ImageView) {
            ((ImageView) container).setImageDrawable(drawable);
        } else {
            container.setBackgroundDrawable(drawable);
        }
    }

    private Drawable drawable(int resId) {
        return resId == 0 ? null : ContextCompat.getDrawable(context, resId);
    }
}

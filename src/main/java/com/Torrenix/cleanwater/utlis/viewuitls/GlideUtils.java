/*
 * Singleton wrapper around Glide that loads URL and drawable images into an ImageView,
 * centre-cropped with all disk caching, and clears or trims Glide's caches.
 */
package com.Torrenix.cleanwater.utlis.viewuitls;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtils {
    /**
     * Volatile together with the double check in getInstance, so a thread that skips the lock
     * still sees a fully built instance.
     */
    private volatile static GlideUtils sInstance;

    private GlideUtils() {
    }

    public static GlideUtils getInstance() {
        if (sInstance == null) {
            synchronized (GlideUtils.class) {
                if (sInstance == null) {
                    sInstance = new GlideUtils();
                }
            }
        }
        return sInstance;
    }


    /**
     * 加载图片
     */
    public void loadUrlImage(Context context, String imageUrl, ImageView imageView, int placeId, int errorId) {
        // A null or empty URL returns before Glide is touched, so the ImageView keeps whatever it
        // already showed and neither the placeholder nor the error image is set.
        if (TextUtils.isEmpty(imageUrl)){
            return;
        }
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(placeId)
                .error(errorId)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(imageUrl)
                .apply(options)
                .into(imageView);
    }

    public void loadFileImage(Context context, Drawable drawable, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(drawable).apply(options).into(imageView);

    }

    /**
     * 清除内存和磁盘缓存
     */
    public void clearCache(final Context context) {
        //清理内存缓存  可以在UI主线程中进行
        Glide.get(context).clearMemory();

        //清理磁盘缓存 需要在子线程中执行
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Glide requires disk cache clearing off the main thread, hence the new thread; it
                // is not joined, so the cache may still be clearing when clearCache returns.
                Glide.get(context).clearDiskCache();
            }
        }).start();


    }

    /**
     * 释放内存
     */
    public void trimMemory(Context context) {
        Glide.get(context).onTrimMemory(Glide.TRIM_MEMORY_COMPLETE);
    }

}

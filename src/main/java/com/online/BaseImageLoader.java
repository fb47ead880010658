/*
 * Holds the setup of an image loader but no loading logic: a Handler bound to the constructing
 * thread's looper, file and memory caches, a fixed pool of five threads, a map from views to
 * pending URLs whose weak keys let collected views drop out, and the context's assets and package
 * manager.
 */
package com.online;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Handler;
import android.widget.ImageView;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BaseImageLoader {

    Handler mainHandler = new Handler();
    FileCache fileCache;
    ExecutorService executor;
    final int defaultSize;
    private Map<ImageView, String> pendingUrls = Collections
            .synchronizedMap(new WeakHashMap<ImageView, String>());
    MemoryCache memoryCache = new MemoryCache();
    Context context;
    AssetManager assets;
    PackageManager packageManager;

    public BaseImageLoader(Context context) {
        this.fileCache = new FileCache(context);
        this.executor = Executors.newFixedThreadPool(5);
        defaultSize = 0;
        this.context = context;
        assets = this.context.getAssets();
        packageManager = this.context.getPackageManager();

    }

}

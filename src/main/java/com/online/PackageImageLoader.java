/*
 * Loads bitmaps into ImageViews on a pool of five threads, reading each URL first as a file path
 * and then as an asset path inside the package named in the constructor. displayImage records the
 * latest URL for each view, serves memory-cache hits at once and queues misses; a worker decodes
 * the image, caches it and posts a display step through the Handler. Each request is compared with
 * its view's latest URL before decoding, after decoding and again on the handler's thread, so a
 * late result is dropped when the view has since been given another URL.
 */
package com.online;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PackageImageLoader {

    /**
     * Handler() binds to the looper of the thread that creates the loader, so display steps run on
     * that thread, normally the main thread.
     */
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
    Resources packageResources;

    public PackageImageLoader(Context context, String pName) {
        this.fileCache = new FileCache(context);
        this.executor = Executors.newFixedThreadPool(5);
        defaultSize = 0;
        this.context = context;
        assets = this.context.getAssets();
        packageManager = this.context.getPackageManager();
        try {
            // If pName is not installed, the exception is printed and packageResources stays null;
            // the asset fallback in loadBitmap then throws, and its catch returns null.
            packageResources = packageManager.getResourcesForApplication(pName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private Bitmap decodeFile(File f) {
        try {
            // decode image size
            BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
            // The first pass with inJustDecodeBounds fills only outWidth and outHeight and
            // allocates no pixels; inSampleSize stays 1, so the second pass decodes at full size.
            boundsOptions.inJustDecodeBounds = true;
            FileInputStream fis = new FileInputStream(f);
            BitmapFactory.decodeStream(fis, null, boundsOptions);
            fis.close();

            int width = boundsOptions.outWidth;
            int height = boundsOptions.outHeight;
            int inSampleSize = 1;

            // decode with inSampleSize
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = inSampleSize;
            fis = new FileInputStream(f);
            Bitmap bitmap = BitmapFactory.decodeStream(fis, null, decodeOptions);
            fis.close();

            return bitmap;
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A missing file returns null without a trace, which sends loadBitmap on to the package's
        // assets.
        return null;
    }

    private Bitmap loadBitmap(String url) {

        File f = new File(url);

        Bitmap b = decodeFile(f);

        try {
            if (b == null) {
                InputStream asset = packageResources.getAssets().open(url);
                b = BitmapFactory.decodeStream(asset);
                asset.close();
            }
            return b;
        } catch (Throwable ex) {
            ex.printStackTrace();

            Log.d("main", "ex: " + ex);
            // On OutOfMemoryError the memory cache is emptied so later loads have room; this call
            // still returns null.
            if (ex instanceof OutOfMemoryError) {
                memoryCache.clear();

            }
            return null;
        }
    }

    private void queueLoad(String url, ImageView imageView) {
        executor.submit(new BitmapLoadRunnable(new LoadRequest(url, imageView)));
    }

    public void displayImage(String url, ImageView imageView) {

        // Recorded first, so a request already queued for this view sees a different URL and
        // stops.
        pendingUrls.put(imageView, url);
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            queueLoad(url, imageView);
            imageView.setImageResource(0);
        }

    }

    /**
     * Returns true when the view has no pending URL or has a different one, meaning the request is
     * stale; callers act only on false. Example: displayImage("a", v) followed by
     * displayImage("b", v) makes the queued request for "a" see "b" and skip decoding.
     */
    boolean isRequestCurrent(LoadRequest request) {
        String requestUrl = pendingUrls.get(request.imageView);
        return requestUrl == null || !requestUrl.equals(request.url);
    }

    class BitmapLoadRunnable implements Runnable {

        LoadRequest request;

        BitmapLoadRunnable(LoadRequest request) {
            this.request = request;
        }

        @Override
        public void run() {
            try {

                if (!isRequestCurrent(request)) {

                    Bitmap bmp = loadBitmap(request.url);
                    // Cached before the second check, so a later request for the same URL hits
                    // memory even if this view has moved on.
                    memoryCache.put(request.url, bmp);

                    // Decoding can be slow, so the request is checked again before anything is
                    // posted to the handler's thread.
                    if (!isRequestCurrent(request)) {
                        mainHandler.post(new BitmapDisplayRunnable(bmp, request));
                    }

                }
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }

    private class LoadRequest {

        public LoadRequest(String url, ImageView imageView) {
            this.url = url;
            this.imageView = imageView;
        }

        public String url;
        public ImageView imageView;
    }

    class BitmapDisplayRunnable implements Runnable {

        Bitmap bitmap;
        LoadRequest request;

        public BitmapDisplayRunnable(Bitmap bitmap, LoadRequest request) {
            this.bitmap = bitmap;
            this.request = request;
        }

        @Override
        public void run() {
            // The last check runs on the handler's thread just before the view is touched; a null
            // bitmap clears the image instead.
            if (!isRequestCurrent(request)) {
                if (bitmap != null) {
                    request.imageView.setImageBitmap(bitmap);
                } else {
                    request.imageView.setImageResource(0);
                }
            }
        }
    }
}

package com.online;

import android.content.Context;

import java.io.File;

/**
 * Creates the image cache folder under the app's cache dir. Nothing reads it yet.
 */
public class FileCache {

    private File cacheDir;

    public FileCache(Context context) {
        cacheDir = new File(context.getCacheDir(), "images");
        if (!cacheDir.exists())
            cacheDir.mkdirs();
    }
}

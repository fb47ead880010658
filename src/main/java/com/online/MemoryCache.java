package com.online;

import android.graphics.Bitmap;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Bitmaps by url, least recently used first. Once the bitmaps take more than a quarter of the
 * heap, the eldest entries are dropped.
 */
public class MemoryCache {

    private Map<String, Bitmap> cache = new LinkedHashMap<String, Bitmap>(10, 1.5f, true);
    private long size = 0;
    private long limit = Runtime.getRuntime().maxMemory() / 4;

    public synchronized Bitmap get(String id) {
        return cache.get(id);
    }

    public synchronized void put(String id, Bitmap bitmap) {
        size -= sizeOf(cache.remove(id));
        cache.put(id, bitmap);
        size += sizeOf(bitmap);
        Iterator<Map.Entry<String, Bitmap>> it = cache.entrySet().iterator();
        while (size > limit && it.hasNext()) {
            size -= sizeOf(it.next().getValue());
            it.remove();
        }
    }

    public synchronized void clear() {
        cache.clear();
        size = 0;
    }

    private long sizeOf(Bitmap bitmap) {
        if (bitmap == null)
            return 0;
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}

/* Small replacement for the lib.image.loader ImageLoader (no artifact found in any registry):
   loads image files and keeps them in a process-wide memory cache keyed by file path; invalidate drops a file's entry. */
package lib.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ImageLoader {
    private static ImageLoader instance;

    private final Map<String, Bitmap> cache = new HashMap<>();

    private ImageLoader() {
    }

    /** The context is accepted as callers pass it; the memory cache does not need it. */
    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /** Decodes file once and serves it from the cache after that; null when it is no image. */
    public synchronized Bitmap load(File file) {
        Bitmap bitmap = cache.get(file.getAbsolutePath());
        if (bitmap == null && (bitmap = BitmapFactory.decodeFile(file.getAbsolutePath())) != null) {
            cache.put(file.getAbsolutePath(), bitmap);
        }
        return bitmap;
    }

    /** Drops the cached image for file, so the next load reads it from disk again. */
    public synchronized void invalidate(File file) {
        cache.remove(file.getAbsolutePath());
    }
}

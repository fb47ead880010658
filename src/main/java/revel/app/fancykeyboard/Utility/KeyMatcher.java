package revel.app.fancykeyboard.Utility;

import android.content.Context;
import android.graphics.Paint;

/**
 * Decides whether a fancy-font letter is drawn on a key: only when the key font has a glyph for
 * it, so a key never shows an empty box.
 */
public class KeyMatcher {

    public static boolean matches(Context context, String text) {
        return new Paint().hasGlyph(text);
    }
}

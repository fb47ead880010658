/*
 * Turns an image source name from Html markup into a drawable from the text view's package, so
 * emoji names in HTML render inline. Bounds are scaled by 1.25, so a 40×40 drawable is drawn at
 * 50×50. An unknown name gives id 0, and getDrawable then throws Resources.NotFoundException.
 */
package revel.app.fancykeyboard.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;

class EmojiImageGetter implements Html.ImageGetter {
    final Revel_EmojiTextViewGreen view;

    EmojiImageGetter(Revel_EmojiTextViewGreen view) {
        this.view = view;
    }

    @Override
    public Drawable getDrawable(String s) {
        Drawable drawable = this.view.getResources().getDrawable(this.view.getResources().getIdentifier(s, "drawable", this.view.context.getPackageName()));
        // Draw the emoji at 125% of its intrinsic size
        drawable.setBounds(0, 0, (int) (1.25 * drawable.getIntrinsicWidth()), (int) (1.25 * drawable.getIntrinsicHeight()));
        return drawable;
    }
}

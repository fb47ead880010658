/* Stand-in for the Audience Network SDK's MediaView: an empty view, usable from layouts (ads are not rebuilt; loads report "no ad"). */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

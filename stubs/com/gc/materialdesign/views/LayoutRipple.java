/* Small replacement for the navasmdc MaterialDesign library's LayoutRipple (not served by any registry):
   a RelativeLayout that draws a translucent circle from the touch point while it is pressed. */
package com.gc.materialdesign.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class LayoutRipple extends RelativeLayout {
    private final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float touchX;
    private float touchY;

    public LayoutRipple(Context context, AttributeSet attrs) {
        super(context, attrs);
        ripplePaint.setColor(0x33000000);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (isPressed()) {
            float radius = (float) Math.hypot(Math.max(touchX, getWidth() - touchX),
                    Math.max(touchY, getHeight() - touchY));
            canvas.drawCircle(touchX, touchY, radius, ripplePaint);
        }
    }
}

/* Small replacement for the QuadFlask colour picker's ColorPickerView (not served by any registry):
   a wheel of colour dots in rings (hue around, saturation outward); touching picks the nearest dot. */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Every dot is drawn at full brightness and fully opaque, so the picker offers no lightness or
 * alpha setting, unlike the library's ColorPickerView, whose colours follow its lightness and
 * alpha sliders.
 */
public class ColorPickerView extends View {
    public enum WHEEL_TYPE { FLOWER, CIRCLE }

    /** One dot of the wheel: centre, drawn radius and colour. */
    private static class Dot {
        final float x;
        final float y;
        final float radius;
        final int color;

        Dot(float x, float y, float radius, int color) {
            this.x = x;
            this.y = y;
            this.radius = radius;
            this.color = color;
        }
    }

    private final List<Dot> dots = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WHEEL_TYPE wheelType = WHEEL_TYPE.FLOWER;
    private int density = 10;
    private int selectedColor = Color.WHITE;
    private OnColorSelectedListener listener;

    public ColorPickerView(Context context) {
        super(context);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        markPaint.setColor(Color.DKGRAY);
    }

    public void setWheelType(WHEEL_TYPE type) {
        wheelType = type;
        buildDots();
    }

    /** Number of dots across the wheel's diameter. */
    public void setDensity(int dotsAcross) {
        density = Math.max(3, dotsAcross);
        buildDots();
    }

    /** Selects a colour without telling the listener. */
    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener colorListener) {
        listener = colorListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = (int) (300 * getResources().getDisplayMetrics().density);
        }
        int height = width;
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        buildDots();
    }

    /** Rings 0..n at one dot pitch apart; ring i holds about 2*pi*i dots, saturation i/n, full brightness. */
    private void buildDots() {
        dots.clear();
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float pitch = size / density;
        int rings = (density - 1) / 2;
        for (int ring = 0; ring <= rings; ring++) {
            float saturation = rings == 0 ? 0f : (float) ring / rings;
            float dotRadius = wheelType == WHEEL_TYPE.FLOWER
                    ? pitch / 2f * (0.4f + 0.5f * saturation)
                    : pitch / 2f * 0.8f;
            int count = ring == 0 ? 1 : (int) (2 * Math.PI * ring);
            for (int j = 0; j < count; j++) {
                float hue = 360f * j / count + (ring % 2) * 180f / count;
                double angle = Math.toRadians(hue);
                float x = cx + (float) (ring * pitch * Math.cos(angle));
                float y = cy - (float) (ring * pitch * Math.sin(angle));
                int color = Color.HSVToColor(new float[] { hue % 360f, saturation, 1f });
                dots.add(new Dot(x, y, dotRadius, color));
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Dot dot : dots) {
            dotPaint.setColor(dot.color);
            canvas.drawCircle(dot.x, dot.y, dot.radius, dotPaint);
            if (dot.color == selectedColor) {
                canvas.drawCircle(dot.x, dot.y, dot.radius + markPaint.getStrokeWidth(), markPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE
                && action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        Dot nearest = null;
        float best = Float.MAX_VALUE;
        for (Dot dot : dots) {
            float dx = dot.x - event.getX();
            float dy = dot.y - event.getY();
            float distance = dx * dx + dy * dy;
            if (distance < best) {
                best = distance;
                nearest = dot;
            }
        }
        if (nearest != null) {
            setSelectedColor(nearest.color);
            if (action == MotionEvent.ACTION_UP && listener != null) {
                listener.onColorSelected(selectedColor);
            }
        }
        return true;
    }
}

/*
 * Draws a circular progress indicator: a grey ring, a green arc over it whose sweep is the
 * progress share of 360 degrees, and the value with a percent sign at the centre. setProgress
 * stores the value and invalidates, so onDraw recomputes the oval from the current size and
 * padding on every draw.
 */
package revel.app.fancykeyboard.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top as the progress goes from 0 to 100, with the
 * percentage written in its middle.
 */
public class CircleProgress extends View {

    private int progress = 0;
    private Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();

    public CircleProgress(Context context) {
        this(context, null);
    }

    /**
     * Stroke widths and text size are in dp scaled by display density, so on a density of 2 the
     * ring is 12 px wide.
     */
    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(6 * density);
        ringPaint.setColor(Color.LTGRAY);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(6 * density);
        arcPaint.setColor(Color.rgb(76, 175, 80));
        textPaint.setColor(Color.rgb(76, 175, 80));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(20 * density);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the stroke is inset so the ring's outer edge stays inside the padding.
        float inset = ringPaint.getStrokeWidth() / 2;
        oval.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawOval(oval, ringPaint);
        // -90 starts the arc at twelve o'clock, and progress 25 gives a 90 degree clockwise sweep.
        canvas.drawArc(oval, -90, 360 * progress / 100f, false, arcPaint);
        // Ascent is negative, so this shifts the baseline until the text's vertical middle sits on
        // the oval's centre.
        float y = oval.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(progress + "%", oval.centerX(), y, textPaint);
    }
}

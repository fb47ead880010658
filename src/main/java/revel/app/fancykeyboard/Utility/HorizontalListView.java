package revel.app.fancykeyboard.Utility;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * A list that lays out its items in one row and scrolls sideways. It creates a view for every
 * adapter item, each at its natural width and the list's height, so child index = position.
 * The children get no touches: ListTouchListener hands every touch to gestureDetector, where a
 * drag or fling scrolls and a tap clicks the item under it.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    ListAdapter adapter;
    ListDataObserver observer;
    // Set by ListDataObserver when the adapter's data changed; the next layout rebuilds the children.
    boolean dataChanged = false;
    // Cleared by ListDataObserver on every change; nothing here reads it.
    boolean hasNotified = false;
    GestureDetector gestureDetector;
    Scroller scroller;
    int currentX;
    int nextX;
    int maxX;
    View pressedChild;
    Rect hitRect = new Rect();

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new ScrollGestureListener());
        // Without long press and double tap, every tap ends in onSingleTapUp at once.
        gestureDetector.setIsLongpressEnabled(false);
        gestureDetector.setOnDoubleTapListener(null);
        setOnTouchListener(new ListTouchListener(this));
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null)
            this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) {
            observer = new ListDataObserver(this);
            adapter.registerDataSetObserver(observer);
        }
        reset();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    // Back to the start: no children, no scroll. The next layout creates the children again.
    void reset() {
        currentX = 0;
        nextX = 0;
        maxX = 0;
        scroller.forceFinished(true);
        pressedChild = null;
        removeAllViewsInLayout();
        requestLayout();
    }

    // Un-presses the child that was shown pressed under the finger.
    void resetSelection() {
        if (pressedChild != null) {
            pressedChild.setPressed(false);
            pressedChild = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null)
            return;
        if (dataChanged || getChildCount() == 0) {
            dataChanged = false;
            pressedChild = null;
            removeAllViewsInLayout();
            for (int i = 0; i < adapter.getCount(); i++) {
                View child = adapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null)
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                addViewInLayout(child, -1, params, true);
            }
        }

        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int totalWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            totalWidth += child.getMeasuredWidth();
        }
        maxX = Math.max(0, totalWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));

        if (scroller.computeScrollOffset())
            nextX = scroller.getCurrX();
        if (nextX < 0 || nextX > maxX) {
            nextX = Math.max(0, Math.min(nextX, maxX));
            scroller.forceFinished(true);
        }
        currentX = nextX;

        int x = getPaddingLeft() - currentX;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }

        // A fling moves on one layout at a time.
        if (!scroller.isFinished())
            post(new LayoutRunnable(this));
    }

    // The index (= adapter position) of the child under the point, or -1.
    int childIndexAt(MotionEvent e) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).getHitRect(hitRect);
            if (hitRect.contains((int) e.getX(), (int) e.getY()))
                return i;
        }
        return -1;
    }

    class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            scroller.forceFinished(true);
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {
            int i = childIndexAt(e);
            if (i >= 0) {
                pressedChild = getChildAt(i);
                pressedChild.setPressed(true);
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            resetSelection();
            nextX += (int) distanceX;
            requestLayout();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
            requestLayout();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            resetSelection();
            int i = childIndexAt(e);
            if (i < 0)
                return false;
            performItemClick(getChildAt(i), i, adapter.getItemId(i));
            return true;
        }
    }
}

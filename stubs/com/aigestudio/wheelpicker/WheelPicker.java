// Stand-in for AigeStudio's WheelPicker library (com.aigestudio.wheelpicker): a small self-drawn vertical wheel of text items.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker that draws its items as text, the selected one centred between two lines.
 * Items are scrolled by dragging or flinging, or chosen by tapping; the wheel always comes to rest
 * on an item. The listener hears about every selection: {@link #setSelectedItemPosition}, a tap,
 * and a drag or fling that ends on a different item. {@link #setData} alone does not notify.
 */
public class WheelPicker extends View {

    /** Told when an item becomes selected. */
    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private static final int VISIBLE_ITEM_COUNT = 5;
    private static final int SNAP_DURATION_MS = 250;
    private static final int SELECTED_COLOR = 0xFF333333;
    private static final int ITEM_COLOR = 0xFF999999;
    private static final int LINE_COLOR = 0xFFDDDDDD;

    private final List<Object> data = new ArrayList<>();
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private final int itemHeight;

    private OnItemSelectedListener onItemSelectedListener;
    private int currentPosition;
    /** Distance scrolled in pixels; at rest it is currentPosition * itemHeight. */
    private float offset;

    private VelocityTracker velocityTracker;
    private float downY;
    private float lastY;
    private boolean dragging;
    /** The scroller is moving the wheel because of a gesture; a selection follows when it stops. */
    private boolean settling;
    /** The scroller's current run is a fling, to be followed by a snap onto an item. */
    private boolean flinging;
    /** The gesture was a tap, which selects even the item already selected. */
    private boolean tapped;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32, getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(LINE_COLOR);
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        itemHeight = Math.max(1, Math.round(textSize * 2.2f));
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * Replaces the items (null means none). The selected position is kept if still valid, else
     * moved to the last item. The listener is not called.
     */
    public void setData(List<?> newData) {
        stopScrolling();
        data.clear();
        // A null list leaves the wheel empty here, unlike the library's WheelPicker, which throws
        // a NullPointerException for null data. The items are also copied into this view, where
        // the library keeps the list it is given, so later changes to newData do not show here
        // until setData is called again.
        if (newData != null) {
            data.addAll(newData);
        }
        if (currentPosition > data.size() - 1) {
            currentPosition = Math.max(0, data.size() - 1);
        }
        offset = currentPosition * itemHeight;
        requestLayout();
        invalidate();
    }

    /**
     * Moves straight to position (clamped to the items). The listener is not called: it hears of
     * the user's choices only. Does nothing but reset while there are no items.
     */
    public void setSelectedItemPosition(int position) {
        stopScrolling();
        if (data.isEmpty()) {
            currentPosition = 0;
            offset = 0;
            invalidate();
            return;
        }
        currentPosition = clampPosition(position);
        offset = currentPosition * itemHeight;
        invalidate();
    }

    /** Position of the selected item; 0 while there are no items. */
    public int getCurrentItemPosition() {
        return currentPosition;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (Object item : data) {
            widest = Math.max(widest, textPaint.measureText(String.valueOf(item)));
        }
        int width = (int) Math.ceil(widest) + itemHeight + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * VISIBLE_ITEM_COUNT + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        if (right <= left || bottom <= top) {
            return;
        }
        float centerX = (left + right) / 2f;
        float centerY = (top + bottom) / 2f;

        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baselineShift = -(metrics.ascent + metrics.descent) / 2f;
        int halfRows = (int) Math.ceil((bottom - top) / 2f / itemHeight) + 1;
        int middle = Math.round(offset / itemHeight);
        int first = Math.max(0, middle - halfRows);
        int last = Math.min(data.size() - 1, middle + halfRows);
        for (int i = first; i <= last; i++) {
            float y = centerY + i * itemHeight - offset;
            float distance = Math.abs(y - centerY) / itemHeight;
            textPaint.setColor(distance < 0.5f ? SELECTED_COLOR : ITEM_COLOR);
            textPaint.setAlpha(Math.max(60, 255 - (int) (distance * 70)));
            CharSequence text = TextUtils.ellipsize(String.valueOf(data.get(i)), textPaint, right - left, TextUtils.TruncateAt.END);
            canvas.drawText(text, 0, text.length(), centerX, y + baselineShift, textPaint);
        }
        canvas.restore();

        float half = itemHeight / 2f;
        canvas.drawLine(left, centerY - half, right, centerY - half, linePaint);
        canvas.drawLine(left, centerY + half, right, centerY + half, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                stopScrolling();
                downY = y;
                lastY = y;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    offset = clampOffset(offset - (y - lastY));
                    invalidate();
                }
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    performClick();
                    snapTo(positionAt(y), true);
                } else {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float velocity = velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        fling(velocity);
                    } else {
                        snapTo(nearestPosition(), false);
                    }
                }
                releaseVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                snapTo(nearestPosition(), false);
                releaseVelocityTracker();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            invalidate();
            if (!scroller.isFinished()) {
                postInvalidateOnAnimation();
                return;
            }
        }
        if (!settling || !scroller.isFinished()) {
            return;
        }
        if (flinging) {
            flinging = false;
            snapTo(nearestPosition(), false);
        } else {
            settle();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A gesture cut short still ends on an item.
        if (settling) {
            stopScrolling();
            offset = nearestPosition() * itemHeight;
            settle();
        }
        releaseVelocityTracker();
    }

    private void fling(float velocity) {
        settling = true;
        flinging = true;
        tapped = false;
        scroller.fling(0, Math.round(offset), 0, Math.round(-velocity), 0, 0, 0, maxOffset());
        postInvalidateOnAnimation();
    }

    private void snapTo(int position, boolean tap) {
        settling = true;
        flinging = false;
        tapped = tap;
        int start = Math.round(offset);
        int distance = position * itemHeight - start;
        if (distance == 0) {
            offset = start;
            settle();
            return;
        }
        scroller.startScroll(0, start, 0, distance, SNAP_DURATION_MS);
        postInvalidateOnAnimation();
    }

    /** The wheel has come to rest after a gesture. */
    private void settle() {
        settling = false;
        int position = nearestPosition();
        offset = position * itemHeight;
        boolean changed = position != currentPosition;
        currentPosition = position;
        invalidate();
        if (changed || tapped) {
            notifySelected();
        }
        tapped = false;
    }

    private void stopScrolling() {
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }
        settling = false;
        flinging = false;
        tapped = false;
    }

    private void notifySelected() {
        if (onItemSelectedListener != null && currentPosition < data.size()) {
            onItemSelectedListener.onItemSelected(this, data.get(currentPosition), currentPosition);
        }
    }

    private int positionAt(float y) {
        float centerY = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
        return clampPosition(Math.round((offset + y - centerY) / itemHeight));
    }

    private int nearestPosition() {
        return clampPosition(Math.round(offset / itemHeight));
    }

    private int clampPosition(int position) {
        return Math.max(0, Math.min(position, data.size() - 1));
    }

    private float clampOffset(float value) {
        return Math.max(0, Math.min(value, maxOffset()));
    }

    private int maxOffset() {
        return Math.max(0, (data.size() - 1) * itemHeight);
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}

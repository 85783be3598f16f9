package cn.ralvefen.bangbang.electricbicycle.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * A list row that swipes left to reveal actions (e.g. delete) on its right. Its one child is a
 * horizontal container: the first view inside is the row's content and is made as wide as this
 * row by {@link #apply()}; what follows is the action area. On release the row snaps fully open
 * when more than half of the action area is showing, else closed, and tells the
 * {@link OnRollOutListener}. {@code smoothScrollTo(0, 0)} closes it.
 */
public class MyRecyclerViewItem extends HorizontalScrollView {

    private OnRollOutListener onRollOutListener;

    public MyRecyclerViewItem(Context context) {
        this(context, null);
    }

    public MyRecyclerViewItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRecyclerViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * Sizes the content view to the row's visible width (the row's own width once laid out,
     * before that its parent's, else the screen's), so only the content shows while closed.
     */
    public void apply() {
        int width = getWidth();
        if (width <= 0 && getParent() instanceof View) {
            View parent = (View) getParent();
            width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        }
        if (width <= 0) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        applyWidth(width - getPaddingLeft() - getPaddingRight());
    }

    private void applyWidth(int contentWidth) {
        View content = contentView();
        if (content == null || contentWidth <= 0) {
            return;
        }
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        if (lp != null && lp.width != contentWidth) {
            lp.width = contentWidth;
            content.setLayoutParams(lp);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The width guessed before layout may differ from the real one; correct it now.
        if (w != oldw) {
            applyWidth(w - getPaddingLeft() - getPaddingRight());
        }
    }

    /** Sets who is told when a swipe ends open (true) or closed (false). */
    public void setOnRollOutListener(OnRollOutListener listener) {
        this.onRollOutListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Replaces any fling started by the release with a snap to open or closed.
            int menuWidth = menuWidth();
            boolean rollOut = menuWidth > 0 && getScrollX() > menuWidth / 2;
            smoothScrollTo(rollOut ? menuWidth : 0, 0);
            if (onRollOutListener != null) {
                onRollOutListener.onRollOut(rollOut);
            }
            return true;
        }
        return handled;
    }

    /** The content view: the first view inside the single child. */
    private View contentView() {
        if (getChildCount() == 0 || !(getChildAt(0) instanceof ViewGroup)) {
            return null;
        }
        ViewGroup inner = (ViewGroup) getChildAt(0);
        return inner.getChildCount() > 0 ? inner.getChildAt(0) : null;
    }

    /** Width of the action area: how far the row scrolls when fully open. */
    private int menuWidth() {
        if (getChildCount() == 0) {
            return 0;
        }
        int visible = getWidth() - getPaddingLeft() - getPaddingRight();
        return Math.max(0, getChildAt(0).getWidth() - visible);
    }

    /** Told when a swipe on the row ends. */
    public interface OnRollOutListener {
        /** @param isRollOut true when the row ended open, false when closed */
        void onRollOut(boolean isRollOut);
    }
}

// Small replacement for the SmartRefreshLayout library's SmartRefreshLayout (com.scwang.smartrefresh.layout, 1.x API).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Pull-to-refresh container around one content view (a RecyclerView or any other view), which it
 * lays out at its full size.
 * <p>
 * A vertical drag down past a threshold, started where the content can't scroll further up,
 * starts a refresh; a drag up where the content can't scroll further down starts a load-more,
 * and so does scrolling a vertical list in the content to its end. {@link #autoRefresh()} starts a
 * refresh from code. Each start calls the matching listener once and holds the layout in that
 * state until {@link #finishRefresh()} or {@link #finishLoadMore()}. Load-more needs a load-more
 * listener, and stops after {@link #finishLoadMoreWithNoMoreData()} until a refresh finishes.
 * <p>
 * Optional XML attributes, read by name: {@code srlEnableRefresh}, {@code srlEnableLoadMore},
 * {@code srlEnableAutoLoadMore} (booleans, all true by default).
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int STATE_IDLE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    /** Finger travel, in dp, that a pull needs to start a refresh or load-more. */
    private static final float TRIGGER_DP = 60f;
    /** Furthest the content follows the finger, in dp. */
    private static final float MAX_OFFSET_DP = 120f;
    /** Content moves this fraction of the finger travel while pulled. */
    private static final float DRAG_RATE = 0.5f;
    private static final long RESET_DURATION_MS = 200;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable autoRefreshTask = new Runnable() {
        @Override
        public void run() {
            autoRefreshPending = false;
            startRefresh();
        }
    };
    private final ViewTreeObserver.OnScrollChangedListener scrollChangedListener =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    checkReachedEnd();
                }
            };

    private final int touchSlop;
    private final float triggerDistance;
    private final float maxOffset;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean enableAutoLoadMore = true;

    private int state = STATE_IDLE;
    private boolean noMoreData;
    private boolean autoRefreshPending;

    private float downX;
    private float downY;
    private float lastY;
    /** The direction of the current gesture is settled once it passes the touch slop. */
    private boolean gestureDecided;
    /** 1 while this layout is pulling the content down, -1 while pulling it up, else 0. */
    private int dragDirection;
    /** Reaching the end of the list starts one load-more until the list can scroll on again. */
    private boolean autoLoadArmed = true;
    private ViewTreeObserver observedTree;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = TRIGGER_DP * density;
        maxOffset = MAX_OFFSET_DP * density;
        if (attrs != null) {
            // Only these three attributes are read here, and each is read as a plain boolean; any
            // other srl attribute the library supports, such as colours or drag rates, is ignored.
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("srlEnableRefresh".equals(name)) {
                    enableRefresh = attrs.getAttributeBooleanValue(i, true);
                } else if ("srlEnableLoadMore".equals(name)) {
                    enableLoadMore = attrs.getAttributeBooleanValue(i, true);
                } else if ("srlEnableAutoLoadMore".equals(name)) {
                    enableAutoLoadMore = attrs.getAttributeBooleanValue(i, true);
                }
            }
        }
    }

    // ---------------------------------------------------------------- RefreshLayout

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (state != STATE_IDLE || autoRefreshPending || !enableRefresh) {
            return false;
        }
        autoRefreshPending = true;
        // The refresh starts on the next main-thread turn with no header shown or animated open,
        // while the library scrolls its refresh header into view before it calls the listener.
        mainHandler.post(autoRefreshTask);
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        if (state == STATE_REFRESHING) {
            state = STATE_IDLE;
            noMoreData = false;
            autoLoadArmed = true;
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        // The success flag is dropped here, while the library passes it to the header, which can
        // then show a failed state.
        return finishRefresh();
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        if (state == STATE_LOADING) {
            state = STATE_IDLE;
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        // The success flag is dropped here, while the library passes it to the footer, which can
        // then show a failed state.
        return finishLoadMore();
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        // Only a flag is set that blocks later load-mores; no footer shows a no-more-data message,
        // as the library's footer does.
        noMoreData = true;
        return this;
    }

    // ---------------------------------------------------------------- starting refresh / load-more

    private boolean canRefresh() {
        return state == STATE_IDLE && enableRefresh && refreshListener != null;
    }

    private boolean canLoadMore() {
        return state == STATE_IDLE && enableLoadMore && !noMoreData && loadMoreListener != null;
    }

    private void startRefresh() {
        if (!canRefresh()) {
            return;
        }
        state = STATE_REFRESHING;
        refreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        if (!canLoadMore()) {
            return;
        }
        state = STATE_LOADING;
        loadMoreListener.onLoadMore(this);
    }

    // ---------------------------------------------------------------- layout

    /** The content: the first child that is not GONE. */
    private View getContentView() {
        // Every child counts as content, with the first visible one used for scroll checks, and
        // none is treated as a header or footer, while the library picks header and footer views
        // out of its children.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int padH = getPaddingLeft() + getPaddingRight();
        int padV = getPaddingTop() + getPaddingBottom();
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        int width = resolveSize(Math.max(maxWidth + padH, getSuggestedMinimumWidth()), widthMeasureSpec);
        int height = resolveSize(Math.max(maxHeight + padV, getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);

        // Every child fills the layout.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = Math.max(0, width - padH - lp.leftMargin - lp.rightMargin);
            int childHeight = Math.max(0, height - padV - lp.topMargin - lp.bottomMargin);
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            int top = getPaddingTop() + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

    // ---------------------------------------------------------------- window

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        observedTree = getViewTreeObserver();
        observedTree.addOnScrollChangedListener(scrollChangedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (observedTree != null && observedTree.isAlive()) {
            observedTree.removeOnScrollChangedListener(scrollChangedListener);
        }
        observedTree = null;
        mainHandler.removeCallbacks(autoRefreshTask);
        autoRefreshPending = false;
        View content = getContentView();
        if (content != null) {
            content.animate().cancel();
            content.setTranslationY(0f);
        }
        super.onDetachedFromWindow();
    }

    // ---------------------------------------------------------------- gestures

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return super.dispatchTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        if (dragDirection != 0 && action == MotionEvent.ACTION_DOWN) {
            // A new gesture without the end of the last one: drop the old pull.
            endDrag(false);
        }
        if (dragDirection != 0) {
            // This layout owns the gesture; the children were sent a cancel.
            if (action == MotionEvent.ACTION_MOVE) {
                lastY = ev.getY();
                followFinger();
            } else if (action == MotionEvent.ACTION_UP) {
                lastY = ev.getY();
                endDrag(true);
            } else if (action == MotionEvent.ACTION_CANCEL) {
                endDrag(false);
            }
            return true;
        }

        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            lastY = downY;
            gestureDecided = false;
            autoLoadArmed = true;
        } else if (action == MotionEvent.ACTION_MOVE && !gestureDecided) {
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                gestureDecided = true;
                if (Math.abs(dy) > Math.abs(dx)) {
                    View content = getContentView();
                    if (dy > 0 && canRefresh() && !canContentScroll(content, downX, downY, -1)) {
                        dragDirection = 1;
                    } else if (dy < 0 && canLoadMore() && !canContentScroll(content, downX, downY, 1)) {
                        dragDirection = -1;
                    }
                }
                if (dragDirection != 0) {
                    lastY = ev.getY();
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    followFinger();
                    return true;
                }
            }
        }
        boolean handled = super.dispatchTouchEvent(ev);
        if (action == MotionEvent.ACTION_DOWN
                && (refreshListener != null || loadMoreListener != null)) {
            // Keep receiving this gesture even if no child wants it, so a pull can be seen.
            return true;
        }
        return handled;
    }

    /** Moves the content with the finger, damped and limited. */
    private void followFinger() {
        View content = getContentView();
        if (content == null) {
            return;
        }
        float travel = lastY - downY;
        float offset = dragDirection > 0 ? Math.max(0f, travel) : Math.min(0f, travel);
        offset *= DRAG_RATE;
        offset = Math.max(-maxOffset, Math.min(maxOffset, offset));
        content.animate().cancel();
        content.setTranslationY(offset);
    }

    private void endDrag(boolean released) {
        int direction = dragDirection;
        dragDirection = 0;
        View content = getContentView();
        if (content != null) {
            // The content always slides back to its rest position, even when a refresh or
            // load-more then starts, while the library keeps its header or footer open until the
            // matching finish call.
            content.animate().translationY(0f).setDuration(RESET_DURATION_MS).start();
        }
        if (!released) {
            return;
        }
        float travel = lastY - downY;
        if (direction > 0 && travel >= triggerDistance) {
            startRefresh();
        } else if (direction < 0 && -travel >= triggerDistance) {
            startLoadMore();
        }
    }

    /**
     * Whether the view under (x, y), given in this layout's coordinates, or any of its parents
     * inside the content can scroll vertically in {@code direction} (negative: up).
     */
    private boolean canContentScroll(View content, float x, float y, int direction) {
        if (content == null) {
            return false;
        }
        float cx = x - content.getLeft() - content.getTranslationX();
        float cy = y - content.getTop() - content.getTranslationY();
        return canScrollAt(content, cx, cy, direction);
    }

    private static boolean canScrollAt(View view, float x, float y, int direction) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != VISIBLE) {
                    continue;
                }
                float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()) {
                    return canScrollAt(child, cx, cy, direction);
                }
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- load-more at the list's end

    /** Starts a load-more once the content's vertical list has been scrolled to its end. */
    private void checkReachedEnd() {
        if (!enableAutoLoadMore || dragDirection != 0) {
            return;
        }
        View list = findVerticalScroller(getContentView());
        if (list == null || !list.isShown()) {
            return;
        }
        if (list.canScrollVertically(1)) {
            autoLoadArmed = true;
            return;
        }
        if (autoLoadArmed && list.canScrollVertically(-1) && canLoadMore()) {
            autoLoadArmed = false;
            startLoadMore();
        }
    }

    /** The first vertically scrolling list or scroll view in the content, or null. */
    private static View findVerticalScroller(View view) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return null;
        }
        if (view instanceof RecyclerView) {
            RecyclerView.LayoutManager lm = ((RecyclerView) view).getLayoutManager();
            return lm != null && lm.canScrollVertically() ? view : null;
        }
        if (view instanceof AbsListView || view instanceof ScrollView
                || view instanceof NestedScrollView || view instanceof WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findVerticalScroller(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

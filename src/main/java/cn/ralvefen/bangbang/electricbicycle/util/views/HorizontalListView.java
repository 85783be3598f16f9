/*
 * Lays out adapter items from left to right and keeps only the items that overlap the content area
 * attached, reusing detached views by view type. Gestures and the Scroller only move the target
 * offset mNextX and request a layout. onLayout then drops children that have left the viewport,
 * adds items at either end, shifts every child by the difference and records mCurrentX.
 * mLeftViewIndex and mRightViewIndex bracket the attached positions, so child i shows adapter
 * position mLeftViewIndex + 1 + i. setAdapter, the data observer and onLayout after a data change
 * all end in reset, which returns to offset zero with no children.
 */
package cn.ralvefen.bangbang.electricbicycle.util.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 横向滑动的列表：按 ListAdapter 从左到右排列条目，只创建屏幕内可见的条目并复用移出的 View，
 * 支持拖动、惯性滑动和 setOnItemClickListener 条目点击。
 * 高度为 wrap_content 时取第一个条目的高度；数据变化（notifyDataSetChanged）后回到最左边。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    /**
     * May be null, in which case onLayout does nothing and onMeasure keeps the height that super
     * chose.
     */
    private ListAdapter mAdapter;
    /**
     * 最左边子 View 的前一个位置
     */
    private int mLeftViewIndex = -1;
    /**
     * 最右边子 View 的后一个位置
     */
    private int mRightViewIndex = 0;
    /**
     * 当前已布局到的滚动距离
     */
    private int mCurrentX;
    /**
     * 下次布局要滚动到的距离
     */
    private int mNextX;
    /**
     * 最大滚动距离，最后一个条目加载之前未知
     */
    private int mMaxX = Integer.MAX_VALUE;
    /**
     * 第一个子 View 相对内容区左边的偏移（≤0）
     */
    private int mDisplayOffset;
    /**
     * Set by the observer's onChanged and consumed by the next onLayout, which resets before
     * laying out items again.
     */
    private boolean mDataChanged;
    /**
     * True once a move passes the touch slop mostly horizontally, or when a press lands during a
     * fling; onInterceptTouchEvent returns it to take the gesture from child views.
     */
    private boolean mDragging;
    /**
     * Press position; later moves are compared with it to tell a horizontal drag from a vertical
     * one.
     */
    private float mDownX;
    private float mDownY;
    private final int mTouchSlop;

    /**
     * Yields fling positions; while it is not finished, onLayout reposts mFlingRunnable so each
     * animation frame gets another layout pass.
     */
    private final Scroller mScroller;
    private final GestureDetector mGesture;
    /**
     * 按 viewType 复用移出屏幕的 View
     */
    private final SparseArray<Queue<View>> mRecycler = new SparseArray<>();
    /**
     * Reused by performClickAt instead of allocating a Rect on each tap.
     */
    private final Rect mHitRect = new Rect();

    /**
     * onChanged only flags the change and leaves the reset to onLayout, while onInvalidated resets
     * at once.
     */
    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mDataChanged = true;
            invalidate();
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            reset();
            invalidate();
            requestLayout();
        }
    };

    /**
     * Posted with postOnAnimation during a fling; each run requests a layout, and that layout
     * reads the Scroller's next position.
     */
    private final Runnable mFlingRunnable = new Runnable() {
        @Override
        public void run() {
            requestLayout();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // onDown stops any running fling, and returning true from it lets the detector deliver the
        // scroll, fling and tap callbacks that follow.
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous x minus the current x, so dragging the finger left
                // gives a positive distance, raises the offset and reveals items further right.
                mNextX += (int) distanceX;
                requestLayout();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The velocity is negated because a leftward swipe has negative velocity but must
                // raise the offset. The upper bound is mMaxX, which stays Integer.MAX_VALUE until
                // the last item has been laid out.
                mScroller.fling(mNextX, 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Item clicks come only from taps the detector recognises, which are mapped to a
                // child here.
                performClickAt((int) e.getX(), (int) e.getY());
                return true;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * 设置适配器，并回到最左边。
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregistering first keeps a replaced adapter from resetting this view later.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        // Clears children and the recycler, so views built by the old adapter are never handed to
        // the new one.
        reset();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        // 不支持选中
    }

    /**
     * Returns to the state before any item was added: no children, position 0 next on the right,
     * zero offset and an unknown end. Callers request the layout themselves.
     */
    private void reset() {
        mLeftViewIndex = -1;
        mRightViewIndex = 0;
        mDisplayOffset = 0;
        mCurrentX = 0;
        mNextX = 0;
        mMaxX = Integer.MAX_VALUE;
        mScroller.forceFinished(true);
        mRecycler.clear();
        removeAllViewsInLayout();
    }

    private int getContentWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int getContentHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // With an exact height or nothing to show, the measured height from super stands.
        if (heightMode == MeasureSpec.EXACTLY || mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }
        // wrap_content：量第一个条目的高度
        int type = mAdapter.getItemViewType(0);
        // The first item is built, measured and then put into the recycler, so the first layout
        // pass can reuse it. getWidth is not valid yet during measure, so the width comes from the
        // spec minus the horizontal padding.
        View child = mAdapter.getView(0, pollRecycled(type), this);
        int childWidthSpec = getChildWidthSpec(child, MeasureSpec.getSize(widthMeasureSpec)
                - getPaddingLeft() - getPaddingRight());
        child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        recycle(type, child);
        int height = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        // For example, an item 120px tall with 10px padding top and bottom gives 140, and an
        // AT_MOST limit of 100 cuts that to 100.
        if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null) {
            return;
        }
        if (mDataChanged) {
            // 数据变化：回到最左边重新加载
            reset();
            mDataChanged = false;
        }
        // Advances the fling and returns true while it is still running.
        if (mScroller.computeScrollOffset()) {
            mNextX = mScroller.getCurrX();
        }
        // Clamping to 0..mMaxX also stops a fling that reaches either end.
        if (mNextX <= 0) {
            mNextX = 0;
            mScroller.forceFinished(true);
        }
        if (mNextX >= mMaxX) {
            mNextX = mMaxX;
            mScroller.forceFinished(true);
        }

        // dx is how far children move in this pass: mCurrentX 100 and mNextX 130 give dx = -30, so
        // everything moves 30px left. Removal, filling and positioning all test edges as they will
        // be after this shift, so they must use the same dx, and mCurrentX is updated only after
        // positioning.
        int dx = mCurrentX - mNextX;
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);
        mCurrentX = mNextX;

        if (!mScroller.isFinished()) {
            postOnAnimation(mFlingRunnable);
        }
    }

    /**
     * Edges are measured from the content area's left side before the shift. With no children both
     * edges are 0, so an empty list fills rightwards from the left and adds nothing on the left.
     */
    private void fillList(int dx) {
        int edge = 0;
        View child = getChildAt(getChildCount() - 1);
        if (child != null) {
            edge = child.getRight() - getPaddingLeft();
        }
        fillListRight(edge, dx);

        edge = 0;
        child = getChildAt(0);
        if (child != null) {
            edge = child.getLeft() - getPaddingLeft();
        }
        fillListLeft(edge, dx);
    }

    private void fillListRight(int rightEdge, int dx) {
        int count = mAdapter.getCount();
        // Adds items while the shifted right edge falls short of the content width: with width
        // 300, edge 250 and dx -30, 220 < 300, so another item is added.
        while (rightEdge + dx < getContentWidth() && mRightViewIndex < count) {
            int type = mAdapter.getItemViewType(mRightViewIndex);
            View child = mAdapter.getView(mRightViewIndex, pollRecycled(type), this);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();
            // rightEdge is measured at scroll mCurrentX, so the content ends at mCurrentX +
            // rightEdge. For example, 400 + 450 - 300 = 550. Content narrower than the view gives
            // 0.
            if (mRightViewIndex == count - 1) {
                // 最后一个条目已加载，得到最大滚动距离
                mMaxX = Math.max(0, mCurrentX + rightEdge - getContentWidth());
            }
            mRightViewIndex++;
        }
    }

    private void fillListLeft(int leftEdge, int dx) {
        // Adds items before the first child while its shifted left edge is still inside the
        // content area, stopping after position 0. Each width is subtracted from mDisplayOffset,
        // so positionItems places the new child in front of the old first one.
        while (leftEdge + dx > 0 && mLeftViewIndex >= 0) {
            int type = mAdapter.getItemViewType(mLeftViewIndex);
            View child = mAdapter.getView(mLeftViewIndex, pollRecycled(type), this);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            mLeftViewIndex--;
            mDisplayOffset -= child.getMeasuredWidth();
        }
    }

    /**
     * A child whose shifted right edge is at or left of the content's left side is removed from
     * the front. Its width moves into mDisplayOffset so the next child keeps its place. Children
     * whose shifted left edge reaches the right side are removed from the end. Each removed child
     * is queued under its position's view type.
     */
    private void removeNonVisibleItems(int dx) {
        View child = getChildAt(0);
        while (child != null && child.getRight() - getPaddingLeft() + dx <= 0) {
            mDisplayOffset += child.getMeasuredWidth();
            // Incremented before recycling, so it now equals the removed child's position.
            mLeftViewIndex++;
            recycle(mAdapter.getItemViewType(mLeftViewIndex), child);
            removeViewInLayout(child);
            child = getChildAt(0);
        }

        child = getChildAt(getChildCount() - 1);
        while (child != null && child.getLeft() - getPaddingLeft() + dx >= getContentWidth()) {
            // Decremented first, so it now equals the removed child's position.
            mRightViewIndex--;
            recycle(mAdapter.getItemViewType(mRightViewIndex), child);
            removeViewInLayout(child);
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void positionItems(int dx) {
        if (getChildCount() == 0) {
            return;
        }
        // mDisplayOffset holds the first child's left edge before this pass, and adding dx applies
        // the scroll. Children are then placed end to end at their measured sizes, aligned to the
        // top padding.
        mDisplayOffset += dx;
        int left = getPaddingLeft() + mDisplayOffset;
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            child.layout(left, top, left + width, top + child.getMeasuredHeight());
            left += width;
        }
    }

    private void addAndMeasureChild(View child, int index) {
        // Items without layout params are treated as wrap_content wide and match_parent tall.
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Index -1 appends and 0 prepends; passing true keeps the add from requesting another
        // layout while onLayout is running.
        addViewInLayout(child, index, params, true);

        int heightSpec;
        int contentHeight = getContentHeight();
        // A fixed height is used exactly, match_parent fills the content height, and wrap_content
        // may take up to the content height.
        if (params.height >= 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
        } else if (params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            heightSpec = MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.AT_MOST);
        }
        child.measure(getChildWidthSpec(child, getContentWidth()), heightSpec);
    }

    /**
     * A fixed width is exact, match_parent takes the given content width (never negative), and
     * anything else is unspecified so the item takes its natural width.
     */
    private int getChildWidthSpec(View child, int contentWidth) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params != null && params.width >= 0) {
            return MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY);
        } else if (params != null && params.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            return MeasureSpec.makeMeasureSpec(Math.max(0, contentWidth), MeasureSpec.EXACTLY);
        }
        return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }

    /**
     * Returns null when nothing of that type is queued, and the adapter then builds a new view.
     */
    private View pollRecycled(int type) {
        Queue<View> queue = mRecycler.get(type);
        return queue == null ? null : queue.poll();
    }

    private void recycle(int type, View view) {
        // Views with a negative type are not queued.
        if (type < 0) {
            return;
        }
        Queue<View> queue = mRecycler.get(type);
        if (queue == null) {
            queue = new LinkedList<>();
            mRecycler.put(type, queue);
        }
        queue.offer(view);
    }

    /**
     * 点在哪个子 View 上就回调该条目的点击
     */
    private void performClickAt(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.getHitRect(mHitRect);
            if (mHitRect.contains(x, y)) {
                // The hit rect and the touch point are both in this view's coordinates, and the
                // child's index maps to its adapter position.
                int position = mLeftViewIndex + 1 + i;
                performItemClick(child, position, mAdapter.getItemId(position));
                return;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // 正在惯性滑动时按下：直接接管，停住
                mDragging = !mScroller.isFinished();
                // The press also goes to the detector here because onTouchEvent will not see it if
                // a child takes the event.
                mGesture.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = Math.abs(ev.getX() - mDownX);
                float moveY = Math.abs(ev.getY() - mDownY);
                if (!mDragging && moveX > mTouchSlop && moveX > moveY) {
                    mDragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
            default:
                break;
        }
        // Once dragging, the parent is asked not to take the gesture, so an outer list does not
        // scroll vertically instead.
        if (mDragging && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Returning true sends the rest of the gesture to onTouchEvent and cancels the child's
        // touch.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = Math.abs(event.getX() - mDownX);
                if (moveX > mTouchSlop && moveX > Math.abs(event.getY() - mDownY)
                        && getParent() != null) {
                    // 横向拖动时不让外层列表抢走事件
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        // Every event reaches the detector, and returning true keeps this view receiving the whole
        // gesture.
        mGesture.onTouchEvent(event);
        return true;
    }
}

/*
 * Draws five stars in code: each as a grey star, with the fill colour drawn over it and clipped
 * when the rating covers only part of that star. Star size is the smaller of each star's share of
 * the width and the content height. Measuring, drawing and touch mapping all share starPadding,
 * and drawing and touch use getStarSize. When a listener is set, a touch maps the x position to a
 * whole count and reports each change.
 */
package cn.ralvefen.bangbang.electricbicycle.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 评分星星控件，代码绘制 5 颗五角星，支持半颗星显示。
 * 设置了 OnRatingChangeListener 后可点击/滑动选择整星（最少 1 颗）；没有监听时只做展示。
 */
public class RatingBar extends View {

    private static final int STAR_COUNT = 5;
    private static final int COLOR_FILL = 0xFFFFB400;
    private static final int COLOR_EMPTY = 0xFFDDDDDD;

    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();

    /**
     * 星星间距，px
     */
    private float starPadding;
    /**
     * The current rating, kept within 0..5 by setStar; it may be fractional, but touches only set
     * whole numbers.
     */
    private float star;
    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyPaint.setStyle(Paint.Style.FILL);
        emptyPaint.setColor(COLOR_EMPTY);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(COLOR_FILL);
        // 8dp converted to pixels.
        starPadding = 8 * getResources().getDisplayMetrics().density;
    }

    /**
     * 设置星数，超出 0..5 的值会被截断；0.5 显示半颗星。
     */
    public void setStar(float star) {
        if (star < 0) {
            star = 0;
        } else if (star > STAR_COUNT) {
            star = STAR_COUNT;
        }
        this.star = star;
        invalidate();
    }

    /**
     * 设置后控件可触摸评分，每次星数变化回调一次。
     */
    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // 默认每颗星 32 个单位（750 设计稿）
        int defaultStar = (int) (32 * density);
        // At density 2 each star is 64px and the gaps are 16px, giving 64*5 + 16*4 = 384 plus
        // padding. resolveSize uses this for wrap_content and keeps it within any AT_MOST limit.
        int defaultWidth = (int) (defaultStar * STAR_COUNT + starPadding * (STAR_COUNT - 1))
                + getPaddingLeft() + getPaddingRight();
        int defaultHeight = defaultStar + getPaddingTop() + getPaddingBottom();
        int width = resolveSize(defaultWidth, widthMeasureSpec);
        int height = resolveSize(defaultHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * 星的边长：受高度和宽度两者限制
     */
    private float getStarSize() {
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // For example, a content width of 400 with 16px gaps gives (400 - 64) / 5 = 67.2; with a
        // content height of 50 the size is 50.
        float byWidth = (contentWidth - starPadding * (STAR_COUNT - 1)) / STAR_COUNT;
        return Math.max(0, Math.min(byWidth, contentHeight));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = getStarSize();
        if (size <= 0) {
            return;
        }
        // Stars are centred vertically and start at the left padding, so extra width stays on the
        // right.
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (size + starPadding);
            buildStar(left, top, size);
            canvas.drawPath(starPath, emptyPaint);
            // With a rating of 3.5, stars 0 to 2 are full, star 3 gets part 0.5 and is clipped to
            // its left half, and star 4 gets a negative part and stays grey.
            float part = star - i;
            if (part >= 1) {
                canvas.drawPath(starPath, fillPaint);
            } else if (part > 0) {
                // 部分星：只画左边 part 比例
                canvas.save();
                canvas.clipRect(left, top, left + size * part, top + size);
                canvas.drawPath(starPath, fillPaint);
                canvas.restore();
            }
        }
    }

    /**
     * 在 (left, top) 起、边长 size 的方框里生成五角星路径
     */
    private void buildStar(float left, float top, float size) {
        starPath.reset();
        float cx = left + size / 2;
        float outer = size / 2;
        // 五角星高约 0.905 * size，圆心下移 0.05 * size 使其在方框内垂直居中
        float cy = top + outer + size * 0.05f;
        float inner = outer * 0.382f;
        // Ten points 36 degrees apart alternate between the outer and inner radius. The first
        // point is at -90 degrees, which is straight up because canvas y grows downward.
        for (int i = 0; i < 10; i++) {
            float r = (i % 2 == 0) ? outer : inner;
            double angle = Math.toRadians(-90 + i * 36);
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener, or while disabled, the bar is display only and leaves touches to the
        // default View handling.
        if (onRatingChangeListener == null || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps the parent from taking the drag while a rating is being chosen.
                getParent().requestDisallowInterceptTouchEvent(true);
                updateByTouch(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                updateByTouch(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return true;
        }
    }

    /**
     * 按触摸的横坐标换算为整星，1..5
     */
    private void updateByTouch(float x) {
        float size = getStarSize();
        if (size <= 0) {
            return;
        }
        // Each star owns its width plus the gap after it: with size 50 and gap 16, x - paddingLeft
        // = 140 gives 140 / 66 = 2, plus 1, so 3 stars. Touches left of the padding truncate to 0
        // and give 1.
        int count = (int) ((x - getPaddingLeft()) / (size + starPadding)) + 1;
        count = Math.max(1, Math.min(STAR_COUNT, count));
        // A fractional rating such as 2.5 never equals a whole count, so the first touch on it
        // always reports.
        if (count != star) {
            setStar(count);
            onRatingChangeListener.onRatingChange(count);
        }
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float RatingCount);
    }
}

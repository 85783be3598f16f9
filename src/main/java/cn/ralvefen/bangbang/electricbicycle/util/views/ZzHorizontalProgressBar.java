package cn.ralvefen.bangbang.electricbicycle.util.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.ralvefen.bangbang.electricbicycle.R;

import java.util.Arrays;

/**
 * A flat horizontal progress bar drawn in code: a rounded track with a rounded filled part whose
 * length is progress / max. The layout may set {@code android:max} (default 100),
 * {@code android:progress}, {@code android:progressTint} (fill colour, default main_color) and
 * {@code android:progressBackgroundTint} (track colour, default #E5E5E5).
 */
public class ZzHorizontalProgressBar extends View {

    private static final int DEFAULT_BG_COLOR = 0xFFE5E5E5;

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int max = 100;
    private int progress;

    public ZzHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public ZzHorizontalProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZzHorizontalProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int progressColor = ContextCompat.getColor(context, R.color.main_color);
        int bgColor = DEFAULT_BG_COLOR;
        if (attrs != null) {
            // obtainStyledAttributes needs the attribute ids in ascending order.
            int[] ids = {android.R.attr.max, android.R.attr.progress,
                    android.R.attr.progressTint, android.R.attr.progressBackgroundTint};
            Arrays.sort(ids);
            TypedArray a = context.obtainStyledAttributes(attrs, ids, defStyleAttr, 0);
            max = a.getInt(Arrays.binarySearch(ids, android.R.attr.max), max);
            progress = a.getInt(Arrays.binarySearch(ids, android.R.attr.progress), 0);
            ColorStateList fill = a.getColorStateList(Arrays.binarySearch(ids, android.R.attr.progressTint));
            ColorStateList track = a.getColorStateList(Arrays.binarySearch(ids, android.R.attr.progressBackgroundTint));
            if (fill != null) {
                progressColor = fill.getDefaultColor();
            }
            if (track != null) {
                bgColor = track.getDefaultColor();
            }
            a.recycle();
        }
        if (max <= 0) {
            max = 100;
        }
        progress = Math.max(0, Math.min(progress, max));
        progressPaint.setColor(progressColor);
        bgPaint.setColor(bgColor);
    }

    /** Sets the progress, clamped to 0..max (100 unless the layout sets android:max), and redraws. */
    public void setProgress(int progress) {
        int clamped = Math.max(0, Math.min(progress, max));
        if (clamped != this.progress) {
            this.progress = clamped;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        if (right <= left || bottom <= top) {
            return;
        }
        float radius = (bottom - top) / 2f;
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, bgPaint);
        if (progress > 0) {
            float end = left + (right - left) * progress / max;
            // A short fill keeps at least a full round cap so it never looks squashed.
            rect.set(left, top, Math.max(end, left + Math.min(2 * radius, right - left)), bottom);
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
    }
}

package cn.ralvefen.commonlibrary.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A title bar built in code: a back arrow on the left, a centred title and an optional text button
 * on the right. In a layout the title comes from app:titleText or android:text, the right button's
 * text from app:rightText, and app:showBack="false" hides the arrow (the app attributes are read by
 * name, so they work once the app declares them). The bar is at least 96dp high (the app lays out in 750-wide design units) and white unless
 * the layout gives a background.
 */
public class TitleBar extends FrameLayout {

    private static final String RIGHT_PLACEHOLDER = "\u00B7\u00B7\u00B7";

    private ImageView mLeftView;
    private TextView mTitleView;
    private TextView mRightView;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setMinimumHeight(dp(96));
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }

        mLeftView = new ImageView(context);
        mLeftView.setScaleType(ImageView.ScaleType.CENTER);
        mLeftView.setImageDrawable(new BackArrowDrawable(dp(20), dp(36), dp(4), 0xFF333333));
        mLeftView.setContentDescription("back");
        addView(mLeftView, new LayoutParams(dp(96), LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));

        mTitleView = new TextView(context);
        mTitleView.setTextColor(0xFF333333);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 34);
        mTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mTitleView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        titleParams.leftMargin = dp(128);
        titleParams.rightMargin = dp(128);
        addView(mTitleView, titleParams);

        mRightView = new TextView(context);
        mRightView.setTextColor(0xFF333333);
        mRightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        mRightView.setGravity(Gravity.CENTER);
        mRightView.setMinWidth(dp(96));
        mRightView.setPadding(dp(32), 0, dp(32), 0);
        mRightView.setVisibility(GONE);
        addView(mRightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));

        readAttributes(context, attrs);
    }

    /**
     * Reads the title, right text and back-arrow flag from the layout by attribute name, since
     * this library has no resources of its own to declare them.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        CharSequence title = null;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("titleText".equals(name) || ("text".equals(name) && title == null)) {
                title = readText(context, attrs, i);
            } else if ("rightText".equals(name)) {
                CharSequence right = readText(context, attrs, i);
                mRightView.setText(right);
                mRightView.setVisibility(TextUtils.isEmpty(right) ? GONE : VISIBLE);
            } else if ("showBack".equals(name)) {
                mLeftView.setVisibility(attrs.getAttributeBooleanValue(i, true) ? VISIBLE : GONE);
            }
        }
        mTitleView.setText(title);
    }

    private static CharSequence readText(Context context, AttributeSet attrs, int index) {
        int resId = attrs.getAttributeResourceValue(index, 0);
        return resId != 0 ? context.getText(resId) : attrs.getAttributeValue(index);
    }

    /**
     * Makes the back arrow finish activity.
     */
    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public void leftExit(final Activity activity) {
        setLeftOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    public void setLeftOnClickListener(OnClickListener listener) {
        mLeftView.setOnClickListener(listener);
    }

    /**
     * Sets the right button's click and shows the button. With no right text from the layout it
     * shows a "more" mark so there is something to tap.
     */
    public void setRightOnClickListener(OnClickListener listener) {
        mRightView.setOnClickListener(listener);
        if (TextUtils.isEmpty(mRightView.getText())) {
            mRightView.setText(RIGHT_PLACEHOLDER);
        }
        mRightView.setVisibility(VISIBLE);
    }

    private int dp(float value) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * A left-pointing chevron drawn with a stroke.
     */
    private static class BackArrowDrawable extends Drawable {

        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();
        private final int mWidth;
        private final int mHeight;

        BackArrowDrawable(int width, int height, int strokeWidth, int color) {
            mWidth = width;
            mHeight = height;
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(strokeWidth);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
            mPaint.setColor(color);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            float inset = mPaint.getStrokeWidth();
            mPath.reset();
            mPath.moveTo(bounds.right - inset, bounds.top + inset);
            mPath.lineTo(bounds.left + inset, bounds.exactCenterY());
            mPath.lineTo(bounds.right - inset, bounds.bottom - inset);
            canvas.drawPath(mPath, mPaint);
        }

        @Override
        public int getIntrinsicWidth() {
            return mWidth;
        }

        @Override
        public int getIntrinsicHeight() {
            return mHeight;
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}

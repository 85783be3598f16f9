/*
 * Draws a horizontal progress bar: a full-width background line, a colored line filled to a
 * percentage, and that percentage as text near the end of the fill. Callers drive it through
 * setLength, which stores the value and triggers a redraw.
 */
package cn.ralvefen.bangbang.electricbicycle.util.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import cn.ralvefen.bangbang.electricbicycle.R;

public class LoadingLine extends View {

    private Paint paint;
    private Paint backPaint;
    private ValueAnimator valueAnimator;
    private boolean init = false;
    private float param = 0;
    private Paint textPaint;
    /**
     * Progress percentage; onDraw treats 100 as full width and does not clamp the value.
     */
    private int length = 0;

    public LoadingLine(Context context) {
        super(context);
        init();
    }

    public LoadingLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.color_FFD39B));
        // Stroke width 45 sets the bar's thickness, since each line is drawn along the view's
        // vertical center.
        paint.setStrokeWidth(45);

        backPaint = new Paint();
        backPaint.setColor(getResources().getColor(R.color.colorPrimary));
        backPaint.setStrokeWidth(45);

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(20);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!init) {
            init = true;
        }

        int width = getWidth();
        int height = getHeight();


        canvas.drawLine(0, height / 2, width, height / 2, backPaint);
        // Multiplies before dividing so integer math keeps precision: width 500 and length 40 give
        // 20000 / 100 = 200 px, whereas length / 100 * width would give 0.
        canvas.drawLine(0, height / 2, length * width/100, height / 2, paint);
        // Text is shifted left of the fill end so it sits inside the bar; at 100 the wider
        // three-digit label needs 42 px instead of 22.
        if (length < 100) {
            canvas.drawText("" + length, length*width/100 - 22, height /2+6, textPaint);
        } else {
            canvas.drawText("" + length, length*width/100 - 42, height /2+6, textPaint);
        }
    }

    public void setLength(int length) {
        this.length = length;
        invalidate();
    }

    private void start() {

        if (this.valueAnimator == null) {
            this.valueAnimator = ValueAnimator.ofFloat(0, 100.0f);
            this.valueAnimator.setInterpolator(new LinearInterpolator());
            this.valueAnimator.setDuration(6000);
            this.valueAnimator.start();
        } else {
            this.valueAnimator.start();
        }

        postDelayed(new Runnable() {
            @Override
            public void run() {
                LoadingLine.this.invalidate();
            }
        }, this.valueAnimator.getDuration());

        invalidate();
    }
}

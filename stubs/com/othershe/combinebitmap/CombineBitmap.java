// Small replacement for the CombineBitmap library's com.othershe.combinebitmap.CombineBitmap (the
// library is not served by the package registry). Images are loaded with Glide.
package com.othershe.combinebitmap;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.othershe.combinebitmap.layout.ILayoutManager;
import com.othershe.combinebitmap.listener.OnSubItemClickListener;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Combines several images into one square bitmap (for example a group avatar) and shows it in an
 * ImageView. Start with {@link #init(Context)}, set the options on the returned {@link Builder},
 * then call {@link Builder#build()}.
 */
public final class CombineBitmap {

    /** Drawn in a cell whose image could not be loaded. */
    private static final int PLACEHOLDER_COLOR = 0xFFDDDDDD;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "CombineBitmap-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * The latest build per ImageView; an older build that finishes later does not overwrite it.
     * Touched on the main thread only.
     */
    private static final Map<ImageView, Object> LATEST = new WeakHashMap<>();

    private CombineBitmap() {
    }

    /** Starts a new combined image for {@code context}. */
    public static Builder init(Context context) {
        return new Builder(context);
    }

    /** Options of one combined image. */
    public static final class Builder {

        private final Context context;
        private ILayoutManager layoutManager;
        private int sizeDp;
        private int gapDp;
        private int gapColor;
        private String[] urls = new String[0];
        private ImageView imageView;
        private OnSubItemClickListener onSubItemClickListener;

        Builder(Context context) {
            this.context = context;
        }

        /** Required: how the sub-images are arranged. */
        public Builder setLayoutManager(ILayoutManager layoutManager) {
            this.layoutManager = layoutManager;
            return this;
        }

        /** Required: side of the combined image in dp. */
        public Builder setSize(int sizeDp) {
            this.sizeDp = sizeDp;
            return this;
        }

        /** Space between sub-images (and around them) in dp; 0 by default. */
        public Builder setGap(int gapDp) {
            this.gapDp = gapDp;
            return this;
        }

        /** Colour of the gaps, which is the background of the combined image. */
        public Builder setGapColor(int gapColor) {
            this.gapColor = gapColor;
            return this;
        }

        /** The images to combine, loaded with Glide; null entries show the placeholder. */
        public Builder setUrls(String... urls) {
            this.urls = urls == null ? new String[0] : urls.clone();
            return this;
        }

        /** The view that shows the result. */
        public Builder setImageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        /** Called with the index of the sub-image under a click on the ImageView. */
        public Builder setOnSubItemClickListener(OnSubItemClickListener listener) {
            this.onSubItemClickListener = listener;
            return this;
        }

        /**
         * Loads the images on a background thread, draws them into one bitmap and sets it on the
         * ImageView on the main thread. Call on the main thread.
         *
         * @throws IllegalStateException when the layout manager, size or ImageView is missing
         */
        public void build() {
            if (layoutManager == null) {
                throw new IllegalStateException("setLayoutManager is required");
            }
            if (sizeDp <= 0) {
                throw new IllegalStateException("setSize is required");
            }
            if (imageView == null) {
                throw new IllegalStateException("setImageView is required");
            }
            float density = context.getResources().getDisplayMetrics().density;
            final int size = Math.max(1, Math.round(sizeDp * density));
            final int gap = Math.max(0, Math.round(gapDp * density));
            final Rect[] rects = layoutManager.layout(size, gap, urls.length);
            final String[] loadUrls = new String[Math.min(rects.length, urls.length)];
            System.arraycopy(urls, 0, loadUrls, 0, loadUrls.length);
            final int color = gapColor;
            final ImageView target = imageView;
            final Context appContext = context.getApplicationContext() != null
                    ? context.getApplicationContext() : context;

            final Object token = new Object();
            LATEST.put(target, token);
            if (onSubItemClickListener != null) {
                attachClickListener(target, size, rects, onSubItemClickListener);
            }

            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    Bitmap[] bitmaps = load(appContext, loadUrls, rects);
                    final Bitmap combined = combine(size, color, rects, bitmaps);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (LATEST.get(target) == token) {
                                LATEST.remove(target);
                                target.setImageBitmap(combined);
                            }
                        }
                    });
                }
            });
        }
    }

    /** Loads every url at its cell size; a failed load leaves null. Runs off the main thread. */
    static Bitmap[] load(Context context, String[] urls, Rect[] rects) {
        Bitmap[] bitmaps = new Bitmap[urls.length];
        @SuppressWarnings("unchecked")
        FutureTarget<Bitmap>[] futures = new FutureTarget[urls.length];
        for (int i = 0; i < urls.length; i++) {
            try {
                futures[i] = Glide.with(context).asBitmap().load(urls[i])
                        .submit(rects[i].width(), rects[i].height());
            } catch (RuntimeException e) {
                futures[i] = null;
            }
        }
        for (int i = 0; i < futures.length; i++) {
            if (futures[i] == null) {
                continue;
            }
            try {
                bitmaps[i] = futures[i].get();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            } catch (Exception e) {
                bitmaps[i] = null;
            }
        }
        return bitmaps;
    }

    /**
     * Draws the cells on a {@code size} x {@code size} bitmap filled with the gap colour; each
     * image is centre-cropped into its cell, missing ones get the placeholder.
     */
    static Bitmap combine(int size, int gapColor, Rect[] rects, Bitmap[] bitmaps) {
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(gapColor);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        Paint placeholder = new Paint();
        placeholder.setColor(PLACEHOLDER_COLOR);
        for (int i = 0; i < rects.length; i++) {
            Bitmap bitmap = i < bitmaps.length ? bitmaps[i] : null;
            if (bitmap == null || bitmap.isRecycled()) {
                canvas.drawRect(rects[i], placeholder);
            } else {
                canvas.drawBitmap(bitmap, centerCrop(bitmap, rects[i]), rects[i], paint);
            }
        }
        return result;
    }

    /** The part of {@code bitmap} with the aspect ratio of {@code dst}, centred. */
    private static Rect centerCrop(Bitmap bitmap, Rect dst) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (dst.width() <= 0 || dst.height() <= 0) {
            return new Rect(0, 0, w, h);
        }
        if ((long) w * dst.height() > (long) h * dst.width()) {
            int cropW = Math.max(1, (int) ((long) h * dst.width() / dst.height()));
            int left = (w - cropW) / 2;
            return new Rect(left, 0, left + cropW, h);
        }
        int cropH = Math.max(1, (int) ((long) w * dst.height() / dst.width()));
        int top = (h - cropH) / 2;
        return new Rect(0, top, w, top + cropH);
    }

    /** Remembers where a touch went down and, on click, reports the sub-image under it. */
    @SuppressLint("ClickableViewAccessibility")
    private static void attachClickListener(final ImageView view, final int size, final Rect[] rects,
                                            final OnSubItemClickListener listener) {
        final float[] down = new float[]{-1f, -1f};
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    down[0] = event.getX();
                    down[1] = event.getY();
                }
                return false;
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = indexAt(view, size, rects, down[0], down[1]);
                if (index >= 0) {
                    listener.onSubItemClick(index);
                }
            }
        });
    }

    /**
     * Maps a point in view coordinates to the combined bitmap and returns the index of the cell
     * holding it, or -1 (gap, outside, or nothing shown yet).
     */
    static int indexAt(ImageView view, int size, Rect[] rects, float x, float y) {
        Drawable drawable = view.getDrawable();
        if (drawable == null || x < 0 || y < 0) {
            return -1;
        }
        int intrinsicW = drawable.getIntrinsicWidth();
        int intrinsicH = drawable.getIntrinsicHeight();
        float px = x - view.getPaddingLeft();
        float py = y - view.getPaddingTop();
        float bx;
        float by;
        if (view.getScaleType() == ImageView.ScaleType.FIT_XY || intrinsicW <= 0 || intrinsicH <= 0) {
            int contentW = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
            int contentH = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
            if (contentW <= 0 || contentH <= 0) {
                return -1;
            }
            bx = px * size / contentW;
            by = py * size / contentH;
        } else {
            Matrix inverse = new Matrix();
            if (!view.getImageMatrix().invert(inverse)) {
                return -1;
            }
            float[] point = new float[]{px, py};
            inverse.mapPoints(point);
            bx = point[0] * size / intrinsicW;
            by = point[1] * size / intrinsicH;
        }
        for (int i = 0; i < rects.length; i++) {
            if (rects[i].contains((int) bx, (int) by)) {
                return i;
            }
        }
        return -1;
    }
}

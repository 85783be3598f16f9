// Small replacement for the Banner library's Banner view (com.youth.banner, 1.4 API).
package com.youth.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A paging image carousel: {@link #setImages} and {@link #start()} show one page per image in a
 * ViewPager, each image put into its ImageView by the {@link ImageLoader}. With more than one
 * image the pages loop endlessly, turn by themselves every few seconds while the banner is on
 * screen and not touched, and a row of dots marks the current one. Tapping a page calls
 * {@link OnBannerListener#OnBannerClick} with the image's index.
 */
public class Banner extends FrameLayout {

    private static final long DELAY_MS = 2000;
    /** The adapter repeats the images this many times so paging can go on in both directions. */
    private static final int LOOP_ROUNDS = 200;
    private static final float DOT_DP = 6f;
    private static final int DOT_SELECTED = 0xFFFFFFFF;
    private static final int DOT_NORMAL = 0x88FFFFFF;

    private final List<Object> images = new ArrayList<>();
    private final ViewPager pager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            showNextPage();
            handler.postDelayed(this, DELAY_MS);
        }
    };

    private ImageLoader imageLoader;
    private OnBannerListener bannerListener;
    /** Number of images shown since the last {@link #start()}. */
    private int count;
    private boolean started;
    private boolean touching;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });

        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        indicator.setGravity(Gravity.CENTER);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = dp(10);
        addView(indicator, indicatorParams);
    }

    /** Sets the images to show, one per page (URLs or whatever the loader understands). */
    public Banner setImages(List<?> imageList) {
        images.clear();
        if (imageList != null) {
            images.addAll(imageList);
        }
        return this;
    }

    /** Sets the loader that puts each image into its page. */
    public Banner setImageLoader(ImageLoader loader) {
        imageLoader = loader;
        return this;
    }

    /** Sets the listener told which image was tapped. */
    public Banner setOnBannerListener(OnBannerListener listener) {
        bannerListener = listener;
        return this;
    }

    /** Sets the page animation; {@code transformer} needs a public no-argument constructor. */
    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            pager.setPageTransformer(true, transformer.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create page transformer " + transformer, e);
        }
        return this;
    }

    /** Builds the pages from the current images and starts turning them. */
    public Banner start() {
        started = true;
        count = images.size();
        pager.setAdapter(new ImagePagerAdapter());
        if (count > 1) {
            pager.setCurrentItem(count * (LOOP_ROUNDS / 2), false);
        }
        buildIndicator();
        scheduleAutoPlay();
        return this;
    }

    // ---------------------------------------------------------------- pages

    private final class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return count > 1 ? count * LOOP_ROUNDS : count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int index = position % count;
            Context context = getContext();
            ImageView imageView = imageLoader != null
                    ? imageLoader.createImageView(context) : new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (imageLoader != null) {
                imageLoader.displayImage(context, images.get(index), imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerListener != null) {
                        bannerListener.OnBannerClick(index);
                    }
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    private void showNextPage() {
        if (count <= 1 || pager.getAdapter() == null) {
            return;
        }
        int next = pager.getCurrentItem() + 1;
        if (next >= count * LOOP_ROUNDS) {
            // Jump back to the same image in the middle rounds without animating.
            pager.setCurrentItem(count * (LOOP_ROUNDS / 2) + next % count, false);
        } else {
            pager.setCurrentItem(next, true);
        }
    }

    // ---------------------------------------------------------------- indicator

    private void buildIndicator() {
        indicator.removeAllViews();
        if (count <= 1) {
            indicator.setVisibility(GONE);
            return;
        }
        indicator.setVisibility(VISIBLE);
        int size = dp(DOT_DP);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            dot.setBackground(circle);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = size / 2;
            lp.rightMargin = size / 2;
            indicator.addView(dot, lp);
        }
        updateIndicator();
    }

    private void updateIndicator() {
        if (count <= 1 || indicator.getChildCount() != count) {
            return;
        }
        int current = pager.getCurrentItem() % count;
        for (int i = 0; i < count; i++) {
            GradientDrawable circle = (GradientDrawable) indicator.getChildAt(i).getBackground();
            circle.setColor(i == current ? DOT_SELECTED : DOT_NORMAL);
        }
    }

    // ---------------------------------------------------------------- auto play

    /** Turns pages while started, on screen, with several images and not being touched. */
    private void scheduleAutoPlay() {
        handler.removeCallbacks(autoPlayTask);
        if (started && count > 1 && !touching && isAttachedToWindow()
                && getWindowVisibility() == VISIBLE) {
            handler.postDelayed(autoPlayTask, DELAY_MS);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
            handler.removeCallbacks(autoPlayTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
            scheduleAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoPlayTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            scheduleAutoPlay();
        } else {
            handler.removeCallbacks(autoPlayTask);
        }
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}

/*
 * Shows a swipeable list of images full screen. onCreate reads the URL list and start index,
 * prefers a position saved before recreation and clamps it into range. It then sets the adapter
 * and a page listener that keeps the counter text current. The adapter builds one ImageView per
 * page, loads it through Glide and clears the load when the page is destroyed.
 */
package cn.ralvefen.bangbang.electricbicycle.home.photos;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.util.SystemUtil;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片全屏浏览：左右滑动查看，底部显示“当前/总数”，点击图片关闭。
 * 由 Intent 传入图片地址列表 EXTRA_IMAGE_URLS（ArrayList&lt;String&gt;）和首先显示的下标 EXTRA_IMAGE_INDEX。
 */
public class ImagePagerActivity extends BaseActivity {

    public static final String EXTRA_IMAGE_URLS = "image_urlArrays";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    /**
     * Bundle key for the page saved across recreation; when present, it wins over the Intent
     * index.
     */
    private static final String STATE_POSITION = "STATE_POSITION";

    private ViewPager mPager;
    private TextView mIndicator;
    private List<String> urls;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_pager;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColorInt(Color.BLACK)
                .navigationBarColorInt(Color.BLACK)
                .statusBarDarkFont(false).init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPager = findViewById(R.id.pager);
        mIndicator = findViewById(R.id.indicator);

        ArrayList<String> list = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
        // A missing extra becomes an empty list, so later size() and isEmpty() calls need no null
        // check.
        urls = list == null ? new ArrayList<>() : list;
        int position = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        if (savedInstanceState != null) {
            // The Intent index is passed as the default, so a Bundle without the key keeps it.
            position = savedInstanceState.getInt(STATE_POSITION, position);
        }
        // An out-of-range index falls back to the first page; for example, index 5 with 3 images
        // shows 1/3. With an empty list, position ends at 0.
        if (position < 0 || position >= urls.size()) {
            position = 0;
        }

        // The adapter is set before setCurrentItem, so the jump has pages to move to.
        mPager.setAdapter(new ImagePagerAdapter());
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
        // The jump happens without animation. The listener only runs when the page changes, so
        // starting at 0 would show no count without the direct call after it.
        mPager.setCurrentItem(position, false);
        updateIndicator(position);
    }

    /**
     * 例如第 1 张共 3 张显示 "1/3"；没有图片时不显示
     */
    private void updateIndicator(int position) {
        // Hiding the counter on an empty list avoids showing "1/0", since position 0 plus 1 over
        // size 0 would give that text.
        if (urls.isEmpty()) {
            mIndicator.setVisibility(View.GONE);
            return;
        }
        mIndicator.setVisibility(View.VISIBLE);
        mIndicator.setText((position + 1) + "/" + urls.size());
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the page actually shown, which may differ from the Intent index after swipes.
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }

    /**
     * 每页一个 ImageView，按比例完整显示图片
     */
    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The page count follows urls, which is assigned only in onCreate, so no
            // notifyDataSetChanged is needed.
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the view itself as the page key, so an identity comparison
            // is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Pages are built in code, not inflated, and instantiateItem adds each one to the
            // container itself, as PagerAdapter expects.
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Tapping any page closes the viewer.
            imageView.setOnClickListener(v -> finish());
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Glide.with(ImagePagerActivity.this)
                    .load(SystemUtil.getImgUrl(urls.get(position)))
                    .into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            View view = (View) object;
            // Clearing the Glide request before removal stops a pending load from landing on a
            // view that is gone, and frees its resources.
            Glide.with(ImagePagerActivity.this).clear(view);
            container.removeView(view);
        }
    }
}

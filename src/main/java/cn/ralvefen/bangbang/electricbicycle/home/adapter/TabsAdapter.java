/*
 * Supplies a fixed array of fragments to a ViewPager by position, with the page count equal to the
 * array length.
 */
package cn.ralvefen.bangbang.electricbicycle.home.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * 分类标签页的 ViewPager 适配器：第 i 页就是 fragments[i]。
 * 标题由 SlidingTabLayout.setViewPager(viewPager, titles) 提供，数组长度须与 fragments 一致。
 */
public class TabsAdapter extends FragmentPagerAdapter {

    private final Fragment[] fragments;

    public TabsAdapter(FragmentManager fm, Fragment[] fragments) {
        // With this behavior, only the fragment of the page being shown is resumed; the others
        // stop at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        // A null array yields zero pages, so the pager has nothing to request from the array.
        return fragments == null ? 0 : fragments.length;
    }
}

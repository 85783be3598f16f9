/*
 * ViewPager that logs an error-level message at each touch stage (dispatch, intercept and
 * handling) and then defers to the stock ViewPager, so paging behavior is unchanged.
 */
package cn.ralvefen.bangbang.electricbicycle.util.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import cn.ralvefen.bangbang.electricbicycle.util.LgqLogutil;

public class MyViewPager extends ViewPager {
    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        LgqLogutil.e("拦截vpg111111");
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // ViewGroup dispatch is what invokes intercept and touch handling, so a single event can
        // produce more than one of these log lines.
        LgqLogutil.e("分发vpg111111");
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        LgqLogutil.e("触摸vpg111111");
        return super.onTouchEvent(ev);
    }
}

// Small replacement for the Banner library's Transformer (com.youth.banner, 1.4 API).
package com.youth.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Page animations for {@link Banner#setBannerAnimation}, each a ViewPager.PageTransformer class. */
public class Transformer {

    /** Pages fold in and out like an accordion, squeezed towards the side they leave by. */
    public static final Class<? extends ViewPager.PageTransformer> Accordion = AccordionTransformer.class;

    /** Squeezes the leaving page towards its outer edge and unfolds the arriving one. */
    public static class AccordionTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            if (position < -1f || position > 1f) {
                page.setScaleX(1f);
                return;
            }
            page.setPivotY(page.getHeight() / 2f);
            if (position < 0f) {
                page.setPivotX(page.getWidth());
                page.setScaleX(1f + position);
            } else {
                page.setPivotX(0f);
                page.setScaleX(1f - position);
            }
        }
    }
}

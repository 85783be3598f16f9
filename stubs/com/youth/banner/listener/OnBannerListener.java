// Small replacement for the Banner library's OnBannerListener (com.youth.banner.listener, 1.4 API).
package com.youth.banner.listener;

/** Told when an image of a {@link com.youth.banner.Banner} is tapped. */
public interface OnBannerListener {
    /** @param position index of the tapped image in the list given to setImages */
    void OnBannerClick(int position);
}

// Small replacement for the CombineBitmap library's
// com.othershe.combinebitmap.listener.OnSubItemClickListener (the library is not served by the
// package registry).
package com.othershe.combinebitmap.listener;

/**
 * Called when one sub-image of a combined bitmap is clicked.
 */
public interface OnSubItemClickListener {

    /**
     * @param position index of the clicked sub-image, in the order the urls were given
     */
    void onSubItemClick(int position);
}

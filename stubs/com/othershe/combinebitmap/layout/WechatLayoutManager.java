// Small replacement for the CombineBitmap library's
// com.othershe.combinebitmap.layout.WechatLayoutManager (the library is not served by the package
// registry).
package com.othershe.combinebitmap.layout;

import android.graphics.Rect;

/**
 * WeChat-style group avatar: 1 to 9 square cells in up to 3 rows and 3 columns. One image takes
 * one column, 2 to 4 take two, 5 to 9 take three. A short row goes on top; every row is centred
 * horizontally and the block of rows is centred vertically. Images beyond the ninth are dropped.
 */
public class WechatLayoutManager implements ILayoutManager {

    /** Most sub-images one avatar shows. */
    public static final int MAX_COUNT = 9;

    @Override
    public Rect[] layout(int size, int gap, int count) {
        int n = Math.max(0, Math.min(count, MAX_COUNT));
        Rect[] rects = new Rect[n];
        if (n == 0) {
            return rects;
        }
        int columns = n == 1 ? 1 : (n <= 4 ? 2 : 3);
        int rows = (n + columns - 1) / columns;
        int cell = Math.max(1, (size - gap * (columns + 1)) / columns);

        int blockHeight = rows * cell + (rows - 1) * gap;
        int top = (size - blockHeight) / 2;
        int firstRowCount = n - (rows - 1) * columns;

        int index = 0;
        for (int row = 0; row < rows; row++) {
            int inRow = row == 0 ? firstRowCount : columns;
            int rowWidth = inRow * cell + (inRow - 1) * gap;
            int left = (size - rowWidth) / 2;
            int y = top + row * (cell + gap);
            for (int col = 0; col < inRow; col++) {
                int x = left + col * (cell + gap);
                rects[index++] = new Rect(x, y, x + cell, y + cell);
            }
        }
        return rects;
    }
}

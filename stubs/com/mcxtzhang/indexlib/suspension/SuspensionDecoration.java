// Stand-in for the indexlib (IndexBar / SuspensionDecoration) library's SuspensionDecoration: section headers for a RecyclerView whose items carry index tags.
package com.mcxtzhang.indexlib.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Draws a header with the tag above the first item of each run of items with the same
 * {@link ISuspensionInterface#getSuspensionTag()}, and keeps the header of the topmost section
 * pinned at the top of the list (pushed up by the next section's header). Item i of the adapter
 * is item i of the data list, so the list must be the one the adapter shows: call
 * {@link #setmDatas} whenever the adapter gets a new list.
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {

    private List<? extends ISuspensionInterface> mDatas;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private final int titleHeight;
    private final int paddingLeft;
    private final int colorTitleBg = 0xFFF0F0F0;
    private final int colorTitleFont = 0xFF999999;

    public SuspensionDecoration(Context context, List<? extends ISuspensionInterface> datas) {
        mDatas = datas;
        titleHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics()));
        paddingLeft = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics()));
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
    }

    /** The list the adapter now shows. */
    public SuspensionDecoration setmDatas(List<? extends ISuspensionInterface> datas) {
        mDatas = datas;
        return this;
    }

    private ISuspensionInterface item(int position) {
        List<? extends ISuspensionInterface> datas = mDatas;
        if (datas == null || position < 0 || position >= datas.size()) {
            return null;
        }
        return datas.get(position);
    }

    /** The tag of position if the item takes part in sections, else null. */
    private String tagOf(int position) {
        ISuspensionInterface item = item(position);
        return item != null && item.isShowSuspension() ? item.getSuspensionTag() : null;
    }

    /** Whether position gets a header: it has a tag and the item before has another. */
    private boolean startsSection(int position) {
        String tag = tagOf(position);
        if (tag == null) {
            return false;
        }
        return position == 0 || !tag.equals(tagOf(position - 1));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, startsSection(position) ? titleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (startsSection(position)) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int bottom = child.getTop() - params.topMargin;
                drawTitle(c, left, bottom - titleHeight, right, bottom, tagOf(position));
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        String tag = tagOf(position);
        if (tag == null) {
            return;
        }
        int top = parent.getPaddingTop();
        int offset = 0;
        if (startsSection(position + 1) && first.getBottom() < top + titleHeight) {
            // The next section's header pushes this one up.
            offset = first.getBottom() - (top + titleHeight);
        }
        c.save();
        c.translate(0, offset);
        drawTitle(c, parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + titleHeight, tag);
        c.restore();
    }

    private void drawTitle(Canvas c, int left, int top, int right, int bottom, String tag) {
        paint.setColor(colorTitleBg);
        c.drawRect(left, top, right, bottom, paint);
        paint.setColor(colorTitleFont);
        paint.getTextBounds(tag, 0, tag.length(), textBounds);
        float baseline = top + (bottom - top) / 2f + textBounds.height() / 2f;
        c.drawText(tag, left + paddingLeft, baseline, paint);
    }
}

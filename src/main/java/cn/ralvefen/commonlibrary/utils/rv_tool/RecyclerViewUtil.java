package cn.ralvefen.commonlibrary.utils.rv_tool;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView helpers.
 */
public final class RecyclerViewUtil {

    private RecyclerViewUtil() {
    }

    /**
     * Adds space pixels between neighbouring items; nothing is added before the first row or after
     * the last. The layout manager the list actually uses decides the direction and, for a grid,
     * the columns; layoutManager stands in until one is set. The list's own layout manager is not
     * changed.
     */
    public static void addSpace(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager, float space) {
        recyclerView.addItemDecoration(new SpaceDecoration(layoutManager, Math.round(space)));
    }

    private static class SpaceDecoration extends RecyclerView.ItemDecoration {

        private final RecyclerView.LayoutManager mFallback;
        private final int mSpace;

        SpaceDecoration(RecyclerView.LayoutManager fallback, int space) {
            mFallback = fallback;
            mSpace = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            RecyclerView.LayoutManager manager = parent.getLayoutManager() != null ? parent.getLayoutManager() : mFallback;
            if (manager instanceof GridLayoutManager) {
                GridLayoutManager grid = (GridLayoutManager) manager;
                int spanCount = grid.getSpanCount();
                GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
                int spanIndex = lookup.getSpanIndex(position, spanCount);
                int spanSize = lookup.getSpanSize(position);
                int group = lookup.getSpanGroupIndex(position, spanCount);
                // Each column gives up an equal share, so all cells keep the same width.
                int start = spanIndex * mSpace / spanCount;
                int end = mSpace - (spanIndex + spanSize) * mSpace / spanCount;
                int before = group > 0 ? mSpace : 0;
                if (grid.getOrientation() == RecyclerView.VERTICAL) {
                    outRect.set(start, before, end, 0);
                } else {
                    outRect.set(before, start, 0, end);
                }
            } else if (manager instanceof LinearLayoutManager
                    && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL) {
                outRect.set(position > 0 ? mSpace : 0, 0, 0, 0);
            } else {
                outRect.set(0, position > 0 ? mSpace : 0, 0, 0);
            }
        }
    }
}

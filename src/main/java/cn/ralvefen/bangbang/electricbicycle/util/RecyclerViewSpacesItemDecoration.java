package cn.ralvefen.bangbang.electricbicycle.util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

/**
 * Adds the same spacing around every item. The map holds pixel values under the keys
 * {@code "top_decoration"}, {@code "bottom_decoration"}, {@code "left_decoration"} and
 * {@code "right_decoration"}; a missing key means no spacing on that side.
 */
public class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration {

    private static final String TOP_DECORATION = "top_decoration";
    private static final String BOTTOM_DECORATION = "bottom_decoration";
    private static final String LEFT_DECORATION = "left_decoration";
    private static final String RIGHT_DECORATION = "right_decoration";

    private final HashMap<String, Integer> mSpaceValueMap;

    public RecyclerViewSpacesItemDecoration(HashMap<String, Integer> spaceValueMap) {
        this.mSpaceValueMap = spaceValueMap == null ? new HashMap<>() : spaceValueMap;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(value(LEFT_DECORATION), value(TOP_DECORATION),
                value(RIGHT_DECORATION), value(BOTTOM_DECORATION));
    }

    private int value(String key) {
        Integer v = mSpaceValueMap.get(key);
        return v == null ? 0 : v;
    }
}

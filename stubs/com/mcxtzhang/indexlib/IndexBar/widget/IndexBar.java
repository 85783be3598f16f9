// Stand-in for the indexlib (IndexBar / SuspensionDecoration) library's IndexBar: a vertical letter bar that sorts a list by pinyin and jumps to a letter's first item.
package com.mcxtzhang.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Vertical bar of index letters beside a list. {@link #setmSourceDatas} indexes the list's items
 * (pinyin of each name via pinyin4j, tag A–Z or "#") and sorts the list in place: items with a tag
 * of the app's own first (in their original order), then A–Z by tag and pinyin, "#" last.
 * Touching a letter shows it in the pressed TextView and scrolls the layout manager to the first
 * item with that tag. The letters are A–Z and "#", or with {@link #setNeedRealIndex} true only the
 * tags the list holds, in list order.
 */
public class IndexBar extends View {

    private static final List<String> DEFAULT_INDEX = Collections.unmodifiableList(Arrays.asList(
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"));

    private static final HanyuPinyinOutputFormat PINYIN_FORMAT = new HanyuPinyinOutputFormat();

    static {
        PINYIN_FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        PINYIN_FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        PINYIN_FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private final List<String> indexDatas = new ArrayList<>(DEFAULT_INDEX);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean needRealIndex;
    private TextView pressedShowTextView;
    private LinearLayoutManager layoutManager;
    private List<? extends BaseIndexPinyinBean> sourceDatas;
    private int pressedIndex = -1;
    private int textColor = 0xFF666666;
    private int pressedTextColor = 0xFF333333;
    private int pressedBackground = 0x39000000;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(textColor);
    }

    /** The TextView that shows the letter being touched; it is hidden again on release. */
    public IndexBar setmPressedShowTextView(TextView textView) {
        pressedShowTextView = textView;
        return this;
    }

    /** True: the letters are the tags the list holds; false: always A–Z and "#". */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        rebuildIndex();
        return this;
    }

    /** The layout manager scrolled when a letter is touched. */
    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    /**
     * Indexes and sorts datas in place (see the class comment) and keeps it for jumping. If the
     * order changed while the layout manager's RecyclerView shows rows, its adapter is told.
     */
    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> datas) {
        sourceDatas = datas;
        if (datas != null) {
            for (BaseIndexPinyinBean bean : datas) {
                if (bean != null && bean.isNeedToPinyin()) {
                    String pinyin = toPinyin(bean.getTarget());
                    bean.setBaseIndexPinyin(pinyin);
                    char first = pinyin.isEmpty() ? 0 : pinyin.charAt(0);
                    bean.setBaseIndexTag(first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#");
                }
            }
            List<BaseIndexPinyinBean> before = new ArrayList<>(datas);
            sortByIndex(datas);
            if (!sameOrder(before, datas)) {
                notifyListReordered();
            }
        }
        rebuildIndex();
        return this;
    }

    private static <T extends BaseIndexPinyinBean> void sortByIndex(List<T> datas) {
        Collections.sort(datas, new Comparator<BaseIndexPinyinBean>() {
            @Override
            public int compare(BaseIndexPinyinBean a, BaseIndexPinyinBean b) {
                int rankA = rank(a);
                int rankB = rank(b);
                if (rankA != rankB) {
                    return rankA - rankB;
                }
                if (rankA == 0) {
                    return 0;
                }
                int byTag = nonNull(a.getBaseIndexTag()).compareTo(nonNull(b.getBaseIndexTag()));
                return byTag != 0 ? byTag : nonNull(a.getBaseIndexPinyin()).compareTo(nonNull(b.getBaseIndexPinyin()));
            }
        });
    }

    /** 0 for null items and the app's own tags, 1 for letters A–Z, 2 for "#" or no tag. */
    private static int rank(BaseIndexPinyinBean bean) {
        if (bean == null) {
            return 0;
        }
        String tag = bean.getBaseIndexTag();
        if (tag == null || "#".equals(tag)) {
            return 2;
        }
        return tag.length() == 1 && tag.charAt(0) >= 'A' && tag.charAt(0) <= 'Z' ? 1 : 0;
    }

    private static String nonNull(String s) {
        return s != null ? s : "";
    }

    private static boolean sameOrder(List<?> before, List<?> after) {
        if (before.size() != after.size()) {
            return false;
        }
        for (int i = 0; i < before.size(); i++) {
            if (before.get(i) != after.get(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Upper-case pinyin of text: each Chinese character by its first reading, ASCII letters upper
     * cased, anything else kept. "" for null.
     */
    static String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String[] readings = null;
            if (c > 127) {
                try {
                    readings = PinyinHelper.toHanyuPinyinStringArray(c, PINYIN_FORMAT);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    readings = null;
                }
            }
            if (readings != null && readings.length > 0 && readings[0] != null) {
                builder.append(readings[0]);
            } else if (c >= 'a' && c <= 'z') {
                builder.append((char) (c - 'a' + 'A'));
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /** Tells the RecyclerView showing the list (found through the layout manager's rows) to rebind. */
    private void notifyListReordered() {
        if (layoutManager == null || layoutManager.getChildCount() == 0) {
            return;
        }
        View child = layoutManager.getChildAt(0);
        ViewParent parent = child != null ? child.getParent() : null;
        if (!(parent instanceof RecyclerView)) {
            return;
        }
        final RecyclerView recyclerView = (RecyclerView) parent;
        if (recyclerView.getAdapter() == null) {
            return;
        }
        if (recyclerView.isComputingLayout()) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (recyclerView.getAdapter() != null) {
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                }
            });
        } else {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    private void rebuildIndex() {
        indexDatas.clear();
        if (needRealIndex) {
            if (sourceDatas != null) {
                for (BaseIndexPinyinBean bean : sourceDatas) {
                    String tag = bean != null ? bean.getBaseIndexTag() : null;
                    if (tag != null && !indexDatas.contains(tag)) {
                        indexDatas.add(tag);
                    }
                }
            }
        } else {
            indexDatas.addAll(DEFAULT_INDEX);
        }
        pressedIndex = -1;
        requestLayout();
        invalidate();
    }

    private float slotHeight() {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return (metrics.descent - metrics.ascent) * 1.4f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (String index : indexDatas) {
            widest = Math.max(widest, paint.measureText(index));
        }
        int minWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()));
        int wantWidth = Math.max(minWidth, (int) Math.ceil(widest) + getPaddingLeft() + getPaddingRight());
        int wantHeight = (int) Math.ceil(slotHeight() * indexDatas.size()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantWidth, widthMeasureSpec), resolveSize(wantHeight, heightMeasureSpec));
    }

    /** Height of one letter's slot: the content height shared evenly. */
    private float currentSlot() {
        int content = getHeight() - getPaddingTop() - getPaddingBottom();
        return indexDatas.isEmpty() ? 0 : (float) content / indexDatas.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float slot = currentSlot();
        if (slot <= 0) {
            return;
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < indexDatas.size(); i++) {
            float centerY = getPaddingTop() + slot * i + slot / 2f;
            float baseline = centerY - (metrics.ascent + metrics.descent) / 2f;
            paint.setColor(i == pressedIndex ? pressedTextColor : textColor);
            paint.setFakeBoldText(i == pressedIndex);
            canvas.drawText(indexDatas.get(i), x, baseline, paint);
        }
        paint.setFakeBoldText(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setBackgroundColor(pressedBackground);
                // fall through: a press also selects the letter under it
            case MotionEvent.ACTION_MOVE:
                select(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                performClick();
                // fall through
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                pressedIndex = -1;
                if (pressedShowTextView != null) {
                    pressedShowTextView.setVisibility(View.GONE);
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Selects the letter at y: shows it and scrolls to its first item. */
    private void select(float y) {
        float slot = currentSlot();
        if (slot <= 0) {
            return;
        }
        int index = (int) ((y - getPaddingTop()) / slot);
        index = Math.max(0, Math.min(indexDatas.size() - 1, index));
        if (index == pressedIndex) {
            return;
        }
        pressedIndex = index;
        String tag = indexDatas.get(index);
        if (pressedShowTextView != null) {
            pressedShowTextView.setVisibility(View.VISIBLE);
            pressedShowTextView.setText(tag);
        }
        int position = firstPositionOf(tag);
        if (position >= 0 && layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
        invalidate();
    }

    private int firstPositionOf(String tag) {
        if (sourceDatas == null) {
            return -1;
        }
        for (int i = 0; i < sourceDatas.size(); i++) {
            BaseIndexPinyinBean bean = sourceDatas.get(i);
            if (bean != null && tag.equals(bean.getBaseIndexTag())) {
                return i;
            }
        }
        return -1;
    }
}

package cn.ralvefen.commonlibrary.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The "no data" view shown in place of an empty list or page, built in code: a centred grey
 * message. The layout's android:text replaces the default message. Callers show and hide it, e.g.
 * through EmptyRecyclerView or as a MultiStateView empty state.
 */
public class EmptyView extends LinearLayout {

    private static final String DEFAULT_MESSAGE = "暂无数据";

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);

        TextView messageView = new TextView(context);
        messageView.setTextColor(0xFF999999);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        messageView.setGravity(Gravity.CENTER);
        messageView.setText(readMessage(context, attrs));
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private static CharSequence readMessage(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            try {
                CharSequence text = a.getText(0);
                if (text != null && text.length() > 0) {
                    return text;
                }
            } finally {
                a.recycle();
            }
        }
        return DEFAULT_MESSAGE;
    }
}

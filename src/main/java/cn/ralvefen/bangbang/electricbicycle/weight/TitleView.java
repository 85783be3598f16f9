package cn.ralvefen.bangbang.electricbicycle.weight;

import android.content.Context;
import android.util.AttributeSet;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

/**
 * The app's title bar: the common library's TitleBar, with the names the app's screens call. In a
 * layout app:titleText gives the title and app:showBack="false" hides the back arrow.
 */
public class TitleView extends TitleBar {

    public TitleView(Context context) {
        super(context);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets what a tap on the back arrow does.
     */
    public void setOnBackClick(OnClickListener listener) {
        setLeftOnClickListener(listener);
    }

    /**
     * Sets the right button's click and shows the button.
     */
    public void setOnRightClick(OnClickListener listener) {
        setRightOnClickListener(listener);
    }
}

/*
 * Wraps a focusable PopupWindow around a layout inflated in the constructor, which runs the
 * subclass hooks in a fixed order: views, events, window creation, window setup. LayoutGravity
 * stands apart: it turns a bit-flag combination into x and y offsets next to an anchor view,
 * taking one flag per direction and falling back to defaults when none is set.
 */
package cn.ralvefen.bangbang.electricbicycle.util.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 通用弹窗。子类在 initView/initEvent 里从 getContentView() 找控件并设置事件，
 * 可重写 initWindow（先调 super）给 getPopupWindow() 加监听。
 * 与 NoEablePopupWindow 不同，这个弹窗可获取焦点，点外部或返回键即关闭。
 */
public abstract class CommonPopupWindow {

    protected Context context;
    protected View contentView;

    protected PopupWindow mInstance;

    /**
     * contentView 在 initView、initEvent 之前已加载；这两个方法运行时 mInstance 还是 null，
     * initWindow 在窗口创建后最后调用。
     *
     * @param layoutResID 弹窗布局
     * @param width       弹窗宽度，px 或 LayoutParams.WRAP_CONTENT / MATCH_PARENT
     * @param height      弹窗高度，同上
     */
    public CommonPopupWindow(Context context, int layoutResID, int width, int height) {
        this.context = context;
        // 不带 parent 加载，大小由 width、height 决定
        contentView = LayoutInflater.from(context).inflate(layoutResID, null, false);
        // These run inside the superclass constructor, before subclass field initialisers, so a
        // subclass field assigned here can be overwritten by its own initialiser afterwards.
        initView();
        initEvent();
        // The last argument makes the window focusable from the start, so the back key and outside
        // taps dismiss it.
        mInstance = new PopupWindow(contentView, width, height, true);
        initWindow();
    }

    protected abstract void initView();

    protected abstract void initEvent();

    public View getContentView() {
        return contentView;
    }

    public PopupWindow getPopupWindow() {
        return mInstance;
    }

    /**
     * 透明背景、可获取焦点、点外部关闭。
     */
    protected void initWindow() {
        // Colour 0 is fully transparent; a non-null background is what lets outside touches
        // dismiss the window on older platform versions.
        mInstance.setBackgroundDrawable(new ColorDrawable(0));
        mInstance.setOutsideTouchable(true);
        mInstance.setTouchable(true);
        mInstance.setFocusable(true);
    }

    /**
     * 在 parent 所在窗口的指定位置显示，如 Gravity.BOTTOM, 0, 0 贴底显示。
     */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        mInstance.showAtLocation(parent, gravity, x, y);
    }

    /**
     * 弹窗相对 anchor 的位置，按位组合：1、4、16、64、256 为水平方向，2、8、32、128、512 为垂直方向，
     * 每个方向最多取一个。
     */
    public static class LayoutGravity {
        /**
         * 左对齐
         */
        public static final int ALIGN_LEFT = 1;
        /**
         * 上对齐
         */
        public static final int ALIGN_ABOVE = 2;
        /**
         * 右对齐
         */
        public static final int ALIGN_RIGHT = 4;
        /**
         * 下对齐
         */
        public static final int ALIGN_BOTTOM = 8;
        /**
         * 放在左侧
         */
        public static final int TO_LEFT = 16;
        /**
         * 放在上面
         */
        public static final int TO_ABOVE = 32;
        /**
         * 放在右侧
         */
        public static final int TO_RIGHT = 64;
        /**
         * 放在下面
         */
        public static final int TO_BOTTOM = 128;
        /**
         * 水平居中
         */
        public static final int CENTER_HORI = 256;
        /**
         * 垂直居中
         */
        public static final int CENTER_VERT = 512;

        private int layoutGravity;

        public LayoutGravity(int layoutGravity) {
            this.layoutGravity = layoutGravity;
        }

        private boolean isParamFit(int bit) {
            // Every flag is a positive power of two below 1024, so a non-zero AND means the bit is
            // present.
            return (layoutGravity & bit) > 0;
        }

        /**
         * 水平参数，多个时取最小的位，默认左对齐
         */
        private int getHoriParam() {
            // Shifting by two visits 1, 4, 16, 64, 256, so ALIGN_RIGHT|TO_RIGHT (68) yields 4.
            for (int i = ALIGN_LEFT; i <= CENTER_HORI; i <<= 2) {
                if (isParamFit(i)) {
                    return i;
                }
            }
            return ALIGN_LEFT;
        }

        /**
         * 垂直参数，多个时取最小的位，默认放在下面
         */
        private int getVertParam() {
            // Visits 2, 8, 32, 128, 512: TO_ABOVE|CENTER_VERT (544) yields 32.
            for (int i = ALIGN_ABOVE; i <= CENTER_VERT; i <<= 2) {
                if (isParamFit(i)) {
                    return i;
                }
            }
            return TO_BOTTOM;
        }

        /**
         * 通过anchor、flags，计算出弹出窗口的横纵偏移值，相对 showAsDropDown 的原点（anchor 左下角）。
         *
         * @param anchorView 基准view
         * @param window     弹窗
         * @return int[0] x轴偏移; int[1] y轴偏移
         */
        public int[] getOffset(View anchorView, PopupWindow window) {
            int hori = 0;
            int vert = 0;
            int anchorWid = anchorView.getWidth();
            int anchorHei = anchorView.getHeight();
            int contentWid = window.getWidth();
            int contentHei = window.getHeight();
            // WRAP_CONTENT 的窗口宽高为负数，改用内容view的宽高
            View contentView = window.getContentView();
            // The content view's width is 0 until it has been laid out, for example before the
            // first show, which then acts like a zero-width popup.
            if (contentWid <= 0) {
                contentWid = contentView.getWidth();
            }
            if (contentHei <= 0) {
                contentHei = contentView.getHeight();
            }
            switch (getHoriParam()) {
                case ALIGN_RIGHT:
                    // Right edges line up: anchor 200 wide, popup 120 wide gives 80.
                    hori = anchorWid - contentWid;
                    break;
                case TO_LEFT:
                    hori = -contentWid;
                    break;
                case TO_RIGHT:
                    hori = anchorWid;
                    break;
                case CENTER_HORI:
                    // Integer division rounds toward zero: anchor 100, popup 150 gives -25.
                    hori = (anchorWid - contentWid) / 2;
                    break;
                case ALIGN_LEFT:
                default:
                    hori = 0;
                    break;
            }
            switch (getVertParam()) {
                case ALIGN_ABOVE:
                    // Offsets start at the anchor's bottom, so this moves the popup's top up to
                    // the anchor's top.
                    vert = -anchorHei;
                    break;
                case ALIGN_BOTTOM:
                    vert = -contentHei;
                    break;
                case TO_ABOVE:
                    // Places the popup wholly above the anchor: anchor 40 high, popup 60 high
                    // gives -100.
                    vert = -contentHei - anchorHei;
                    break;
                case CENTER_VERT:
                    // Centres the popup on the anchor: anchor 40, popup 60 gives -50, so both
                    // middles sit 20 above the anchor bottom.
                    vert = (-contentHei - anchorHei) / 2;
                    break;
                case TO_BOTTOM:
                default:
                    vert = 0;
                    break;
            }
            // Neither value is clamped to the screen here.
            return new int[]{hori, vert};
        }
    }
}

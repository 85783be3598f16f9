/*
 * Base class for popups built from a layout. The constructor inflates the layout, lets the
 * subclass set up views and listeners, wraps the content in a PopupWindow and then applies window
 * defaults: transparent background, not focusable, and no outside-touch handling. The nested
 * LayoutGravity packs one horizontal and one vertical placement flag into an int. It turns them
 * into x and y offsets for showAsDropDown, which positions the popup below the anchor's
 * bottom-left corner.
 */
package cn.ralvefen.bangbang.electricbicycle.util.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

public abstract class NoEablePopupWindow {
    public boolean canDismiss = true;


    protected Context context;
    protected View contentView;

    protected PopupWindow mInstance;

    public NoEablePopupWindow(Context context, int layoutResID, int width, int height) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(layoutResID, null, false);
        // initView and initEvent run before mInstance is assigned, so subclass code in them can
        // use contentView but must not touch the PopupWindow.
        initView();
        initEvent();
        // Created focusable, then initWindow turns focus off; a subclass that overrides initWindow
        // without calling super keeps a focusable window.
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

    protected void initWindow() {
        mInstance.setBackgroundDrawable(new ColorDrawable(0));
        mInstance.setOutsideTouchable(false);
        mInstance.setFocusable(false);
    }

    /**
     * 以anchor为基准显示
     *
     * @param anchor  基准view
     * @param bashGrv 基准点方向
     * @param offsetX x正右，负左
     * @param offsetY y正下，负上
     */
    public void showBashOfAnchor(View anchor, CommonPopupWindow.LayoutGravity bashGrv, int offsetX,
                                 int offsetY) {
        // Caller offsets are added to the gravity offset, e.g. a gravity x of 40 plus offsetX 10
        // shows the popup at 50.
        int[] offset = bashGrv.getOffset(anchor, mInstance);
        mInstance.showAsDropDown(anchor, offset[0] + offsetX, offset[1] + offsetY);
    }

    public void showAsDropDown(View anchor, int xOff, int yOff) {
        mInstance.showAsDropDown(anchor, xOff, yOff);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        mInstance.showAtLocation(parent, gravity, x, y);
    }


    /**
     * Horizontal flags occupy the even bits (1, 4, 16, 64, 256) and vertical flags the odd bits
     * (2, 8, 32, 128, 512), so one of each can be combined with |.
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

        public int getLayoutGravity() {
            return layoutGravity;
        }

        public void setLayoutGravity(int layoutGravity) {
            this.layoutGravity = layoutGravity;
        }

        public void setHoriGravity(int hori) {
            // 682 is the sum of all vertical flags, so the vertical choice is kept and every
            // horizontal bit is cleared before the new one is set.
            layoutGravity &= 682;
            layoutGravity |= hori;
        }

        public void setVertGravity(int vert) {
            // 341 is the sum of all horizontal flags, so the horizontal choice survives and only
            // the vertical bits are replaced.
            layoutGravity &= 341;
            layoutGravity |= vert;
        }

        public boolean isParamFit(int bit) {
            return (layoutGravity & bit) > 0;
        }

        /**
         * 默认左对齐
         *
         * @return
         */
        public int getHoriParam() {
            // Shifting by two steps through 1, 4, 16, 64 and 256; if several horizontal flags are
            // set, the smallest wins, e.g. ALIGN_LEFT over CENTER_HORI.
            for (int i = 1; i <= LayoutGravity.CENTER_HORI; i <<= 2) {
                if (isParamFit(i)) {
                    return i;
                }
            }
            // 默认左对齐
            return LayoutGravity.ALIGN_LEFT;
        }

        /**
         * 默认放在下面
         *
         * @return
         */
        public int getVertParam() {
            // Same walk over 2, 8, 32, 128 and 512, returning the first vertical flag that is set.
            for (int i = 2; i <= LayoutGravity.CENTER_VERT; i <<= 2) {
                if (isParamFit(i)) {
                    return i;
                }
            }
            // 默认放在下面
            return LayoutGravity.TO_BOTTOM;
        }

        /**
         * 通过anchor、flags，计算出弹出窗口的横纵便宜值
         *
         * @param anchorView
         * @param window
         * @return int[0] x轴偏移; int[1] y轴偏移
         */
        public int[] getOffset(View anchorView, PopupWindow window) {
            int hori = 0;
            int vert = 0;
            int anchorWid = anchorView.getWidth();
            int anchorHei = anchorView.getHeight();
            int contentWid = window.getWidth();
            int contentHei = window.getHeight();
            //某些情况下，PopupWindow会获取不到宽高，改用内容view的宽高
            View contentView = window.getContentView();
            // A non-positive width covers the negative WRAP_CONTENT and MATCH_PARENT constants;
            // the view's own size is 0 until it has been laid out.
            if (contentWid <= 0) {
                contentWid = contentView.getWidth();
            }
            if (contentHei <= 0) {
                contentHei = contentView.getHeight();
            }
            switch (getHoriParam()) {
                case LayoutGravity.ALIGN_LEFT:
                    hori = 0;
                    break;
                case LayoutGravity.ALIGN_RIGHT:
                    hori = anchorWid - contentWid;
                    break;
                case LayoutGravity.TO_LEFT:
                    hori = -contentWid;
                    break;
                case LayoutGravity.TO_RIGHT:
                    hori = anchorWid;
                    break;
                case LayoutGravity.CENTER_HORI:
                    hori = (anchorWid - contentWid) / 2;
                    break;
            }
            switch (getVertParam()) {
                case LayoutGravity.ALIGN_ABOVE:
                    // A vertical offset of 0 leaves the popup below the anchor, so subtracting the
                    // anchor height brings the popup's top level with the anchor's top.
                    vert = -anchorHei;
                    break;
                case LayoutGravity.ALIGN_BOTTOM:
                    vert = -contentHei;
                    break;
                case LayoutGravity.TO_ABOVE:
                    vert = -contentHei - anchorHei;
                    break;
                case LayoutGravity.TO_BOTTOM:
                    vert = 0;
                    break;
                case LayoutGravity.CENTER_VERT:
                    // Anchor 100 high and content 60 high give (-60 - 100) / 2 = -80, so the
                    // content spans 20 to 80 inside the anchor's 0 to 100.
                    vert = (-contentHei - anchorHei) / 2;
                    break;
            }
            // Example: anchor 200x100 and content 120x60 with CENTER_HORI | TO_ABOVE give x = (200
            // - 120) / 2 = 40 and y = -60 - 100 = -160.
            return new int[]{hori, vert};
        }
    }
}

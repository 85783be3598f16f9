package cn.ralvefen.commonlibrary.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Helpers for placing and sizing dialog windows, and the waiting dialog the base screens show
 * while a request runs.
 */
public final class DialogUtil {

    private DialogUtil() {
    }

    /**
     * Places the dialog's window, e.g. Gravity.BOTTOM or Gravity.CENTER.
     */
    public static void setGravity(Dialog dialog, int gravity) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(gravity);
        }
    }

    /**
     * Makes the window fill the screen's width and/or height; a side that is not matched wraps its
     * content. A matched side also loses the window background's padding, so it really reaches the
     * screen edges.
     */
    public static void adjustDialogLayout(Dialog dialog, boolean matchWidth, boolean matchHeight) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        if (matchWidth || matchHeight) {
            int left = window.getDecorView().getPaddingLeft();
            int top = window.getDecorView().getPaddingTop();
            int right = window.getDecorView().getPaddingRight();
            int bottom = window.getDecorView().getPaddingBottom();
            window.getDecorView().setPadding(matchWidth ? 0 : left, matchHeight ? 0 : top,
                    matchWidth ? 0 : right, matchHeight ? 0 : bottom);
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = matchWidth ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = matchHeight ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * A small rounded box with a spinner and an optional message, built in code. It does not close
     * on an outside touch; whether Back closes it is set with setCancelable.
     */
    public static class WaitingDialog extends Dialog {

        private final TextView mMessageView;

        public WaitingDialog(Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER);
            int padding = dp(context, 40);
            content.setPadding(padding, padding, padding, padding);
            content.setMinimumWidth(dp(context, 240));
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xCC000000);
            background.setCornerRadius(dp(context, 16));
            content.setBackground(background);

            ProgressBar progressBar = new ProgressBar(context);
            content.addView(progressBar, new LinearLayout.LayoutParams(dp(context, 80), dp(context, 80)));

            mMessageView = new TextView(context);
            mMessageView.setTextColor(Color.WHITE);
            mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            mMessageView.setGravity(Gravity.CENTER);
            mMessageView.setVisibility(TextView.GONE);
            LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            messageParams.topMargin = dp(context, 24);
            content.addView(mMessageView, messageParams);

            setContentView(content);
            Window window = getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            setCanceledOnTouchOutside(false);
        }

        /**
         * Sets the text under the spinner; an empty message hides the text line.
         */
        public void setMessage(CharSequence message) {
            mMessageView.setText(message);
            mMessageView.setVisibility(TextUtils.isEmpty(message) ? TextView.GONE : TextView.VISIBLE);
        }

        private static int dp(Context context, float value) {
            return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    context.getResources().getDisplayMetrics()) + 0.5f);
        }
    }
}

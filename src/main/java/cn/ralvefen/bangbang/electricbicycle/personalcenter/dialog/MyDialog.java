/*
 * Wraps a Dialog whose clicks are forwarded to a LeaveMyDialogListener, and offers a static
 * factory that builds a bottom-anchored dialog from a layout and a size. Only the three-argument
 * constructor stores a listener; beginDialog uses the one-argument constructor, which applies the
 * CommonDialogStyle theme.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.ralvefen.bangbang.electricbicycle.R;

import com.garnotia.adaptscreen.AdaptScreenEx;

public class MyDialog extends Dialog implements View.OnClickListener {
    private Button btncancle;
    private Button btnedit;
    private Button btnok;
    private Button btnsave;
    private TextView txt;
    private Context context = null;


    public MyDialog(Context context) {
        super(context, R.style.CommonDialogStyle);
        this.context = context;
    }

    public MyDialog(Context context, int theme, LeaveMyDialogListener listener) {
        super(context, theme);
        this.context = context;
        this.listener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Fires only for views that have this dialog set as their click listener, and passes the
        // tapped view on unchanged.
        listener.onClick(v);
    }

    public static MyDialog  beginDialog(Activity context, int layout, int height, int width) {
        MyDialog dialog = new MyDialog(context);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams linp = window.getAttributes();
        // Both sizes pass through AdaptScreenEx.pt2Px before they reach the window, so callers
        // give them in the units that method converts from.
        linp.height = AdaptScreenEx.pt2Px(height);
        linp.width = AdaptScreenEx.pt2Px(width);
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(linp);
        return dialog;
    }

    private LeaveMyDialogListener listener;

    public interface LeaveMyDialogListener {
        void onClick(View view);
    }
}

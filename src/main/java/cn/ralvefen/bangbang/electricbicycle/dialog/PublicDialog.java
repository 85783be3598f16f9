/*
 * Centered confirm dialog base class: a subclass supplies the message through setMessage and the
 * confirm action through setSure, and callers adjust the title, button texts and cancel visibility
 * through setters that each return the dialog so calls can be chained. The constructor sets the
 * layout, centers the window and wires both buttons, so every view field is filled before any
 * setter can run. The cancel button asks an optional onCancelListener whether to close, while the
 * confirm button runs setSure and then closes.
 */
package cn.ralvefen.bangbang.electricbicycle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.commonlibrary.utils.DialogUtil;

import com.zzhoujay.richtext.RichText;

public abstract class PublicDialog extends Dialog {

    private TextView mMessage;
    private TextView mCancel;
    private TextView mSure;
    private TextView mTitle;
    onCancelListener cancelListener;


    public PublicDialog(Context context) {
        super(context, R.style.CommonDialogStyle);
        // The layout must be set before initView, because findViewById searches the content view
        // set here.
        setContentView(R.layout.dialog_public);
        DialogUtil.setGravity(this, Gravity.CENTER);

        initView();
    }

    private void initView() {
        mMessage = findViewById(R.id.message);
        mCancel = findViewById(R.id.cancel);
        mSure = findViewById(R.id.sure);

        mTitle = findViewById(R.id.title);

        // setMessage runs inside the superclass constructor, so a subclass implementation sees its
        // own instance fields before its constructor has assigned them.
        mMessage.setText(setMessage());

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    // The listener decides: returning true keeps the dialog open and false closes
                    // it; with no listener registered the dialog always closes.
                    if (!cancelListener.onCancel(PublicDialog.this)) {
                        dismiss();
                    }
                } else {
                    dismiss();
                }
            }
        });

        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The subclass action runs first and the dialog closes afterwards, whatever
                // setSure did.
                setSure();
                dismiss();

            }
        });
    }

    protected abstract String setMessage();

    protected abstract void setSure();

    public PublicDialog setTitleText(String text) {
        mTitle.setText(text);
        return this;
    }

    public PublicDialog setCancelBtnVisible(boolean visible) {
        mCancel.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public PublicDialog setSureBtnText(int resId) {
        mSure.setText(resId);
        return this;
    }

    public PublicDialog setSureBtnText(String text) {
        mSure.setText(text);
        return this;
    }

    /**
     * 加载html富文本
     */
    protected void loadHtml(String html, TextView tv) {
        // Any exception from RichText is caught and printed, so a bad html string does not
        // propagate out of the dialog.
        try {
            RichText.fromHtml(html).into(tv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PublicDialog setCancelBtnText(int resId) {
        mCancel.setText(resId);
        return this;
    }

    public PublicDialog setCancelBtnText(String text) {
        mCancel.setText(text);
        return this;
    }

    public PublicDialog setCancelListener(onCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    /**
     * Returning true means the callback handled cancel itself and the dialog stays on screen.
     */
    public interface onCancelListener {
        boolean onCancel(PublicDialog dialog);
    }
}

package cn.ralvefen.bangbang.electricbicycle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.commonlibrary.utils.DialogUtil;

/**
 * Centered dialog with a title, one input line and cancel / confirm buttons, used to edit a single
 * text such as a group name or a nickname. The setters return the dialog, so calls can be chained
 * before {@link #show()}.
 */
public class ModifyDialog extends Dialog {

    private final TextView tvTitle;
    private final EditText etContent;
    private OnSureListener sureListener;

    public ModifyDialog(Context context) {
        super(context, R.style.CommonDialogStyle);
        setContentView(R.layout.dialog_modify);
        DialogUtil.setGravity(this, Gravity.CENTER);

        tvTitle = findViewById(R.id.tvModifyTitle);
        etContent = findViewById(R.id.etModifyContent);
        findViewById(R.id.tvModifyCancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tvModifySure).setOnClickListener(v -> {
            String text = etContent.getText().toString().trim();
            // The listener returns true to keep the dialog open (e.g. the input was rejected).
            if (sureListener == null || !sureListener.onSure(text)) {
                dismiss();
            }
        });
    }

    /** Sets the title shown above the input. */
    public ModifyDialog setTitleText(String title) {
        tvTitle.setText(title);
        return this;
    }

    /** Sets the hint shown while the input is empty. */
    public ModifyDialog setHintText(String hint) {
        etContent.setHint(hint);
        return this;
    }

    /** Fills the input with the current value and puts the cursor at its end. */
    public ModifyDialog setContentText(String content) {
        etContent.setText(content);
        etContent.setSelection(TextUtils.isEmpty(content) ? 0 : etContent.getText().length());
        return this;
    }

    /** Sets what the confirm button does with the (trimmed) input. */
    public ModifyDialog setOnSureListener(OnSureListener listener) {
        this.sureListener = listener;
        return this;
    }

    /** Confirm callback. */
    public interface OnSureListener {
        /**
         * @param text the trimmed input
         * @return true to keep the dialog open, false to close it
         */
        boolean onSure(String text);
    }
}

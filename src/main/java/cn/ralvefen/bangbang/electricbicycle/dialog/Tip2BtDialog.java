/*
 * Centered two-button tip dialog: a subclass supplies the message through setMessage, the cancel
 * button only closes, and the confirm button calls the registered OnSureClickListener and then
 * closes. Views and clicks are bound in the constructor before the message is set.
 */
package cn.ralvefen.bangbang.electricbicycle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.commonlibrary.utils.DialogUtil;

public abstract class Tip2BtDialog extends Dialog {

    @BindView(R.id.tvMsg)
    TextView tvMsg;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvRequestBind)
    TextView tvRequestBind;

    private OnSureClickListener sureClickListener;
    private String tipMsg;

    public Tip2BtDialog(Context context) {
        super(context, R.style.CommonDialogStyle);
        setContentView(R.layout.dialog_tip_2bt);
        // Binding must follow setContentView so the bound views exist.
        ButterKnife.bind(this);
        DialogUtil.setGravity(this, Gravity.CENTER);
        initView();
    }

    private void initView() {
        // setMessage runs from the superclass constructor, before any subclass field is assigned.
        tvMsg.setText(setMessage());
    }

    public interface OnSureClickListener {
        void onSure();
    }

    protected abstract String setMessage();

    @OnClick({R.id.tvCancel, R.id.tvRequestBind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvCancel:
                dismiss();
                break;
            case R.id.tvRequestBind:
                // A listener must be registered through SetOnSureClickListener before confirm is
                // pressed; it runs before the dialog closes.
                sureClickListener.onSure();

                dismiss();
                break;
            default:
                break;
        }
    }

    private String getTipMsg() {
        return tipMsg;
    }

    public void setTipMsg(String tipMsg) {
        this.tipMsg = tipMsg;
    }

    public void SetOnSureClickListener(OnSureClickListener listener) {
        sureClickListener = listener;
    }
}

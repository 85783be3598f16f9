/*
 * Centered single-button tip dialog whose message comes from the subclass's setMessage; tapping
 * the button only closes it.
 */
package cn.ralvefen.bangbang.electricbicycle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.commonlibrary.utils.DialogUtil;

public abstract class TipDialog extends Dialog {

    @BindView(R.id.tvMsg)
    TextView tvMsg;
    @BindView(R.id.tvSure)
    TextView tvSure;

    private String tipMsg;

    public TipDialog(Context context) {
        super(context, R.style.CommonDialogStyle);
        setContentView(R.layout.dialog_tip);
        // Binding follows setContentView and precedes initView, so tvMsg and tvSure are set when
        // initView uses them.
        ButterKnife.bind(this);
        DialogUtil.setGravity(this, Gravity.CENTER);
        initView();
    }

    private void initView() {
        // setMessage runs from the superclass constructor, before subclass fields are assigned.
        tvMsg.setText(setMessage());
        // Set after binding, this listener replaces the one bound to onViewClicked; either way a
        // tap only dismisses.
        tvSure.setOnClickListener(v -> dismiss());
    }

    protected abstract String setMessage();

    private String getTipMsg() {
        return tipMsg;
    }

    public void setTipMsg(String tipMsg) {
        this.tipMsg = tipMsg;
    }

    @OnClick(R.id.tvSure)
    public void onViewClicked() {
        dismiss();
    }
}

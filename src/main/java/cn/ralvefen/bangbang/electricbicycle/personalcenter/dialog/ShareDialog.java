/*
 * Shows a bottom-anchored share sheet with three share options and a cancel entry, and reports the
 * chosen option to a shareClickListener as a number. The constructor sets the layout, fits the
 * width to the screen through DialogUtil and then binds the views with ButterKnife; binding has to
 * follow setContentView, because the views are looked up inside the dialog's window.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.commonlibrary.utils.DialogUtil;

/**
 * 分享
 */

public class ShareDialog extends Dialog {

    @BindView(R.id.ll_pyq)
    LinearLayout mLlPyq;
    @BindView(R.id.ll_wx)
    LinearLayout mLlWx;
    @BindView(R.id.ll_qq)
    LinearLayout mLlQq;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;

    private shareClickListener clickListener;

    public ShareDialog(Context context, shareClickListener clickListener) {
        super(context, R.style.CommonDialogStyle);
        setContentView(R.layout.dialog_share);
        //适应dialog的宽，根据屏幕宽度适配
        DialogUtil.adjustDialogLayout(this, true, false);
        DialogUtil.setGravity(this, Gravity.BOTTOM);
        ButterKnife.bind(this);
        this.clickListener = clickListener;
    }

    @OnClick({R.id.ll_pyq, R.id.ll_wx, R.id.ll_qq,R.id.tv_cancel})
    public void onClick(View view) {
        // Closes the dialog before any callback, so the listener runs with it already dismissed;
        // the three options report 1, 2 and 3, and cancel reports nothing.
        dismiss();
        switch (view.getId()) {
            case R.id.ll_pyq:
                clickListener.shareType(1);
                break;
            case R.id.ll_wx:
                clickListener.shareType(2);
                break;
            case R.id.ll_qq:
                clickListener.shareType(3);
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }

    }

    public interface shareClickListener {
        void shareType(int type);
    }
}

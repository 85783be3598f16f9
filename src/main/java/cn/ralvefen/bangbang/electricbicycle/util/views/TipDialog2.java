/*
 * Dialog with a title, a message, and cancel and confirm buttons, whose views are bound by
 * ButterKnife once the layout is set.
 */
package cn.ralvefen.bangbang.electricbicycle.util.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ralvefen.bangbang.electricbicycle.R;

/**
 * 带取消、确认按钮的提示框
 */

public class TipDialog2 extends Dialog {


    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.Cancel_tv)
    TextView mCancelTv;
    @BindView(R.id.confirm_tv)
    TextView mConfirmTv;

    private CallBack mCallBack;

    public TipDialog2(Context context) {
        super(context, R.style.CommonDialogStyle);
        setContentView(R.layout.dialog_tip2);
        // Binding must follow setContentView because the annotated fields are looked up in that
        // layout; the setters below would hit null fields otherwise.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.Cancel_tv, R.id.confirm_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Cancel_tv:
                dismiss();
                break;
            case R.id.confirm_tv:
                // Confirm runs the optional callback before dismissing, while cancel only
                // dismisses, so no callback fires for it.
                if (mCallBack != null) {
                    mCallBack.confirm();
                }
                dismiss();
                break;
        }
    }

    /**
     * Only one callback is kept: a later call replaces it, and null turns confirm into a plain
     * dismiss.
     */
    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public void setTitle(boolean flag, String title) {
        mTvTitle.setVisibility(flag ? View.VISIBLE : View.GONE);
        mTvTitle.setText(title);
    }

    public void setTvContent(String content) {
        mTvContent.setText(content);
    }

    public interface CallBack {
        void confirm();
    }
}

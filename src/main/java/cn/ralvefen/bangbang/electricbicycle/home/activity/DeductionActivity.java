/*
 * Lets the user enter an amount to deduct, checks it against the balance and the cap carried in a
 * BlbDecBean.DataBean, and returns it to the calling activity. start() packs the bean into the
 * intent and starts the activity for a result. onCreate reads the bean back and shows both limits.
 * The confirm button and the keyboard's done action both lead to confirm(), which either shows a
 * toast or finishes with RESULT_OK and the entered text.
 */
package cn.ralvefen.bangbang.electricbicycle.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.home.bean.BlbDecBean;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

public class DeductionActivity extends BaseActivity {

    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    /**
     * Read from the intent in onCreate. confirm() parses its coin and max values as doubles, so
     * both must be numeric strings.
     */
    private BlbDecBean.DataBean mBldBean;
    @BindView(R.id.title)
    TitleBar mTitle;
    @BindView(R.id.et_use_num)
    EditText mEtUseNum;
    @BindView(R.id.tv_info)
    TextView mTvInfo;

    /**
     * The bean travels as a Serializable extra under "bldBean". The result comes back to the
     * caller's onActivityResult with requestCode.
     */
    public static void start(Activity activity, BlbDecBean.DataBean bldBean, int requestCode) {
        Intent intent = new Intent(activity, DeductionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bldBean", bldBean);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle.leftExit(this);
        // 取消
        mTitle.setRightOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        // Requires the activity to be launched through start(), which supplies this extra.
        mBldBean = (BlbDecBean.DataBean) getIntent().getSerializableExtra("bldBean");
        mTvInfo.setText(getResources().getString(R.string.bangbiinfo, mBldBean.getBangling_coin(), mBldBean.getMax_use_blb()));
        // Returning true consumes the done action after hiding the keyboard; other actions return
        // false so the editor handles them normally.
        mEtUseNum.setOnEditorActionListener((v, actionId, event) -> {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        // 隐藏软键盘
                        InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        confirm();
                        return true;
                    }
                    return false;
                }
        );
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deduction;
    }


    @OnClick(R.id.tv_confirm)
    public void onClick() {
        confirm();
    }

    /**
     * Checks run in order and stop at the first failure: empty, not a number, above the balance,
     * above the cap. With balance "50" and cap "20", input "60" fails the balance check, "30"
     * shows 最高可使用20个, and "15" is accepted.
     */
    private void confirm() {
        String bangNum = mEtUseNum.getText().toString();
        if (TextUtils.isEmpty(bangNum)) {
            showOneToast("请输入抵扣数量");
            return;
        }
        try {
            Double.parseDouble(bangNum);
        } catch (NumberFormatException e) {
            showOneToast("请输入抵扣数量");
            return;
        }
        if (Double.parseDouble(bangNum) > Double.parseDouble(mBldBean.getBangling_coin())) {
            showOneToast("您的水滴不足");
            return;
        }
        if (Double.parseDouble(bangNum) > Double.parseDouble(mBldBean.getMax_use_blb())) {
            showOneToast("最高可使用" + mBldBean.getMax_use_blb() + "个");
            return;
        }
        // The original text is returned under "bangNum" rather than the parsed number, so the
        // caller has to parse it again.
        Bundle bundle = new Bundle();
        bundle.putString("bangNum", bangNum);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
}

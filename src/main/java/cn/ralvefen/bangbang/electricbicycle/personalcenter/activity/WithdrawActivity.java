/*
 * Withdrawal form. It loads the user's withdrawable balance and fee ratio, lets the user pick the
 * bank card channel or the wxSelect channel, and submits an amount. initData stores the loaded
 * CashWithDrawal; until then the amount watcher and caseWithdraw do nothing. While the amount is
 * typed, the watcher caps it at the balance and shows the fee and net amount. The button validates
 * the input and calls caseWithdraw. The bank card channel needs a chosen card, which only the
 * chooseBankCard event subscriber sets.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.PersonalHttpManager;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.CashWithDrawal;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.MyBankCardBean;
import cn.ralvefen.bangbang.electricbicycle.util.SystemUtil;
import cn.ralvefen.bangbang.electricbicycle.util.evenbus.BindEventBus;
import cn.ralvefen.bangbang.electricbicycle.util.evenbus.EventBusUtils;
import cn.ralvefen.bangbang.electricbicycle.util.myobservers.TestObServernotice;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class WithdrawActivity extends BaseActivity {

    @BindView(R.id.itemImg)
    ImageView itemImg;
    @BindView(R.id.tvBankName)
    TextView tvBankName;
    @BindView(R.id.tvBankCodeName)
    TextView tvBankCodeName;
    @BindView(R.id.selectBankCard)
    RelativeLayout selectBankCard;
    @BindView(R.id.withdrawalAmount)
    EditText withdrawalAmount;
    @BindView(R.id.btnWithdrawal)
    Button btnWithdrawal;
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.bankCardSelect)
    ImageView bankCardSelect;
    @BindView(R.id.wxSelect)
    ImageView wxSelect;
    @BindView(R.id.wxNumber)
    TextView wxNumber;
    @BindView(R.id.wxBinding)
    RelativeLayout wxBinding;
    @BindView(R.id.ActualArrival)
    TextView ActualArrival;
    @BindView(R.id.withdrawAbleAmount)
    TextView withdrawAbleAmount;
    /**
     * Balance and fee ratio; null until initData succeeds.
     */
    CashWithDrawal cashWithDrawal;
    /**
     * Stays null until an event with code 10 arrives. It must be set before a bank card
     * withdrawal.
     */
    MyBankCardBean chooseBank;
    /**
     * "2" is the bank card channel and the default; tapping wxSelect switches it to "1". The value
     * is sent as-is, and it decides whether a card id is sent.
     */
    private String withdrawChannel = "2";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setOnBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initData();

        withdrawalAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Typing before the balance has loaded changes nothing on screen.
                if (cashWithDrawal == null) {
                    return;
                }
                if (!TextUtils.isEmpty(editable)) {
                    double i;
                    try {
                        // Input that is not a number, such as a lone ".", leaves the fee line as
                        // it was.
                        i = Double.parseDouble(editable.toString());
                    } catch (NumberFormatException e) {
                        return;
                    }

                    // Amounts above the balance are replaced by the balance, and the cursor moves
                    // to the end of the new text. setText runs this watcher again on the replaced
                    // text.
                    if (i > cashWithDrawal.money) {
                        String s = String.valueOf(SystemUtil.formatNumber(cashWithDrawal.money, 2));
                        withdrawalAmount.setText(s);
                        withdrawalAmount.setSelection(s.length());
                    } else {
                        //手续费=提现金额乘以手续费率
                        double v = i * cashWithDrawal.cash_ratio / 100;
                        //实际到账=提现金额-手续费
                        double v1 = i - v;
                        ActualArrival.setText("手续费：" + SystemUtil.formatNumber(v, 2) + "元（" + cashWithDrawal.cash_ratio + "%）\u00a0\u00a0" + " 实际到账：" + SystemUtil.formatNumber(v1, 2) + "元");
                    }


                } else {
                    // An empty field resets the line to a zero fee and a zero net amount, while
                    // still showing the ratio.
                    ActualArrival.setText("手续费：0.00元（" + cashWithDrawal.cash_ratio + "%）" + "\u00a0\u00a0" + " 实际到账：" + SystemUtil.formatNumber(0, 2) + "元");

                }


            }
        });

    }

    private void initData() {
        // Loads on an io thread and delivers on the main thread. The subscription is dropped when
        // the activity is destroyed, so onSuccess does not run against a destroyed screen.
        PersonalHttpManager.get()
                .loadWithdrawData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<CashWithDrawal>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<CashWithDrawal>("加载数据中...", false) {
                    @Override
                    public void onSuccess(CashWithDrawal data) {
                        super.onSuccess(data);
                        // Stored first so that the amount watcher and caseWithdraw can work from
                        // now on. The fee line starts at zero until an amount is typed.
                        cashWithDrawal = data;
                        //可提现金额
                        withdrawAbleAmount.setText("￥" + SystemUtil.formatNumber(cashWithDrawal.money, 2));
                        ActualArrival.setText("手续费：0.00元（" + data.cash_ratio + "%）" + "\u00a0\u00a0" + " 实际到账：" + SystemUtil.formatNumber(0, 2) + "元");
                        wxNumber.setText("");
                    }
                });


    }


    /**
     * 提现
     */
    public void caseWithdraw(final String money) {

        // No request goes out before the balance has loaded.
        if (cashWithDrawal == null) {
            return;
        }
//        手续费=提现金额乘以手续费率
        double v = Double.parseDouble(money) * cashWithDrawal.cash_ratio / 100;
        // The fee is recomputed here with the displayed formula but is sent unrounded, for example
        // "1.0" for 50 at ratio 2. The amount is sent as typed. The card id goes out only for
        // channel "2", and chooseBank must be non-null then; onViewClicked checks this before
        // calling.
        PersonalHttpManager.get()
                .cashWithdraw(money, v + "", withdrawChannel, TextUtils.equals(withdrawChannel, "2") ? chooseBank.id : "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<Object>("提现中...", false) {
                    @Override
                    public void onSuccess(Object data) {
                        super.onSuccess(data);
                        showOneToast("提现成功~");
                        // Passes the withdrawn amount to the TestObServernotice observers before
                        // this screen closes.
                        TestObServernotice.getInstance().notifyObserver(223, 1, money, null);
                        finish();
                    }
                });
    }


    @OnClick({R.id.bankCardSelect, R.id.selectBankCard, R.id.btnWithdrawal, R.id.wxSelect, R.id.wxBinding})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bankCardSelect:
                // The tapped option gets the selected icon. The card row is shown and the wx
                // binding row is hidden.
                bankCardSelect.setImageResource(R.mipmap.ic_selection);
                wxSelect.setImageResource(R.mipmap.ic_selection2);
                withdrawChannel = "2";
                selectBankCard.setVisibility(View.VISIBLE);
                wxBinding.setVisibility(View.GONE);
                break;
            case R.id.wxSelect:
                wxSelect.setImageResource(R.mipmap.ic_selection);
                bankCardSelect.setImageResource(R.mipmap.ic_selection2);
                // Channel "1" hides the card row. Any chosen card stays in chooseBank but is not
                // sent.
                withdrawChannel = "1";
                wxBinding.setVisibility(View.VISIBLE);
                selectBankCard.setVisibility(View.GONE);
                break;
            case R.id.selectBankCard:


                // This call does not set chooseBank; only chooseBankCard does.
                MyBankCardActivity.start(WithdrawActivity.this, 2);
                break;
            case R.id.btnWithdrawal:
                final String ssMoney = withdrawalAmount.getText().toString();
                try {
                    // Empty and non-numeric text both fail here with the same prompt, before any
                    // channel check. The later isEmpty check is therefore reached only with text
                    // that already parsed.
                    Double.parseDouble(ssMoney);
                } catch (NumberFormatException e) {
                    showOneToast("请输入提现金额");
                    return;
                }
                // The remaining amount checks run only for the bank card channel; the other
                // channel goes straight to caseWithdraw.
                if (TextUtils.equals(withdrawChannel, "2")) {
                    //银行卡
                    if (chooseBank == null) {
                        showOneToast("请选择银行卡");
                        return;
                    }
                    if (TextUtils.isEmpty(ssMoney)) {
                        showOneToast("请输入提现金额");
                        return;
                    }
                    // Zero, including "0.00", is refused only on this bank card path.
                    if (Double.parseDouble(ssMoney) == 0f) {
                        showOneToast("请输入提现金额");
                        return;
                    }
                }
                // If the balance has not loaded yet, caseWithdraw returns without any feedback.
                caseWithdraw(ssMoney);
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chooseBankCard(EventBusUtils.Event<MyBankCardBean> event) {

        switch (event.getCode()) {
            case 10:
                // Only code 10 updates the chosen card; the bank name and number shown come from
                // it. ThreadMode.MAIN lets the views be set directly.
                chooseBank = event.getData();
                tvBankName.setText(chooseBank.bank_name);
                tvBankCodeName.setText(chooseBank.bank_no);
                break;
            default:
                break;
        }
    }
}

package cn.ralvefen.bangbang.electricbicycle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.util.SystemUtil;
import cn.ralvefen.commonlibrary.utils.DialogUtil;

/**
 * Bottom sheet that shows the amount to pay and lets the user choose WeChat, Alipay or the
 * account balance; the balance option is disabled when it does not cover the amount. Confirming
 * reports the choice to the {@link ClickListener} and closes the sheet.
 */
public class PayDialog extends Dialog {

    /** Pay with WeChat. */
    private static final int PAY_WECHAT = 1;
    /** Pay with Alipay. */
    private static final int PAY_ALIPAY = 2;
    /** Pay from the account balance. */
    private static final int PAY_BALANCE = 3;

    private final ClickListener listener;
    private final TextView tvMoney;
    private final RadioGroup rgPay;
    private final RadioButton rbBalance;

    public PayDialog(Context context, ClickListener listener) {
        super(context, R.style.CommonDialogStyle);
        this.listener = listener;
        setContentView(R.layout.dialog_pay);
        DialogUtil.setGravity(this, Gravity.BOTTOM);
        DialogUtil.adjustDialogLayout(this, true, false);

        tvMoney = findViewById(R.id.tvPayMoney);
        rgPay = findViewById(R.id.rgPayWay);
        rbBalance = findViewById(R.id.rbPayBalance);
        rgPay.check(R.id.rbPayWeChat);

        findViewById(R.id.tvPayClose).setOnClickListener(v -> dismiss());
        findViewById(R.id.tvPaySure).setOnClickListener(v -> {
            int checked = rgPay.getCheckedRadioButtonId();
            int which;
            if (checked == R.id.rbPayWeChat) {
                which = PAY_WECHAT;
            } else if (checked == R.id.rbPayAlipay) {
                which = PAY_ALIPAY;
            } else if (checked == R.id.rbPayBalance) {
                which = PAY_BALANCE;
            } else {
                return;
            }
            dismiss();
            if (this.listener != null) {
                this.listener.click(which);
            }
        });
    }

    /**
     * Shows the amount and the balance. A balance smaller than the amount disables balance payment
     * (and moves the choice to WeChat if balance was chosen).
     *
     * @param payMoney amount to pay, in yuan
     * @param balance  the user's balance, in yuan
     */
    public void setData(double payMoney, double balance) {
        tvMoney.setText("¥" + SystemUtil.formatNumber(payMoney, 2));
        String left = SystemUtil.formatNumber(balance, 2);
        if (balance >= payMoney) {
            rbBalance.setText("余额支付（剩余" + left + "元）");
            rbBalance.setEnabled(true);
        } else {
            rbBalance.setText("余额支付（剩余" + left + "元,余额不足）");
            rbBalance.setEnabled(false);
            if (rbBalance.isChecked()) {
                rgPay.check(R.id.rbPayWeChat);
            }
        }
    }

    /** Receives the chosen pay method. */
    public interface ClickListener {
        /**
         * @param which 1 WeChat, 2 Alipay, 3 balance
         */
        void click(int which);
    }
}

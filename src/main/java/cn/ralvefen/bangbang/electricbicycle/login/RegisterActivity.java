/*
 * Runs the account registration screen. It collects phone, SMS code, password, name, optional ID
 * card and invite code, plus a province, city and district picked from a dialog, then calls
 * LoginHttpManager to register. Sending a code disables the send button and, once the server
 * answers, starts a 60-second countdown on an Rx interval; that countdown shares the countTime and
 * disposable fields with onDestroy. Registration only proceeds after the client-side checks pass
 * in a fixed order. On success it hands the mobile and password to LoginActivity and closes
 * itself. Every request is bound to the DESTROY event, so results stop arriving once the screen is
 * destroyed.
 */
package cn.ralvefen.bangbang.electricbicycle.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.dialog.SelectAddressDialog;
import cn.ralvefen.bangbang.electricbicycle.login.bean.AddressBean;
import cn.ralvefen.bangbang.electricbicycle.login.bean.TokenInfo;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;

import com.garnotia.myutils.LogPlus;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.tv_city)
    TextView cityTv;//城市
    /**
     * Set together by the address dialog. Register reads their id values; the district may be
     * null, and then an empty region is sent.
     */
    private AddressBean selectProvince;
    private AddressBean selectCity;
    private AddressBean selectDistrict;
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.user_logo)
    ImageView userLogo;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.btnSendCode)
    Button btnSendCode;
    @BindView(R.id.etPwd)
    EditText etPwd;
    @BindView(R.id.etIDCard)
    EditText etIDCard;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.ll_city_select)
    LinearLayout llCitySelect;
    @BindView(R.id.etInviteCode)
    EditText etInviteCode;
    @BindView(R.id.checkbox1)
    CheckBox checkbox1;
    @BindView(R.id.register_confirm_btn)
    Button registerConfirmBtn;
    @BindView(R.id.btnys)
    Button btnys;

    /**
     * Seconds left on the send-code countdown. It is reset to 60 each time a code is sent and goes
     * down by one on each interval tick.
     */
    private long countTime = 60;
    /**
     * Subscription of the current countdown, kept so onNext can stop it at zero and onDestroy can
     * stop it early.
     */
    Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binds the annotated fields and click methods through RegisterActivity_ViewBinding. It
        // must run after setContentView so the views exist.
        ButterKnife.bind(this);
        title.setOnBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The privacy button is wired here by hand rather than with @OnClick.
        btnys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(YinshiActivity.class);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @OnClick(R.id.ll_city_select)
    public void citySelect() {
        new SelectAddressDialog(RegisterActivity.this)
                .setOnSelectAddressListener(new SelectAddressDialog.OnSelectAddressListener() {
                    @Override
                    public void onSelect(AddressBean province, AddressBean city, AddressBean district) {
                        selectProvince = province;
                        selectCity = city;
                        selectDistrict = district;
                        // The label is the names joined with no separator, e.g. province A, city B
                        // and no district gives "AB"; a null district name adds nothing. A
                        // non-empty label is what the submit check treats as an address having
                        // been chosen.
                        cityTv.setText((province.name) + (city.name) + (district.name == null ? "" : district.name));
                    }
                })
                .show();
    }


    @OnClick(R.id.register_confirm_btn)
    public void onViewClicked() {

        final String mobile = etPhone.getText().toString();
        final String password = etPwd.getText().toString();
        String code = etCode.getText().toString();
        String name = etName.getText().toString();
        String idcard = etIDCard.getText().toString();
        String inviteCode = etInviteCode.getText().toString();

        // Checks run in this order and stop at the first failure, each showing one toast. ID card
        // and invite code are not checked and may be sent empty.
        if (TextUtils.isEmpty(mobile)) {
            showOneToast("手机号不能为空");
            return;
        }

        if (TextUtils.isEmpty(code)) {
            showOneToast("验证码不能为空");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            showOneToast("密码不能为空");
            return;
        }

        if (TextUtils.isEmpty(name)) {
            showOneToast("姓名不能为空");
            return;
        }

        if (TextUtils.isEmpty(cityTv.getText().toString())) {
            showOneToast("请选择地址");
            return;
        }

        if (!checkbox1.isChecked()) {
            showOneToast("请同意用户协议");
            return;
        }
        String province = selectProvince.id;
        String city = selectCity.id;
        // An empty string stands for no district.
        String region = selectDistrict == null ? "" : selectDistrict.id;

        // Network work runs on the io scheduler and results arrive on the main thread.
        // bindUntilEvent ends the stream when the activity is destroyed.
        LoginHttpManager.get()
                .register(mobile, password, code, name, province, city, region, idcard, inviteCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<TokenInfo>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<TokenInfo>("注册中...", false) {
                    @Override
                    public void onSuccess(TokenInfo data) {
                        super.onSuccess(data);
                        showOneToast("注册成功...");
                        // Passes the just-entered credentials to the login screen under the keys
                        // password and mobile. The activity then finishes, so back navigation does
                        // not return here.
                        startActivity(new Intent(RegisterActivity.this, LoginActivity.class)
                                .putExtra("password", password)
                                .putExtra("mobile", mobile));

                        RegisterActivity.this.finish();
                    }
                });
    }


    @OnClick(R.id.btnSendCode)
    public void onSendCodeClicked() {

        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            showOneToast("手机号不能为空");
            return;
        }
        // Disabled before the request so repeated taps cannot send several codes. Only the
        // countdown reaching zero or an error enables it again.
        btnSendCode.setEnabled(false);

        showWaitingDialog("发送验证码中...", false);
        LoginHttpManager.get()
                .sendCode(etPhone.getText().toString())
                .flatMap(new Function<Object, ObservableSource<Long>>() {
                    @Override
                    public ObservableSource<Long> apply(Object o) throws Exception {
                        dismissWaitingDialog();
                        countTime = 60;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                btnSendCode.setText("(" + countTime + "s)");
                            }
                        });
                        // The first tick comes after one second and then one every second; the
                        // interval never completes on its own.
                        return Observable.interval(1, 1, TimeUnit.SECONDS);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Long>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Trace: the label shows (60s) before the first tick. Tick 1 shows (59s),
                        // and tick 60 reaches 0, disposes the interval and restores the button, so
                        // the wait is 60 seconds.
                        countTime--;
                        btnSendCode.setText("(" + countTime + "s)");
                        if (countTime == 0) {
                            disposable.dispose();
                            btnSendCode.setEnabled(true);
                            btnSendCode.setText("获取验证码");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Covers a failed sendCode request before any countdown starts. The button
                        // is restored and the error message is shown as a toast.
                        LogPlus.e("eeee= " + e.getMessage());
                        btnSendCode.setText("获取验证码");
                        btnSendCode.setEnabled(true);
                        dismissWaitingDialog();
                        showOneToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @OnClick(R.id.btnProtocol)
    public void onClickProtocol() {
        startActivity(UserProtocolActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a countdown still running when the screen goes away. The check skips disposing
        // again after onNext already stopped it at zero.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

}

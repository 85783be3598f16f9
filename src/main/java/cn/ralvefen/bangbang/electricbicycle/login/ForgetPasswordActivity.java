/*
 * Lets a user reset a password using a phone number, an SMS code and a new password, then returns
 * to the login screen with the new credentials. The send-code button requests a code. Once that
 * request succeeds, it switches to a one-second interval that counts the shared countTime field
 * down from 60 while the button stays disabled. The confirm button checks the three fields and
 * posts the reset. Both requests run on the io scheduler, deliver results on the main thread and
 * end when the activity is destroyed.
 */
package cn.ralvefen.bangbang.electricbicycle.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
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

/**
 * 重置密码
 */
public class ForgetPasswordActivity extends BaseActivity {




    @BindView(R.id.user_logo)
    ImageView userLogo;
    @BindView(R.id.register_confirm_btn)
    Button registerConfirmBtn;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.btnSendCode)
    Button btnSendCode;

    @BindView(R.id.etPwd)
    EditText etPwd;
    @BindView(R.id.title)
    TitleView title;




    /**
     * Launch helper. The content string becomes the screen title in onCreate when it is non-empty.
     * A plain Intent without this extra, as LoginActivity sends, keeps the layout's own title
     * because TextUtils.isEmpty treats null as empty.
     */
    public static void start(Context context, String content){
        context.startActivity(new Intent(context,ForgetPasswordActivity.class).putExtra("content",content));
    }

    /**
     * Handle of the countdown subscription, captured in onSubscribe so that onNext can stop the
     * interval itself when the count reaches zero.
     */
    private Disposable disposable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    /**
     * Seconds left before another code can be requested. The flatMap step sets it to 60 and each
     * interval tick decrements it.
     */
    private int countTime;

    private String titleName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        titleName = getIntent().getStringExtra("content");
        if (!TextUtils.isEmpty(titleName)){
            title.setTitle(titleName);
        }
        title.setOnBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * Checks the fields in the order phone, code, password and stops at the first empty one with a
     * toast, so at most one message appears per tap. Only emptiness is checked here; no format is
     * checked.
     */
    @OnClick(R.id.register_confirm_btn)
    public void onViewClicked() {
        String mobile = etPhone.getText().toString();
        final String password = etPwd.getText().toString();

        String code = etCode.getText().toString();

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

        // bindUntilEvent(DESTROY) cuts the stream when the activity is destroyed, so no callback
        // runs against views of a destroyed screen.
        LoginHttpManager.get().forgetPwd(mobile, password,code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<Object>("操作中...", false) {
                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                        showOneToast("修改密码成功");
                        // Hands the new password and the phone number to LoginActivity, which
                        // reads the "password" and "mobile" extras in onNewIntent to prefill its
                        // fields.
                        startActivity(new Intent(ForgetPasswordActivity.this,LoginActivity.class).putExtra("password",password).putExtra("mobile",mobile));

                    }
                });
    }


    /**
     * Checks only the phone field. It then disables the button before the request so repeated taps
     * cannot start several countdowns. Both the end of the countdown and onError turn the button
     * back on.
     */
    @OnClick(R.id.btnSendCode)
    public void onSendCodeClicked() {
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            showOneToast("手机号不能为空");
            return;
        }

        btnSendCode.setEnabled(false);

        showWaitingDialog("发送验证码中...", false);

        LoginHttpManager.get().sendCode(etPhone.getText().toString())
                .flatMap(new Function<Object, ObservableSource<Long>>() {
                    @Override
                    public ObservableSource<Long> apply(Object o) throws Exception {
                        // Runs once the code request succeeds. It closes the waiting dialog and
                        // resets the counter to 60 before the ticks start.
                        dismissWaitingDialog();
                        countTime = 60;

                        // This step runs on the io thread chosen by subscribeOn, so the button
                        // text has to be posted to the UI thread here. The later observeOn only
                        // moves the steps that come after the flatMap.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                btnSendCode.setText("获取验证码" + countTime + "s");
                            }
                        });

                        // The first tick comes after one second, then one per second. With
                        // countTime at 60, the 60th tick brings it to 0, about a minute after the
                        // code was sent.
                        return Observable.interval(1, 1, TimeUnit.SECONDS);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(this.<Long>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long tick) {
                        // Example: the first tick turns 60 into 59 and the button shows "(59s)".
                        countTime--;

                        btnSendCode.setText("(" + countTime + "s)");

                        // An interval never completes by itself, so at zero it is disposed through
                        // the captured handle and the button gets its original label back.
                        if (countTime == 0) {
                            disposable.dispose();
                            btnSendCode.setEnabled(true);
                            btnSendCode.setText("获取验证码");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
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


}

/*
 * Signs a user in with a phone number and password and offers paths to registration and password
 * reset. It prefills fields from saved data or from the intent that brought it back. Login chains
 * two requests. The returned token is saved first, then the user profile is fetched and saved, the
 * chat connection is opened and MainActivity starts. Requests run on the io scheduler, deliver
 * results on the main thread and stop when the activity is destroyed.
 */
package cn.ralvefen.bangbang.electricbicycle.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ralvefen.bangbang.electricbicycle.MainActivity;
import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.login.bean.TokenInfo;
import cn.ralvefen.bangbang.electricbicycle.login.bean.UserInfo;
import cn.ralvefen.bangbang.electricbicycle.util.LgqLogutil;
import cn.ralvefen.bangbang.electricbicycle.util.RongYunManager;
import cn.ralvefen.bangbang.electricbicycle.util.SpUtils;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {


    @BindView(R.id.user_logo)
    ImageView userLogo;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etPwd)
    EditText etPwd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.btn_forget_password)
    Button btnForgetPassword;
    @BindView(R.id.title)
    TitleView title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // When a user was saved by an earlier login, the phone field is filled with that number
        // and the cursor is placed after its last character.
        if (SpUtils.getUserInfo() != null) {
            etPhone.setText(SpUtils.getUserInfo().mobile);
            etPhone.setSelection(SpUtils.getUserInfo().mobile.length());
        }

        LgqLogutil.e("登录2222");
    }

    /**
     * Checks only that the two fields are not empty, phone first. The first empty one shows a
     * toast and stops the login.
     */
    @OnClick(R.id.btn_login)
    public void login() {
        final String mobile = etPhone.getText().toString();
        final String password = etPwd.getText().toString();

        if (TextUtils.isEmpty(mobile)) {
            showOneToast("手机号不能为空");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            showOneToast("密码不能为空");
            return;
        }


        LoginHttpManager.get().login(mobile, password)
                .flatMap(new Function<TokenInfo, ObservableSource<UserInfo>>() {
                    @Override
                    public ObservableSource<UserInfo> apply(TokenInfo tokenInfo) throws Exception {
                        // The token must be stored before getUserInfo is called, because that
                        // method reads the token from SpUtils while building its parameters.
                        SpUtils.saveTokenInfo(tokenInfo);
                        return LoginHttpManager.get().getUserInfo();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(this.<UserInfo>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<UserInfo>("登录中...", false) {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        super.onSuccess(userInfo);
                        // The saved profile is what onCreate later uses to prefill the phone
                        // field.
                        SpUtils.saveUserInfo(userInfo);

                        RongYunManager.getInstance().connect();

                        MainActivity.start(LoginActivity.this, 0);

                    }
                });

    }

    @OnClick(R.id.btn_register)
    public void register() {
        startActivity(new Intent(this, RegisterActivity.class));
    }

    @OnClick(R.id.btn_forget_password)
    public void forgetPassword() {
        // No "content" extra is sent, so the reset screen keeps the title defined in its layout.
        startActivity(new Intent(this, ForgetPasswordActivity.class));
    }

    /**
     * Called when this activity is brought back with a new intent, such as the one from a finished
     * password reset carrying "password" and "mobile" extras. setIntent makes getIntent return the
     * new intent. A missing extra yields null, and setText(null) leaves that field empty.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        String password = getIntent().getStringExtra("password");
        etPwd.setText(password);
        String mobile = getIntent().getStringExtra("mobile");
        etPhone.setText(mobile);
    }
}

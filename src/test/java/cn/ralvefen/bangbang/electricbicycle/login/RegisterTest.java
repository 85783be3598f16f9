/*
 * Walks the sign-up screens reached from login under Robolectric: registering with a picked
 * address and a code read from the backend, then logging in with what registration hands back;
 * opening the agreement and privacy texts; and resetting a password with a code. The login
 * activity is built with an ActivityController so that the intent a later screen starts can be
 * delivered back to the same instance with newIntent, where its fields are checked.
 */
package cn.ralvefen.bangbang.electricbicycle.login;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import cn.ralvefen.bangbang.electricbicycle.AppTestCase;
import cn.ralvefen.bangbang.electricbicycle.MainActivity;
import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.dialog.SelectAddressDialog;
import cn.ralvefen.bangbang.electricbicycle.util.SpUtils;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterTest extends AppTestCase {

    /**
     * Opens the address dialog and picks the province and city at these wheel positions.
     */
    private static void pickPlace(RegisterActivity register, int province, int city) {
        // The click must already show the address dialog. If no shown dialog is a showing
        // SelectAddressDialog, get() throws NoSuchElementException.
        click(register, R.id.ll_city_select);
        // The dialog and the positions go on to the inherited overload that turns the wheels.
        pickPlace(ShadowDialog.getShownDialogs().stream()
                .filter(dialog -> dialog instanceof SelectAddressDialog && dialog.isShowing()).findFirst().get(), province, city);
    }

    @Test
    public void registerWithAnAddressAndACodeThenLogIn() {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        click(login.get(), R.id.btn_register);
        RegisterActivity register = launch(RegisterActivity.class, nextStarted(login.get(), RegisterActivity.class));

        // A city without districts gives its province and city.
        pickPlace(register, 2, 2);
        assertEquals("广东省东莞市", ((TextView) register.findViewById(R.id.tv_city)).getText().toString());

        // At city position 1 the pick includes a district, so the text ends in one.
        pickPlace(register, 2, 1);
        assertEquals("广东省深圳市福田区", ((TextView) register.findViewById(R.id.tv_city)).getText().toString());

        type(register, R.id.etPhone, "13900000009");
        click(register, R.id.btnSendCode);
        // The code is read straight from the backend's user store, polling because it exists only
        // once the send-code request has been handled.
        waitFor("the code", () -> backend.users.codeFor("13900000009") != null);
        type(register, R.id.etCode, backend.users.codeFor("13900000009"));
        type(register, R.id.etPwd, "abc123");
        type(register, R.id.etName, "王五");
        // With the agreement box unticked the form is refused; ticking it and submitting again
        // succeeds.
        click(register, R.id.register_confirm_btn);
        waitForToast("请同意用户协议");

        ((android.widget.CheckBox) register.findViewById(R.id.checkbox1)).setChecked(true);
        click(register, R.id.register_confirm_btn);
        waitForToast("注册成功...");

        // Registration starts LoginActivity. newIntent hands that intent to the same login
        // instance, whose phone field then shows the new number.
        login.newIntent(nextStarted(register, LoginActivity.class));
        assertEquals("13900000009", ((TextView) login.get().findViewById(R.id.etPhone)).getText().toString());
        // No password is typed here, so for login to pass, the returned intent must have filled
        // the password too.
        click(login.get(), R.id.btn_login);
        waitFor("the main screen", () -> shadowOf(login.get()).peekNextStartedActivity() != null);
        nextStarted(login.get(), MainActivity.class);
        // The district picked at sign-up comes back in the logged-in user's info.
        assertEquals("福田区", SpUtils.getUserInfo().district_name);
    }

    @Test
    public void theAgreementAndThePrivacyPolicyShowTheirTexts() {
        RegisterActivity register = launch(RegisterActivity.class);

        click(register, R.id.btnProtocol);
        UserProtocolActivity protocol = launch(UserProtocolActivity.class, nextStarted(register, UserProtocolActivity.class));
        assertTrue(loadedText(protocol.findViewById(R.id.webView)).contains("用户协议"));

        click(register, R.id.btnys);
        YinshiActivity privacy = launch(YinshiActivity.class, nextStarted(register, YinshiActivity.class));
        assertTrue(loadedText(privacy.findViewById(R.id.webView)).contains("隐私政策"));
    }

    /**
     * Polls until the web view has been given data through loadDataWithBaseURL, then returns that
     * data. A view that only loads a URL never satisfies the wait.
     */
    private static String loadedText(WebView webView) {
        waitFor("the text", () -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void forgotPasswordResetsItWithACode() {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        click(login.get(), R.id.btn_forget_password);
        ForgetPasswordActivity forget = launch(ForgetPasswordActivity.class, nextStarted(login.get(), ForgetPasswordActivity.class));

        type(forget, R.id.etPhone, "13800000002");
        click(forget, R.id.btnSendCode);
        waitFor("the code", () -> backend.users.codeFor("13800000002") != null);
        // Picks a code that surely differs from the issued one: "111111" when the backend issued
        // "000000", otherwise "000000".
        type(forget, R.id.etCode, "000000".equals(backend.users.codeFor("13800000002")) ? "111111" : "000000");
        type(forget, R.id.etPwd, "newpass");
        click(forget, R.id.register_confirm_btn);
        waitForToast("验证码错误");

        // The real code then succeeds with the password already typed.
        type(forget, R.id.etCode, backend.users.codeFor("13800000002"));
        click(forget, R.id.register_confirm_btn);
        waitForToast("修改密码成功");

        Intent back = nextStarted(forget, LoginActivity.class);
        login.newIntent(back);
        // The reset screen hands the new password back to login, and logging in with it opens the
        // main screen.
        assertEquals("newpass", ((TextView) login.get().findViewById(R.id.etPwd)).getText().toString());
        click(login.get(), R.id.btn_login);
        waitFor("the main screen", () -> shadowOf(login.get()).peekNextStartedActivity() != null);
        nextStarted(login.get(), MainActivity.class);
    }
}

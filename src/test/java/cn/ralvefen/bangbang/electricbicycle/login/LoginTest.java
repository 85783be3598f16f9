/*
 * Exercises the login screen under Robolectric. The launcher opens it, a registered phone and
 * password lead to MainActivity with the user's details stored, and blank fields or a wrong
 * password each show a toast. Each test types into the fields, taps the login button and then
 * waits for the result.
 */
package cn.ralvefen.bangbang.electricbicycle.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.ralvefen.bangbang.electricbicycle.AppStart;
import cn.ralvefen.bangbang.electricbicycle.AppTestCase;
import cn.ralvefen.bangbang.electricbicycle.MainActivity;
import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.util.SpUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestCase {

    @Test
    public void startShowsTheLoginScreen() throws Exception {
        Activity activity = AppStart.launchLauncher();

        assertTrue(activity instanceof LoginActivity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_login).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.etPhone).getVisibility());
    }

    @Test
    public void loginWithARegisteredUserOpensMain() {
        LoginActivity activity = launch(LoginActivity.class);
        type(activity, R.id.etPhone, "13800000001");
        type(activity, R.id.etPwd, "123456");
        click(activity, R.id.btn_login);

        // The main screen is started only once login has been answered, so the test polls for any
        // started activity before checking that it is MainActivity.
        waitFor("the main screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent main = nextStarted(activity, MainActivity.class);
        // The stored user is the account registered under this phone.
        assertEquals("张三", SpUtils.getUserInfo().username);
        assertEquals(0, launch(MainActivity.class, main).getCurrentTab());
    }

    @Test
    public void emptyFieldsAndAWrongPasswordShowTheCodesMessages() {
        LoginActivity activity = launch(LoginActivity.class);
        // The phone is checked before the password. With both blank the phone message shows, and
        // with only the phone filled the password message shows.
        click(activity, R.id.btn_login);
        waitForToast("手机号不能为空");

        type(activity, R.id.etPhone, "13800000001");
        click(activity, R.id.btn_login);
        waitForToast("密码不能为空");

        type(activity, R.id.etPwd, "wrong");
        click(activity, R.id.btn_login);
        waitForToast("密码错误");
        // A refused login stores no token.
        assertEquals(null, SpUtils.getTokenInfo());
    }
}

/*
 * Exercises the settings screen reached from the mine tab. The tests cover clearing the image
 * cache, checking for and downloading an update, the about page and its dial action, the
 * expandable user guides, changing the password with an SMS code, and logging out. Each test opens
 * the screen anew and picks an entry by its position in the settings list, so the position
 * constants must follow the list's order. Results are checked on the views, on the intents and
 * services the app starts, and on the test backend's records.
 */
package cn.ralvefen.bangbang.electricbicycle.mine;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.dialog.PublicDialog;
import cn.ralvefen.bangbang.electricbicycle.login.ForgetPasswordActivity;
import cn.ralvefen.bangbang.electricbicycle.login.LoginActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.AboutUsActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.SetupActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.UserGuideActivity;
import cn.ralvefen.bangbang.electricbicycle.server.UpdateAppService;
import cn.ralvefen.bangbang.electricbicycle.util.SpUtils;

import com.bumptech.glide.Glide;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends MineTestCase {

    /** Positions of the settings entries. */
    private static final int ABOUT = 0;
    private static final int GUIDES = 1;
    private static final int PASSWORD = 2;
    private static final int VERSION = 3;
    private static final int CACHE = 4;

    @Test
    public void clearTheCache() throws Exception {
        // Glide is one per process: let it start again on this test's application and its cache dir.
        Glide.tearDown();
        // A 4096-byte file in Glide's photo cache makes the cache label show more than 0KB before
        // the clear.
        File cached = new File(Glide.getPhotoCacheDir(RuntimeEnvironment.getApplication()), "picture.0");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        SetupActivity setup = openEntry(SETTINGS, SetupActivity.class);
        RecyclerView items = setup.findViewById(R.id.recyclerView);
        assertNotEquals("清除缓存(0KB)", text(row(items, CACHE), R.id.titleName));

        clickRow(items, CACHE);
        // The label drops to 0KB right after the click, but the file is only gone later, so the
        // test waits for it.
        assertEquals("清除缓存(0KB)", text(row(items, CACHE), R.id.titleName));
        waitFor("the cache cleared", () -> !cached.exists());
    }

    @Test
    public void checkTheVersionOffersANewerOneElseSaysUpToDate() {
        SetupActivity setup = openEntry(SETTINGS, SetupActivity.class);
        RecyclerView items = setup.findViewById(R.id.recyclerView);
        assertEquals("版本号 v_1.0", text(row(items, VERSION), R.id.titleVersion));

        clickRow(items, VERSION);
        PublicDialog offer = dialog(PublicDialog.class);
        // The offer dialog shows the newer version's notes. Confirming it starts the download
        // service, not an activity.
        assertTrue(text(offer.getWindow().getDecorView(), R.id.message).contains("钱包支持银行卡提现"));
        click(offer.findViewById(R.id.sure));
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateAppService.class.getName(), download.getComponent().getClassName());
        // The APK address is the backend's base URL plus the file path, passed under the extra key
        // APK_UIL.
        assertEquals(backend.url() + "/app/bangbang-1.1.apk", download.getStringExtra("APK_UIL"));
        // The download runs: Setup's progress line follows it, and the installer opens the file.
        Robolectric.buildIntentService(UpdateAppService.class, download).create().handleIntent();
        // Progress updates are posted to the main looper, so it must be idled before the progress
        // line's length field is read; the test accepts any length of 96 or more.
        ShadowLooper.idleMainLooper();
        assertTrue((int) ReflectionHelpers.getField(setup.findViewById(R.id.myloadline2), "length") >= 96);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer receives the APK through the app's FileProvider authority. The file in the
        // app's external Download dir must have exactly the length checked below, so a cut-short
        // download fails.
        assertEquals("cn.ralvefen.bangbang.electricbicycle.fileprovider", install.getData().getAuthority());
        File apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("Download"), "bangbang-1.1.apk");
        assertEquals(2215340, apk.length());

        // Setting the backend's version record to 1 makes the same check find nothing newer, so it
        // ends in the up-to-date toast instead of the dialog.
        backend.mine.version().addProperty("app_versions", 1);
        clickRow(items, VERSION);
        waitForToast("已是最新版本~~~");
    }

    @Test
    public void aboutUsShowsTheCompanyAndDialsItsNumber() {
        SetupActivity setup = openEntry(SETTINGS, SetupActivity.class);
        clickRow(setup.findViewById(R.id.recyclerView), ABOUT);
        AboutUsActivity about = follow(setup, AboutUsActivity.class);
        // The company details arrive after the screen opens, so the name is waited for. Tapping
        // the phone row then starts a dial intent with a tel: URI of the shown number, not a
        // direct call.
        waitFor("the company", () -> text(about, R.id.textCompanyName).equals("邦邦出行科技有限公司"));
        assertTrue(text(about, R.id.textIntroduce).contains("换电网点"));
        assertEquals("400-800-1234", text(about, R.id.textTel));

        click(about, R.id.layoutTel);
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());
    }

    @Test
    public void userGuidesListTheirTitlesAndOpenOneToRead() {
        SetupActivity setup = openEntry(SETTINGS, SetupActivity.class);
        clickRow(setup.findViewById(R.id.recyclerView), GUIDES);
        UserGuideActivity guides = follow(setup, UserGuideActivity.class);
        RecyclerView list = guides.findViewById(R.id.recyclerView);
        // Four guides are listed. Each row starts with its content gone, and tapping it shows the
        // content; the test waits for the text before checking visibility.
        waitFor("the guides", () -> list.getAdapter().getItemCount() == 4);
        View guide = row(list, 2);
        assertEquals("如何提现到银行卡", text(guide, R.id.titleName));
        assertEquals(View.GONE, guide.findViewById(R.id.itemContent).getVisibility());

        clickRow(list, 2);
        waitFor("the guide's text", () -> text(row(list, 2), R.id.itemContent).contains("手续费"));
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.itemContent).getVisibility());
    }

    @Test
    public void changeThePasswordWithACode() {
        SetupActivity setup = openEntry(SETTINGS, SetupActivity.class);
        clickRow(setup.findViewById(R.id.recyclerView), PASSWORD);
        ForgetPasswordActivity change = follow(setup, ForgetPasswordActivity.class);
        assertEquals("修改密码", title(change));

        type(change, R.id.etPhone, "13800000001");
        click(change, R.id.btnSendCode);
        // The code is issued asynchronously, so the test polls the backend for the code sent to
        // that number and types it back.
        waitFor("the code", () -> backend.users.codeFor("13800000001") != null);
        type(change, R.id.etCode, backend.users.codeFor("13800000001"));
        type(change, R.id.etPwd, "654321");
        click(change, R.id.register_confirm_btn);
        waitForToast("修改密码成功");
        // The backend keeps the password as typed, so the new one is compared directly with the
        // backend value.
        assertEquals("654321", backend.users.byId("1").get("password").getAsString());
    }

    @Test
    public void logOutGoesBackToTheLoginScreen() {
        SetupActivity setup = openEntry(SETTINGS, SetupActivity.class);
        click(setup, R.id.btn_login_out);
        nextStarted(setup, LoginActivity.class);
        // Logging out must open the login screen and leave no stored token.
        assertNull(SpUtils.getTokenInfo());
    }
}

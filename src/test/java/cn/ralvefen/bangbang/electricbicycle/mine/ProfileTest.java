/*
 * Drives the profile screen, reached from the mine tab, against the test backend, and checks each
 * edit on the screen and on user 1's backend record. The avatar goes through the photo dialog and
 * the picker, and is then checked three ways: as the user's upload path, in the locally stored
 * user info, and as the uploaded bytes. The nickname, real name and ID card each use their own
 * edit screen, which first refuses bad input and then saves. All edits run in order on one profile
 * screen, which is paused and resumed at the end to show the saved values.
 */
package cn.ralvefen.bangbang.electricbicycle.mine;

import android.graphics.Color;

import cn.ralvefen.bangbang.electricbicycle.MainActivity;
import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.MyProfileActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.ReviseIdCardActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.ReviseNameActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.ReviseRealNameActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.dialog.MyDialog;
import cn.ralvefen.bangbang.electricbicycle.util.SpUtils;

import com.google.gson.JsonObject;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ProfileTest extends MineTestCase {

    @Test
    public void editTheAvatarTheNicknameTheRealNameAndTheIdCard() throws Exception {
        MainActivity main = openMine();
        click(main, R.id.personalData);
        // The started intent is replayed into a Robolectric controller, so the test keeps the
        // lifecycle handle it needs for the pause and resume at the end.
        ActivityController<MyProfileActivity> controller =
                Robolectric.buildActivity(MyProfileActivity.class, nextStarted(main, MyProfileActivity.class)).setup();
        MyProfileActivity profile = controller.get();
        assertEquals("张三", text(profile, R.id.textName));
        // The later checks read this record's fields after each save and expect the value typed on
        // screen to be there.
        JsonObject user = backend.users.byId("1");

        click(profile, R.id.userImg);
        click(dialog(MyDialog.class).findViewById(R.id.selectFromAlbum));
        ImageItem avatar = picture("avatar.png", Color.BLUE);
        pick(profile, avatar);
        // The upload finishes asynchronously, so the test waits for a non-empty headimgurl; this
        // relies on the field starting out empty.
        waitFor("the new avatar", () -> !user.get("headimgurl").getAsString().isEmpty());
        String path = user.get("headimgurl").getAsString();
        assertTrue(path.startsWith("upload/user/"));
        assertEquals(path, SpUtils.getUserInfo().headimgurl);
        JsonObject upload = backend.mine.upload("1");
        assertEquals(path, upload.get("path").getAsString());
        assertArrayEquals(Files.readAllBytes(new File(avatar.path).toPath()), backend.mine.uploadBytes("1"));

        click(profile, R.id.userName);
        ReviseNameActivity name = follow(profile, ReviseNameActivity.class);
        // A lone space is expected to be refused just like an empty nickname.
        type(name, R.id.edName, " ");
        click(name, R.id.btnSave);
        waitForToast("请输入昵称");
        type(name, R.id.edName, "小张");
        click(name, R.id.btnSave);
        waitFor("the nickname saved", name::isFinishing);
        assertEquals("小张", user.get("nickname").getAsString());

        click(profile, R.id.userRealName);
        ReviseRealNameActivity realName = follow(profile, ReviseRealNameActivity.class);
        type(realName, R.id.edName, "张小三");
        click(realName, R.id.btnSave);
        waitFor("the real name saved", realName::isFinishing);
        assertEquals("张小三", user.get("username").getAsString());

        click(profile, R.id.userIdCard);
        ReviseIdCardActivity idCard = follow(profile, ReviseIdCardActivity.class);
        assertEquals("110101199001011234", text(idCard, R.id.edIdCard));
        // Ten digits, short of a full ID number, must fail the format check, while the valid
        // number's trailing X must pass it.
        type(idCard, R.id.edIdCard, "1101011990");
        click(idCard, R.id.btnSave);
        waitForToast("身份证号格式不正确");
        type(idCard, R.id.edIdCard, "44030119950505001X");
        click(idCard, R.id.btnSave);
        waitFor("the ID card saved", idCard::isFinishing);
        assertEquals("44030119950505001X", user.get("identity_card").getAsString());

        // Pausing and resuming makes the profile screen show the edits made on the other screens,
        // and the three checks below read those values.
        controller.pause().resume();
        assertEquals("小张", text(profile, R.id.textName));
        assertEquals("张小三", text(profile, R.id.textRealName));
        assertEquals("44030119950505001X", text(profile, R.id.textIDCard));
    }
}

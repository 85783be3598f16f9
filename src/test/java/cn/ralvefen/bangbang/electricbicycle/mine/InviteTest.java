/*
 * Tests the invite screen reached from the mine tab. It checks the invite code, the QR picture
 * decoded back to the download link carrying that code, the share dialog, and the list of invited
 * friends with masked phone numbers. The QR check reads the bitmap's pixels and decodes them with
 * ZXing, so it tests the picture actually drawn.
 */
package cn.ralvefen.bangbang.electricbicycle.mine;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.MyExtendActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.RecommendFriendsActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.dialog.ShareDialog;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class InviteTest extends MineTestCase {

    /**
     * What a QR code picture says.
     */
    private static String read(Bitmap qr) throws Exception {
        // Pixels are copied row by row with the width as the stride, the layout RGBLuminanceSource
        // takes.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels);
        // HybridBinarizer turns luminance into black and white for QRCodeReader. decode throws
        // when no code is found, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void myInviteCodeWithItsQrCodeAShareAndTheFriendsInvited() throws Exception {
        MyExtendActivity invite = openEntry(INVITE, MyExtendActivity.class);
        waitFor("the invite code", () -> text(invite, R.id.invitationCode).equals("我的邀请码IV1"));
        ImageView qrCode = invite.findViewById(R.id.qrCode);
        // The code IV1 travels in the invite_code query parameter.
        assertEquals("https://download.bangbang.example/app/index.html?invite_code=IV1",
                read(((BitmapDrawable) qrCode.getDrawable()).getBitmap()));

        clickTitleRight(invite);
        click(dialog(ShareDialog.class).findViewById(R.id.ll_wx));
        // Tapping the share dialog's ll_wx option ends with the failure toast here.
        waitForToast("分享失败");

        click(invite, R.id.recommendFriends);
        RecommendFriendsActivity friends = follow(invite, RecommendFriendsActivity.class);
        RecyclerView list = friends.findViewById(R.id.recyclerView);
        waitFor("the friends", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("绑定者：李四", text(row(list, 0), R.id.friendName));
        // The phone shows only its first three and last four digits: 13800000002 becomes
        // 138****0002.
        assertEquals("手机号：138****0002", text(row(list, 0), R.id.friendPhone));
    }
}

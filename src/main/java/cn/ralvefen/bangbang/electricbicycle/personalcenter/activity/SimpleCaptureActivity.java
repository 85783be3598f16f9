/*
 * Scanner screen for codes. A non-empty code opens SaomaDianchiDetailActivity with the code as the
 * "num" extra, then closes this screen. An empty result shows a toast and resumes scanning.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import io.github.xudaojie.qrcodelib.CaptureActivity;

public class SimpleCaptureActivity extends CaptureActivity {

    protected Activity mActivity = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mActivity = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handleResult(String result) {
        if (TextUtils.isEmpty(result)) {
            Toast.makeText(mActivity, "扫码失败", Toast.LENGTH_SHORT).show();
            // Keeps the camera scanning so the user can retry without leaving the screen.
            restartPreview();
        } else {
            //获取到扫码结果
            Intent intent=new Intent(this, SaomaDianchiDetailActivity.class);
            intent.putExtra("num",result);
            startActivity(intent);
            // Removing the scanner means Back from the detail screen skips it.
            finish();
        }
    }
}

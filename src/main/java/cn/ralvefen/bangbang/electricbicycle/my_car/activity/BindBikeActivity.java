package cn.ralvefen.bangbang.electricbicycle.my_car.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.ralvefen.bangbang.electricbicycle.Http;
import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.dialog.PublicDialog;
import cn.ralvefen.bangbang.electricbicycle.my_car.bean.RequestBindBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.PersonalHttpManager;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.IsBindingBean;
import cn.ralvefen.bangbang.electricbicycle.util.evenbus.EventBusUtils;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 绑定车辆: the frame number (车架号 / macno) is typed in or scanned, the bike's owner is checked
 * (is_binding), then the bind is requested (car_binding). A bike without owner is bound at once; for
 * a bike that has one the user confirms first, and the request becomes an application the owner
 * approves (it shows as 申请中 in the list). An unknown number is refused with the server's message.
 * On success event 5 is posted (MineBikeListActivity refreshes on it) and the screen finishes with
 * RESULT_OK and the number as "mac_no".
 * <p>
 * There is no BindBikeActivity_ViewBinding, so the views are looked up with findViewById.
 */
public class BindBikeActivity extends BaseActivity {

    /**
     * startActivityForResult request code of the scanner.
     */
    private static final int REQUEST_SCAN = 1001;
    /**
     * The scan intent of the ZXing scanner app; it answers with the text as "SCAN_RESULT".
     */
    private static final String SCAN_ACTION = "com.google.zxing.client.android.SCAN";

    TitleView title;
    EditText etMacNo;
    TextView tvScan;
    Button btBind;

    public static void start(Context context) {
        context.startActivity(new Intent(context, BindBikeActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_bike;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = findViewById(R.id.title);
        etMacNo = findViewById(R.id.etMacNo);
        tvScan = findViewById(R.id.tvScan);
        btBind = findViewById(R.id.btBind);

        title.setOnBackClick(v -> finish());
        tvScan.setOnClickListener(v -> scan());
        btBind.setOnClickListener(this::onBindClicked);
    }

    private void onBindClicked(View view) {
        String macNo = etMacNo.getText().toString().trim();
        if (TextUtils.isEmpty(macNo)) {
            showOneToast("请输入车架号");
            return;
        }
        checkOwner(macNo);
    }

    /**
     * 扫码: opens a scanner app if the device has one, else asks for the number to be typed.
     */
    private void scan() {
        Intent intent = new Intent(SCAN_ACTION);
        if (intent.resolveActivity(getPackageManager()) == null) {
            showOneToast("未找到扫码工具，请手动输入车架号");
            return;
        }
        startActivityForResult(intent, REQUEST_SCAN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SCAN || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // ZXing answers with "SCAN_RESULT", the app's own capture screen with "result".
        String result = data.getStringExtra("SCAN_RESULT");
        if (TextUtils.isEmpty(result)) {
            result = data.getStringExtra("result");
        }
        if (TextUtils.isEmpty(result)) {
            showOneToast("扫码失败");
            return;
        }
        // The number is only filled in; binding still waits for the bind button.
        etMacNo.setText(result.trim());
        etMacNo.setSelection(etMacNo.getText().length());
    }

    /**
     * 检查车辆是否有车主. A number the server doesn't know fails here, and the callback toasts its
     * message.
     */
    private void checkOwner(final String macNo) {
        PersonalHttpManager.get().isBindingElectricVahicle(macNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<IsBindingBean>("查询车辆中...", false) {
                    @Override
                    public void onSuccess(IsBindingBean bean) {
                        super.onSuccess(bean);
                        // status 1: 已有车主, so binding is an application to the owner.
                        if (bean != null && bean.status == 1) {
                            new PublicDialog(getActivity()) {
                                @Override
                                protected String setMessage() {
                                    return "该车辆已有车主，是否向车主申请绑定？";
                                }

                                @Override
                                protected void setSure() {
                                    requestBind(macNo);
                                }
                            }.show();
                        } else {
                            requestBind(macNo);
                        }
                    }
                });
    }

    /**
     * 申请绑定. Shows the server's message, tells the bike list (event 5) and closes.
     */
    private void requestBind(final String macNo) {
        Http.get().requestBind(macNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<RequestBindBean>("绑定中...", false) {
                    @Override
                    public void onSuccess(RequestBindBean bean) {
                        super.onSuccess(bean);
                        showOneToast(bean == null || TextUtils.isEmpty(bean.msg) ? "绑定成功" : bean.msg);
                        EventBusUtils.sendEvent(new EventBusUtils.Event<>(5, null));
                        setResult(Activity.RESULT_OK, new Intent().putExtra("mac_no", macNo));
                        finish();
                    }
                });
    }
}

/*
 * Shows one battery's details, looked up by the "num" intent extra, and lets the user bind or
 * unbind it. onCreate calls initView, which reads num and starts getData. The response fills the
 * text views and stores the status in ztnum, which onClick later reads to choose between
 * isUNBinding and isBinding. A successful bind reloads the details so ztnum and the button follow
 * the new status, while a successful unbind notifies observers and closes the screen. Every
 * request is tied to the activity lifecycle and is dropped on DESTROY.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.bangbang.electricbicycle.Http;
import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.my_car.bean.GetSaomdcDetailBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.PersonalHttpManager;
import cn.ralvefen.bangbang.electricbicycle.util.myobservers.TestObServernotice;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SaomaDianchiDetailActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleBar title;
    @BindView(R.id.number_content)
    TextView number_content;
    @BindView(R.id.type_content)
    TextView type_content;
    @BindView(R.id.ztte)
    TextView ztte;
    @BindView(R.id.bangd_nobangd_bt)
    Button bangd_nobangd_bt;//绑定按钮
    /**
     * Last status from the server. The values 1 and 2 select unbind and bind in onClick; any other
     * value leaves the button disabled. It stays 0 until the first response, so clicks before that
     * do nothing.
     */
    private int ztnum;
    /**
     * Battery key from the "num" extra, sent unchanged to the detail, bind and unbind requests.
     */
    private String num;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_saomdcdetail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * 点击事件
     */
    @OnClick(R.id.bangd_nobangd_bt)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bangd_nobangd_bt://绑定按钮
                // Example: status 1 sends an unbind request, status 2 sends a bind request, and 0
                // or any other value falls through with no request.
                if (ztnum == 1) {
                    isUNBinding();//解绑

                } else if (ztnum == 2) {
                    isBinding();//绑定
                }
                break;
        }
    }

    public void initView() {
        title.setLeftOnClickListener(v -> finish());
        // Must be read before getData, which sends num. A missing extra leaves it null.
        num = getIntent().getStringExtra("num");
        getData();

    }

    private void getData() {
        // The request runs on the io scheduler and its callbacks run on the main thread, so
        // onSuccess can touch views. bindUntilEvent(DESTROY) disposes the subscription when the
        // activity is destroyed, so no callback reaches views after that.
        Http
                .get()
                .getSaomDianchiDetail(num)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<GetSaomdcDetailBean>("加载中...", true) {
                    @Override
                    public void onSuccess(GetSaomdcDetailBean data) {
                        super.onSuccess(data);
                        number_content.setText(data.data.macno);
                        type_content.setText(data.data.battery_name);
                        // Stored before the branches so that onClick acts on the same status the
                        // screen shows.
                        ztnum = data.data.status;
                        if (data.data.status == 1) {
                            ztte.setText("已绑定");
                            ztte.setTextColor(getResources().getColor(R.color.lvshe));
                            bangd_nobangd_bt.setText("解除绑定");
                        } else if (data.data.status == 2) {
                            ztte.setText("未绑定");
                            ztte.setTextColor(getResources().getColor(R.color.top_red));
                            bangd_nobangd_bt.setText("绑定电池");
                        } else {
                            ztte.setText("已绑定其他用户");
                            bangd_nobangd_bt.setText("解除绑定");
                            bangd_nobangd_bt.setBackgroundResource(R.drawable.bg_gra_25);
                            bangd_nobangd_bt.setEnabled(false);
                        }
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        super.onFailure(msg, e);
                        showOneToast(msg);
                    }
                });

    }

    /**
     * Sends a bind request for num, reports the outcome by toast and reloads the detail on success.
     */
    private void isBinding() {
        PersonalHttpManager
                .get()
                .bindDianchi(num)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<Object>("提交数据中...", false) {
                    @Override
                    public void onSuccess(Object data) {
                        super.onSuccess(data);
                        showToast("绑定成功");
                        // Reloading refreshes ztnum, so once the server reports status 1 the next
                        // click on the same button takes the unbind path.
                        getData();
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        super.onFailure(msg, e);
                        showToast("绑定失败");
                    }
                });
    }

    private void isUNBinding() {

        PersonalHttpManager
                .get()
                .unbindDianchi(num)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<Object>("解绑中...", true) {
                    @Override
                    public void onSuccess(Object data) {
                        super.onSuccess(data);
                        // Runs before the toast and before leaving, passing code 1142 and empty
                        // arguments to the TestObServernotice instance. The details are not
                        // reloaded because onBackPressed closes the screen.
                        TestObServernotice.getInstance().notifyObserver(1142, 0, "", null);
                        showToast("解绑成功");
                        onBackPressed();
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        super.onFailure(msg, e);
                        showToast("解绑失败");
                    }
                });
    }
}

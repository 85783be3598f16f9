/*
 * Settings screen with a five-row list (about, user guide, change password, update check, clear
 * cache) and a logout button, plus an in-app update flow. Row clicks are handled by position, so
 * the order built in initDate must match the switch in the item listener. getDate fetches the
 * server version, offers a dialog, and on confirmation starts UpdateAppService. Progress
 * notifications reach deleteObserver, pass through handler to the main thread, and are drawn on
 * the loading line. ifrun limits progress updates to the resumed state, and ifload allows only one
 * version request at a time.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.bangbang.electricbicycle.App;
import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.dialog.PublicDialog;
import cn.ralvefen.bangbang.electricbicycle.login.ForgetPasswordActivity;
import cn.ralvefen.bangbang.electricbicycle.login.LoginActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.PersonalHttpManager;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.adapter.SetupAdapter;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.Initialization.SetupBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.result.VersionResult;
import cn.ralvefen.bangbang.electricbicycle.server.UpdateAppService;
import cn.ralvefen.bangbang.electricbicycle.util.GlideCacheUtil;
import cn.ralvefen.bangbang.electricbicycle.util.LgqLogutil;
import cn.ralvefen.bangbang.electricbicycle.util.RongYunManager;
import cn.ralvefen.bangbang.electricbicycle.util.myobservers.Observer;
import cn.ralvefen.bangbang.electricbicycle.util.myobservers.TestObServernotice;
import cn.ralvefen.bangbang.electricbicycle.util.views.LoadingLine;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.utils.rv_tool.RecyclerViewUtil;

import com.garnotia.adaptscreen.AdaptScreenEx;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class SetupActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_login_out)
    Button mBtnLoginOut;
    @BindView(R.id.myloadline2)
    LoadingLine myloadline;
    @BindView(R.id.loadre)
    RelativeLayout loadre;
    private SetupAdapter mSetupAdater = new SetupAdapter();
    private ArrayList<SetupBean> mSetupBeans = new ArrayList<>();
    /**
     * ifload is true while a version request is outstanding and blocks a second one. ifrun is true
     * between onResume and onPause, and progress updates are forwarded only during that time.
     */
    boolean ifload = false, ifrun = false;

    /**
     * Request code used when asking for the permissions in authBaseArr.
     */
    private static final int authBaseRequestCode = 1;
    private static final String[] authBaseArr = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * Below API 29, true only if every permission in authBaseArr is granted to this package (an
     * empty array would count as granted). From API 29 (scoped storage) the storage permission is
     * never granted and the download goes to the app's own files dir, which needs none: true.
     */
    private boolean hasBasePhoneAuth() {
        if (Build.VERSION.SDK_INT >= 29) {
            return true;
        }
        PackageManager pm = getPackageManager();
        for (String auth : authBaseArr) {
            if (pm.checkPermission(auth, getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void initNavi() {

        // requestPermissions exists only from API 23. Below that, permissions are granted at
        // install, so there is nothing to ask for.
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        if (hasBasePhoneAuth()) {
            return;
        }
        // The request is asynchronous and its answer arrives later, so callers such as the update
        // row just return and the user taps again.
        this.requestPermissions(authBaseArr, authBaseRequestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setup;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets deleteObserver forward progress again once the screen is in front.
        ifrun = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the bar and its container while the screen is not in front. They reappear on the
        // first progress message after onResume.
        myloadline.setVisibility(View.GONE);
        loadre.setVisibility(View.GONE);
        ifrun = false;
    }

    @Override
    protected void onDestroy() {
        // Unregisters the observer added at the end of onCreate, so the shared notifier stops
        // calling into this destroyed activity.
        TestObServernotice.getInstance().removeObserver(deleteObserver);
        super.onDestroy();
    }

    /**
     * Extra length added to the reported progress once it passes 72. It grows by one per message
     * and resets to 1 whenever progress is 72 or less.
     */
    int progressStep = 1;
    /**
     * Built with no Looper argument, so it runs on the thread that creates the activity (the main
     * thread) and can update views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                int progress = msg.getData().getInt("text1");
                LgqLogutil.e("返回-测试---" + progress);
                myloadline.setVisibility(View.VISIBLE);
                loadre.setVisibility(View.VISIBLE);
                // Above 72 the bar is pushed ahead of the real value. Three messages of progress
                // 80, with progressStep starting at 1, show lengths 81, 82 and 83. Once the shown
                // length reaches 96 (for example progress 94 with step 2), the bar and container
                // are hidden.
                if (progress > 72) {
                    int shownLength = progress + progressStep++;
                    myloadline.setLength(shownLength);
                    if (shownLength >= 96) {
                        myloadline.setVisibility(View.GONE);
                        loadre.setVisibility(View.GONE);
                    }
                } else {
                    progressStep = 1;
                    myloadline.setLength(progress);
                }
            }
        }
    };
    private Observer deleteObserver = new Observer() {
        @Override
        public void update(int id, int myProgress, String uuid, Bitmap map) {
            // Only id 222 is treated as progress for this screen, and only while resumed. The
            // value is packed under key text1 in a Message with what 1, so handler applies it on
            // the main thread.
            if (id == 222 && ifrun) {
                Message message = new Message();
                message.what = 1;
                Bundle bundle = new Bundle();
                bundle.putInt("text1", myProgress);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for storage permission when the screen opens, so the update row usually finds it
        // already granted.
        if (Build.VERSION.SDK_INT >= 23) {
            initNavi();
        }
        title.setOnBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Fills mSetupBeans before it is handed to the adapter below.
        initDate();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Passes a 16pt gap, converted to pixels for this screen, to RecyclerViewUtil.addSpace for
        // spacing between rows.
        RecyclerViewUtil.addSpace(recyclerView, layoutManager, AdaptScreenEx.pt2Px(16.0F));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mSetupAdater);
        mSetupAdater.setNewData(mSetupBeans);
        mSetupAdater.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                // Positions follow the insertion order in initDate. Adding or reordering a row
                // there shifts every case here.
                switch (position) {
                    case 0:
                        startActivity(AboutUsActivity.class);
                        break;
                    case 1:
                        startActivity(UserGuideActivity.class);
                        break;
                    case 2:
                        ForgetPasswordActivity.start(getActivity(), "修改密码");
                        break;
                    case 3:
                        LgqLogutil.e("搜索===" + ifload);
                        // Without the storage permission the check is skipped and the permission
                        // requested instead. The user must tap the row again after granting.
                        if (!hasBasePhoneAuth()) {
                            initNavi();
                            return;
                        }
                        // Ignores taps while an earlier version request is still running.
                        if (!ifload) {
                            getDate();
                        }
                        break;
                    case 4:
                        GlideCacheUtil.getInstance().clearImageAllCache(SetupActivity.this);
                        // Row 4 is fetched by index, so the cache row must stay fifth. Its label
                        // is set to 0KB directly instead of measuring the cache again.
                        SetupBean setupBean = mSetupAdater.getData().get(4);
                        setupBean.setSetupName("清除缓存(0KB)");
                        mSetupAdater.notifyDataSetChanged();
                        break;
                }
            }
        });
        // Starts receiving notifications. This pairs with removeObserver in onDestroy.
        TestObServernotice.getInstance().addObserver(deleteObserver);
    }

    /**
     * 检查更新
     */
    private void getDate() {
        // Set before the request so repeated taps are ignored. Both success branches and onFailure
        // clear it.
        ifload = true;
        PersonalHttpManager.get().getVersions()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<VersionResult>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<VersionResult>("检测版本中...", false) {
                    @Override
                    public void onSuccess(VersionResult data) {
                        super.onSuccess(data);
                        int versionCode = data.data.app_versions;//服务端最新VersionCode
                        int versionCode1 = App.getVersionCode();//当前VersionCode
                        String contents = data.data.app_centent;//更新内容
                        String contentss = data.data.url;//app的APK下载地址
                        // Only a strictly newer server version offers the download. Server 12
                        // against installed 11 shows the dialog; 11 against 11 shows the
                        // latest-version toast.
                        if (versionCode > versionCode1) {
                            new PublicDialog(getActivity()) {
                                @Override
                                protected void setSure() {
                                    Intent intent = new Intent(SetupActivity.this, UpdateAppService.class);
                                    //给个升级图标
                                    intent.putExtra("titleId", R.string.app_name);
                                    //更新地址
                                    intent.putExtra("APK_UIL", contentss);
                                    // Starts the download service with the APK address from the
                                    // response under key APK_UIL and the app name resource under
                                    // titleId.
                                    startService(intent);
                                    Toast.makeText(SetupActivity.this, "后台下载中~~~", Toast.LENGTH_LONG).show();
                                }

                                @Override
                                protected String setMessage() {
                                    return contents;
                                }
                            }.setTitleText("是否下载更新版本~").show();
                            // Cleared right after the dialog is shown, so another check can start
                            // even while the dialog is open.
                            ifload = false;
                        } else {
                            ifload = false;
                            Toast.makeText(SetupActivity.this, "已是最新版本~~~", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        // Does not call super.onFailure, so any handling in SimpleRxDataCallBack's
                        // own onFailure is skipped. Only the flag is reset, so the row can be
                        // tapped again.
                        ifload = false;
                    }
                });
    }

    private void initDate() {
        mSetupBeans.add(new SetupBean(0, "关于我们"));
        mSetupBeans.add(new SetupBean(1, "用户指南"));
        mSetupBeans.add(new SetupBean(2, "修改密码"));
        mSetupBeans.add(new SetupBean(3, "检测更新"));
        // Read once while the list is built. The label stays as is until the cache row is tapped
        // or the screen is recreated.
        String size = GlideCacheUtil.getInstance().getCacheSize(this);
        mSetupBeans.add(new SetupBean(4, "清除缓存(" + size + ")"));
    }

    @OnClick(R.id.btn_login_out)
    public void onClick() {
        // Logs out through RongYunManager, then opens LoginActivity without finishing this
        // activity.
        RongYunManager.getInstance().logout();
        startActivity(new Intent(this, LoginActivity.class));
    }
}

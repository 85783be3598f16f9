package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.login.bean.UserInfo;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.PersonalHttpManager;
import cn.ralvefen.bangbang.electricbicycle.util.SpUtils;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * description: 修改昵称；ReviseRealNameActivity 以同样方式修改真实姓名
 */
public class ReviseNameActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.edName)
    EditText edName;


    /**
     * Launch helper. name pre-fills the field.
     */
    public static void start(Context context, String name) {
        context.startActivity(new Intent(context, ReviseNameActivity.class)
                .putExtra("name", name));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives null, which leaves the field empty.
        String name = getIntent().getStringExtra("name");
        edName.setText(name);
        // Cursor at the end, ready to edit the current value.
        edName.setSelection(edName.getText().length());
        title.setOnBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_revise_name;
    }


    @OnClick(R.id.btnSave)
    public void onViewClicked() {
        // Trimmed, so a value of only spaces counts as empty and is not sent.
        String content = edName.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showOneToast(emptyMessage());
            return;
        }
        ReviseMyProfile(field(), content);
    }

    /**
     * The profile field this screen changes, and the message for an empty value.
     */
    protected String field() {
        return "nickname";
    }

    protected String emptyMessage() {
        return "请输入昵称";
    }

    /**
     * Keeps the accepted value in the cached profile.
     */
    protected void keep(UserInfo userInfo, String content) {
        userInfo.nickname = content;
    }

    /**
     * 修改我的信息（changeCenter）
     */
    private void ReviseMyProfile(String field, final String content) {
        PersonalHttpManager.get().getReviseMyDataResult(field, content).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<Object>("修改数据中...", false) {
                    @Override
                    public void onSuccess(Object bean) {
                        super.onSuccess(bean);
                        // The cached profile is updated only after the server accepts the change.
                        // MyProfileActivity and the mine tab reread it in onResume.
                        UserInfo userInfo = SpUtils.getUserInfo();
                        if (userInfo != null) {
                            keep(userInfo, content);
                            SpUtils.saveUserInfo(userInfo);
                        }
                        finish();
                    }
                });

    }

}

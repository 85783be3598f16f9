/*
 * Edits the user's ID card number. start() opens the screen with the current number, which
 * onCreate puts into the text field. The save button sends the field's text to the server under
 * the field name "identity_card". Only the success path updates the cached UserInfo to match and
 * closes the screen.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
 * description: 修改身份证
 */
public class ReviseIdCardActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.edIdCard)
    EditText edIdCard;


    /**
     * The value travels as the "cardId" extra. It may be null, which leaves the field empty.
     */
    public static void start(Context context, String cardId){
        context.startActivity(new Intent(context, ReviseIdCardActivity.class)
                .putExtra("cardId",cardId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String cardId = getIntent().getStringExtra("cardId");
        edIdCard.setText(cardId);
        title.setOnBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_revise_id_card;
    }


    @OnClick(R.id.btnSave)
    public void onViewClicked() {
        // Whatever the field holds, empty text included, is sent; no format check is done here.
        ReviseMyProfile("identity_card",edIdCard.getText().toString());

    }

    private void ReviseMyProfile(String field, final String content) {
        PersonalHttpManager.get().getReviseMyDataResult(field,content).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<Object>("修改数据中...",false) {
                    @Override
                    public void onSuccess(Object bean) {
                        super.onSuccess(bean);
                        // Only identity_card is overwritten before the object is saved back, so
                        // the other cached profile fields keep their values.
                        UserInfo userInfo = SpUtils.getUserInfo();
                            userInfo.identity_card = content;
                            SpUtils.saveUserInfo(userInfo);
                        finish();
                    }
                });

    }

}

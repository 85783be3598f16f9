/*
 * Shows the signed-in user's profile read from SpUtils and lets each row be edited. onResume
 * reloads the stored user every time, so edits saved by the rename and ID screens appear on
 * return. Address changes update the stored user and the screen directly, then send the ids to the
 * server. Avatar changes pick or take one picture, upload it and send the returned id, updating
 * the stored user on the way. The sesame-score row runs an authorization and shows the returned
 * code.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.dialog.SelectAddressDialog;
import cn.ralvefen.bangbang.electricbicycle.login.bean.AddressBean;
import cn.ralvefen.bangbang.electricbicycle.login.bean.UserInfo;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.PersonalHttpManager;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.dialog.MyDialog;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.result.AuthResult;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.result.UploadPicturesResult;
import cn.ralvefen.bangbang.electricbicycle.util.GlideUtil;
import cn.ralvefen.bangbang.electricbicycle.util.PayUtil;
import cn.ralvefen.bangbang.electricbicycle.util.SpUtils;
import cn.ralvefen.bangbang.electricbicycle.util.image.ImagePickerHelper;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;

import com.garnotia.myutils.LogPlus;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 个人资料 Activity
 */
public class MyProfileActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.imgUser)
    ImageView imgUser;
    @BindView(R.id.textAddress)
    TextView textAddress;
    @BindView(R.id.textIDCard)
    TextView textIDCard;
    @BindView(R.id.textRealName)
    TextView textRealName;
    @BindView(R.id.textName)
    TextView textName;
    @BindView(R.id.textPhone)
    TextView textPhone;
    @BindView(R.id.textSesameScore)
    TextView textSesameScore;
    /**
     * Request codes for the camera and album pickers; onActivityResult handles both the same way.
     */
    public static final int PHOTOGRAPH = 111,
            SELECT_FROM_ALBUM = 112;
    /**
     * Snapshot of the stored user from the latest onResume; the click handlers read it and the
     * avatar upload writes to it.
     */
    private UserInfo userInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_profile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setOnBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate refreshes the views after any edit screen
        // finishes.
        initDate();
    }

    /**
     * 初始化界面显示数据
     */
    private void initDate() {
        userInfo = SpUtils.getUserInfo();
        GlideUtil.setCirclePic(userInfo.headimgurl, imgUser);
        textPhone.setText(userInfo.mobile);
        textName.setText(userInfo.nickname);
        textIDCard.setText(userInfo.identity_card);//身份证
        textRealName.setText(userInfo.username);//姓名
        // A null district prints as empty, so the text then ends with a space after the city.
        textAddress.setText(userInfo.province_name + " " + userInfo.city_name + " " + (userInfo.district_name == null ? "" : userInfo.district_name));
    }


    @OnClick({R.id.sesameScore, R.id.userRealName, R.id.userName, R.id.userIdCard, R.id.userImg, R.id.userAddress})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sesameScore:
                getScore();
                break;
            case R.id.userRealName:
                // Each edit screen gets the current value from the snapshot, and the next onResume
                // picks up whatever that screen saved.
                ReviseRealNameActivity.start(getActivity(), userInfo.username);
                break;
            case R.id.userName:
                ReviseNameActivity.start(getActivity(), userInfo.nickname);
                break;
            case R.id.userIdCard:
                ReviseIdCardActivity.start(getActivity(), userInfo.identity_card);
                break;
            case R.id.userAddress:
                new SelectAddressDialog(MyProfileActivity.this).setOnSelectAddressListener(new SelectAddressDialog.OnSelectAddressListener() {
                    @Override
                    public void onSelect(AddressBean mProvinceBean, AddressBean mCityBean, AddressBean mCountryBean) {
                        // Works on a fresh copy from SpUtils that shadows the field; the field
                        // catches up at the next onResume.
                        UserInfo userInfo = SpUtils.getUserInfo();
                        userInfo.province = mProvinceBean.id;
                        userInfo.city = mCityBean.id;
                        userInfo.district = mCountryBean.id;
                        userInfo.province_name = mProvinceBean.name;
                        userInfo.city_name = mCityBean.name;
                        userInfo.district_name = mCountryBean.name;
                        // Saved locally before the server request is sent, and that request's
                        // outcome does not change what is stored.
                        SpUtils.saveUserInfo(userInfo);
                        // The ids are joined with '|'; province 11, city 1101 and district 110101
                        // give "11|1101|110101", which is sent as area_code.
                        String site = mProvinceBean.id + "|" + mCityBean.id + "|" + mCountryBean.id;
                        ReviseMyProfile("area_code", site);
                        textAddress.setText(mProvinceBean.name + " " + mCityBean.name + " " + (mCountryBean.name == null ? "" : mCountryBean.name));
                    }
                }).show();
                break;
            case R.id.userImg:
                phoneDialogShow();
                break;

        }
    }

    private void getScore() {
        // Runs the authorization on the io scheduler and handles the result map on the main
        // thread.
        PayUtil.auth(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleRxDataCallBack<Map<String, String>>("获取芝麻分授权中", false) {
                    @Override
                    public void onSuccess(Map<String, String> map) {
                        super.onSuccess(map);
                        // Wraps the raw result map so that the status, result code and auth code
                        // can be read by name.
                        AuthResult authResult = new AuthResult(map, true);
                        String resultStatus = authResult.getResultStatus();
                        // resultStatus 为"9000"且result_code 为"200"则代表授权成功
                        if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                            LogPlus.d("authCode received");
                            showOneToast("支付宝授权码=" + authResult.getAuthCode());
                        } else {
                            // 其他状态值则为授权失败
                            LogPlus.d("error=" + authResult.getResult());
                        }
                    }
                });
    }


    /**
     * 显示选择头像图片的Dialog
     */
    private void phoneDialogShow() {
        // Builds the avatar source dialog, and each option dismisses it after acting.
        final MyDialog dialog = MyDialog.beginDialog(getActivity(),
                R.layout.dialog_select_picture, 370, 750);
        TextView touxiang_dialog_photograph = dialog.findViewById(R.id.photograph);
        TextView touxiang_dialog_selectFromAlbum = dialog.findViewById(R.id.selectFromAlbum);
        TextView touxiang_dialog_cancel = dialog.findViewById(R.id.cancel);
        touxiang_dialog_photograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both paths limit the picker to one image and apply the avatar settings before
                // launching, so getSingleResult has a single item to take.
                ImagePicker.getInstance().setSelectLimit(1);
                ImagePickerHelper.forAvatar();
                ImagePickerHelper.takePhoto(getActivity(), PHOTOGRAPH);
                dialog.dismiss();
            }
        });
        touxiang_dialog_selectFromAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImagePicker.getInstance().setSelectLimit(1);
                ImagePickerHelper.forAvatar();
                ImagePickerHelper.selectPicture(getActivity(), SELECT_FROM_ALBUM);
                dialog.dismiss();
            }
        });

        touxiang_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * 修改我的信息（关键字和内容）
     */
    private void ReviseMyProfile(String key, String value) {
        // Sends one profile field as a key and value; the success callback adds nothing beyond the
        // base behaviour, so the caller must make any local change.
        PersonalHttpManager.get().getReviseMyDataResult(key, value)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<Object>("修改地址中...", false) {
                    @Override
                    public void onSuccess(Object objectBaseBean) {
                        super.onSuccess(objectBaseBean);
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the two picker request codes are handled, and nothing is sent when no item comes
        // back.
        if (requestCode == PHOTOGRAPH || requestCode == SELECT_FROM_ALBUM) {
            ImageItem singleResult = ImagePickerHelper.getSingleResult(data);
            if (singleResult != null) {

                PersonalHttpManager.get()
                        .getUploadPictures(singleResult.path)
                        .flatMap(new Function<UploadPicturesResult, ObservableSource<Object>>() {
                            @Override
                            public ObservableSource<Object> apply(UploadPicturesResult finalImg) throws Exception {
                                userInfo.headimgurl = finalImg.path;
                                SpUtils.saveUserInfo(userInfo);
                                return PersonalHttpManager.get().getReviseMyDataResult("headimgurl", finalImg.id);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new SimpleRxDataCallBack<Object>("修改头像中...", false) {
                            @Override
                            public void onSuccess(Object objectBaseBean) {
                                super.onSuccess(objectBaseBean);
                                // Redraws the avatar from the saved path only after both requests
                                // succeed.
                                GlideUtil.setCirclePic(userInfo.headimgurl, imgUser);
                            }
                        });
            }
        }
    }

}

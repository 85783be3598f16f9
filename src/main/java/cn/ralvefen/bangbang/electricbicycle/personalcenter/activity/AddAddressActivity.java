/*
 * Shows a form that creates an address or, when started with an AddressBean extra, edits that
 * address. onCreate reads the extra and prefills the fields through initDate. A region dialog
 * stores the chosen province, city and district beans and shows their names. The save button
 * validates the inputs, copies them into addressManageBean and hands that bean to editOrAdd, which
 * sends it and, on success, posts it on the event bus with code 6 for an add or 7 for an edit
 * before closing the screen.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.dialog.SelectAddressDialog;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.PersonalHttpManager;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.AddressBean;
import cn.ralvefen.bangbang.electricbicycle.util.evenbus.EventBusUtils;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AddAddressActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.edContacts)
    EditText edContacts;
    @BindView(R.id.edPhone)
    EditText edPhone;
    @BindView(R.id.edAddress)
    EditText edAddress;
    @BindView(R.id.edPostalCode)
    EditText edPostalCode;
    @BindView(R.id.imgDefaultSelection)
    CheckBox imgDefaultSelection;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.selectRegion)
    LinearLayout selectRegion;
    @BindView(R.id.btnSave)
    Button btnSave;

    /**
     * Holds the address from the addressBean extra, or null in add mode until the first save
     * creates one. The same object carries the form values to editOrAdd and is the payload of the
     * success event.
     */
    private AddressBean addressManageBean;//传递
    /**
     * These stay null until a region is picked in the dialog. While they are null, save leaves the
     * bean's province, city and area ids untouched: the loaded ids in edit mode, unset in add
     * mode.
     */
    private cn.ralvefen.bangbang.electricbicycle.login.bean.AddressBean selectProvince;
    private cn.ralvefen.bangbang.electricbicycle.login.bean.AddressBean selectCity;
    private cn.ralvefen.bangbang.electricbicycle.login.bean.AddressBean selectDistrict;

    private String userName;
    private String userPhone;
    private String userAddress;
    private String userPostalCode;
    private boolean defaultSelection = false;

    /**
     * Pass null to open in add mode. The bean travels as a Serializable extra and is read back
     * with getSerializableExtra in onCreate.
     */
    public static void start(Context context, AddressBean addressManageBean) {
        context.startActivity(new Intent(context, AddAddressActivity.class).putExtra("addressBean", addressManageBean));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addressManageBean = (AddressBean) getIntent().getSerializableExtra("addressBean");
        if (addressManageBean != null) {
            initDate();
            title.setTitle("编辑地址");
        }
        title.setOnBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initDate() {
        edContacts.setText(addressManageBean.name);
        edPhone.setText(addressManageBean.mobile);
        // Joins the names with commas, so province A, city B and area C show as "A,B,C". The
        // region fields are not set here, so the stored ids are kept unless the user picks again.
        tvAddress.setText(addressManageBean.province_name + "," + addressManageBean.city_name + "," + addressManageBean.area_name);
        edAddress.setText(addressManageBean.address);
        edPostalCode.setText(addressManageBean.post_code);
        imgDefaultSelection.setChecked(addressManageBean.is_default == 1 ? true : false);
    }


    @OnClick({R.id.selectRegion, R.id.btnSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.selectRegion:
                new SelectAddressDialog(AddAddressActivity.this).setOnSelectAddressListener(new SelectAddressDialog.OnSelectAddressListener() {
                    @Override
                    public void onSelect(cn.ralvefen.bangbang.electricbicycle.login.bean.AddressBean province, cn.ralvefen.bangbang.electricbicycle.login.bean.AddressBean city, cn.ralvefen.bangbang.electricbicycle.login.bean.AddressBean distract) {
                        selectProvince = province;
                        selectCity = city;
                        selectDistrict = distract;
                        // When the district has a null name, only "A,B" is shown. The district
                        // bean is still stored, and its id is sent on save.
                        tvAddress.setText(province.name + "," + city.name + (distract.name == null ? "" : "," + distract.name));
                    }
                }).show();
                break;
            case R.id.btnSave:
                // The fields are read fresh on each press. The checks stop at the first empty
                // value and show a toast, in the order contact, phone, region text, detail
                // address. The postal code may be empty.
                userName = edContacts.getText().toString();
                userPhone = edPhone.getText().toString();
                userAddress = edAddress.getText().toString();
                userPostalCode = edPostalCode.getText().toString();

                if (TextUtils.isEmpty(userName)) {
                    showOneToast("联系人不能为空");
                    return;
                }
                if (TextUtils.isEmpty(userPhone)) {
                    showOneToast("联系人电话不能为空");
                    return;
                }
                // Checks the displayed region text rather than the selected beans, so an edited
                // address passes with its loaded region even if no new pick was made.
                if (TextUtils.isEmpty(tvAddress.getText().toString())) {
                    showOneToast("请选择地址");
                    return;
                }
                if (TextUtils.isEmpty(userAddress)) {
                    showOneToast("请输入详细地址");
                    return;
                }
                String type = null;
                // A bean without an id was never saved (a refused add): it is added again.
                if (addressManageBean == null || addressManageBean.id == null) {
                    addressManageBean = new AddressBean();
                    type = "add";
                } else {
                    type = "edit";
                }
                addressManageBean.name = userName;
                addressManageBean.mobile = userPhone;
                addressManageBean.address = userAddress;
                addressManageBean.post_code = userPostalCode;
                addressManageBean.is_default = imgDefaultSelection.isChecked() ? 1 : 0;
                if (selectProvince != null) {
                    addressManageBean.province = selectProvince.id;
                }
                if (selectCity != null) {
                    addressManageBean.city = selectCity.id;
                }
                if (selectDistrict != null) {
                    addressManageBean.area = selectDistrict.id;
                }

                editOrAdd(type);
                break;
        }
    }

    /**
     * Sends the bean's fields in the order addOrEditAddress takes them, with the id null for an
     * add and is_default turned into a string. The request runs on the io scheduler and the result
     * arrives on the main thread. The subscription is dropped when the activity is destroyed, so
     * onSuccess cannot run on a destroyed screen.
     */
    private void editOrAdd(String type) {
        PersonalHttpManager.get().addOrEditAddress(type, addressManageBean.mobile, addressManageBean.name, addressManageBean.address,
                addressManageBean.province, addressManageBean.city, addressManageBean.area, addressManageBean.id, "" + addressManageBean.is_default, addressManageBean.post_code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(AddAddressActivity.this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<Object>("操作中...", false) {
                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                        showOneToast("保存成功");
                        // type is captured from the enclosing method. The posted bean is the one
                        // built locally, and nothing from the response object is written into it.
                        if (TextUtils.equals(type, "add")) {
                            EventBusUtils.sendEvent(new EventBusUtils.Event<AddressBean>(6, addressManageBean));
                        } else {
                            EventBusUtils.sendEvent(new EventBusUtils.Event<AddressBean>(7, addressManageBean));
                        }
                        finish();
                    }
                });
    }
}

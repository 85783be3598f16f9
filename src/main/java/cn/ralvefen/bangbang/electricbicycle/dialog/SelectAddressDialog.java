/*
 * Bottom-anchored dialog for picking a province, city and district from three linked wheel pickers
 * filled from the address service. Loading cascades: the constructor requests provinces, each
 * province reply selects the first province and requests its cities, and each city reply selects
 * the first city and requests that city's districts. Turning the province wheel restarts the
 * cascade from cities, while turning the city wheel reloads only districts. The three lists hold
 * the latest reply for each level and are indexed by the wheels' current positions, both in the
 * handlers and when confirm reports the chosen entries to OnSelectAddressListener.
 */
package cn.ralvefen.bangbang.electricbicycle.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.base.listener.MySimpleRxCallBack;
import cn.ralvefen.bangbang.electricbicycle.login.LoginHttpManager;
import cn.ralvefen.bangbang.electricbicycle.login.bean.AddressBean;
import cn.ralvefen.commonlibrary.utils.DialogUtil;

import com.aigestudio.wheelpicker.WheelPicker;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SelectAddressDialog extends Dialog {

    @BindView(R.id.btnCancel)
    Button btnCancel;
    @BindView(R.id.btnSure)
    Button btnSure;
    @BindView(R.id.wpProvince)
    WheelPicker wpProvince;
    @BindView(R.id.wpCity)
    WheelPicker wpCity;
    @BindView(R.id.wpDistrict)
    WheelPicker wpDistrict;

    /**
     * Each list runs parallel to its wheel: index i in the list is the entry shown at position i,
     * because each wheel is filled from the names in list order.
     */
    private List<AddressBean> provinceList;
    private List<AddressBean> cityList;
    private List<AddressBean> districtList;
    /**
     * Used for its waiting dialog, which is shown while each address request is in flight and
     * hidden on success or failure.
     */
    BaseActivity baseActivity;
    private OnSelectAddressListener onSelectAddressListener;

    public SelectAddressDialog(BaseActivity baseActivity) {
        super(baseActivity, R.style.CommonDialogStyle);
        this.baseActivity = baseActivity;
        setContentView(R.layout.dialog_address_select);
        // Binding needs the content view set above; it fills the @BindView fields and routes both
        // button clicks to onViewClicked.
        ButterKnife.bind(this);
        DialogUtil.setGravity(this, Gravity.BOTTOM);
        initView();
    }

    private void initView() {
        // Starts the province, city and district cascade.
        loadProvince();
        wpProvince.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // The position indexes provinceList directly, relying on the wheel having been
                // filled from that same list.
                AddressBean addressBean = provinceList.get(position);
                loadCity(addressBean.id);
            }
        });

        wpCity.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                AddressBean cityAddress = cityList.get(position);

                // A district request needs both parent ids, so the province id is read from the
                // province wheel's current position.
                AddressBean provinceAddress = provinceList.get(wpProvince.getCurrentItemPosition());
                loadDistrict(provinceAddress.id, cityAddress.id);
            }
        });

        wpDistrict.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                AddressBean districtAddress = districtList.get(position);
            }
        });
    }

    /**
     * 加载省
     */
    private void loadProvince() {
        baseActivity.showWaitingDialog("加载省份数据中...", false);
        LoginHttpManager.get()
                .getAddress("1", null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySimpleRxCallBack<List<AddressBean>>() {
                    @Override
                    public void onSuccess(List<AddressBean> addressList) {
                        super.onSuccess(addressList);
                        baseActivity.dismissWaitingDialog();
                        // The stored list is replaced wholesale; cityList and districtList are
                        // replaced the same way when their replies arrive.
                        provinceList = addressList;

                        List<String> data = new ArrayList<>();
                        for (AddressBean item : provinceList) {
                            data.add(item.name);
                        }
                        wpProvince.setData(data);
                        // Resetting to the first item keeps the wheel position in step with the
                        // index used for the city request below.
                        wpProvince.setSelectedItemPosition(0);

                        // Example: with provinces [A, B] the wheel shows A at position 0 and the
                        // cities of A are requested.
                        loadCity(provinceList.get(0).id);
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        super.onFailure(msg, e);
                        // On failure provinceList keeps its previous contents, so the wheel and
                        // the list still match.
                        baseActivity.dismissWaitingDialog();
                    }
                });
    }

    /**
     * 加载城市
     */
    private void loadCity(String provinceId) {
        baseActivity.showWaitingDialog("加载城市数据中...", false);
        LoginHttpManager.get()
                .getAddress("2", provinceId, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySimpleRxCallBack<List<AddressBean>>() {
                    @Override
                    public void onSuccess(List<AddressBean> addressList) {
                        super.onSuccess(addressList);
                        baseActivity.dismissWaitingDialog();
                        cityList = addressList;

                        List<String> data = new ArrayList<>();
                        for (AddressBean item : cityList) {
                            data.add(item.name);
                        }
                        wpCity.setData(data);
                        wpCity.setSelectedItemPosition(0);

                        // The province id is taken from the wheel's current position rather than
                        // 0, since this path also runs after the user turns the province wheel.
                        loadDistrict(provinceList.get(wpProvince.getCurrentItemPosition()).id, cityList.get(0).id);
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        super.onFailure(msg, e);
                        baseActivity.dismissWaitingDialog();
                    }
                });
    }

    /**
     * 加载地区
     */
    private void loadDistrict(String provinceId, String cityId) {
        baseActivity.showWaitingDialog("加载市区数据中...", false);
        LoginHttpManager.get()
                .getAddress("3", provinceId, cityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySimpleRxCallBack<List<AddressBean>>() {
                    @Override
                    public void onSuccess(List<AddressBean> addressList) {
                        super.onSuccess(addressList);
                        baseActivity.dismissWaitingDialog();
                        districtList = addressList;

                        // A null reply empties the district wheel, and the confirm handler then
                        // reports an empty AddressBean for the district.
                        if (districtList != null) {
                            List<String> data = new ArrayList<>();
                            for (AddressBean item : districtList) {
                                data.add(item.name);
                            }
                            wpDistrict.setData(data);
                            wpDistrict.setSelectedItemPosition(0);
                        } else {
                            wpDistrict.setData(new ArrayList<>());
                        }
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        super.onFailure(msg, e);
                        baseActivity.dismissWaitingDialog();
                    }
                });
    }

    @OnClick({R.id.btnCancel, R.id.btnSure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                dismiss();
                break;
            case R.id.btnSure:
                // With no listener set, confirm neither reports nor closes; only cancel closes the
                // dialog.
                if (onSelectAddressListener != null) {
                    onSelectAddressListener.onSelect(
                            provinceList.get(wpProvince.getCurrentItemPosition()),
                            cityList.get(wpCity.getCurrentItemPosition()),
                            districtList == null || districtList.isEmpty()
                                    ? new AddressBean() : districtList.get(wpDistrict.getCurrentItemPosition())
                    );

                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    public interface OnSelectAddressListener {
        void onSelect(AddressBean province, AddressBean city, AddressBean district);
    }

    /**
     * Returns this so construction, listener registration and show can be chained.
     */
    public SelectAddressDialog setOnSelectAddressListener(OnSelectAddressListener onSelectAddressListener) {
        this.onSelectAddressListener = onSelectAddressListener;

        return this;
    }
}

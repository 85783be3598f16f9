/*
 * Shows nearby shops on a map and in a list and returns the shop the user taps to the calling
 * screen. Setup follows the same permission, map and list path as StoreSelectionActivity, but here
 * a location fix only stores myLatLng, and the keyboard's search action only hides the keyboard.
 * Shop results arrive through the shared TestObServernotice instance: onCreate registers observer
 * and posts tag 411, and an update with tag 412 passes its data string to getcheckShopf. That
 * response replaces the list and the markers. onDestroy unregisters the observer.
 */
package cn.ralvefen.bangbang.electricbicycle.home.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.bangbang.electricbicycle.Http;
import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.home.adapter.StoreSelectionAdapter;
import cn.ralvefen.bangbang.electricbicycle.home.bean.ShopListBean;
import cn.ralvefen.bangbang.electricbicycle.util.PermissionUtils;
import cn.ralvefen.bangbang.electricbicycle.util.myobservers.Observer;
import cn.ralvefen.bangbang.electricbicycle.util.myobservers.TestObServernotice;
import cn.ralvefen.commonlibrary.okgo.rx.OkObserver;
import cn.ralvefen.commonlibrary.ui.widget.EmptyView;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.commonlibrary.utils.rv_tool.EmptyRecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.garnotia.myutils.LogPlus;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TwoStoreSelectionActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleBar mTitle;
    @BindView(R.id.map)
    MapView mMap;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.iv_del)
    ImageView mIvDel;
    private AMap aMap;
    private MyLocationStyle myLocationStyle;
    private UiSettings mUiSettings;
    /**
     * Set on each fix with errorCode 0 and null until then; getData needs it, getcheckShopf does
     * not.
     */
    private LatLng myLatLng;
    private StoreSelectionAdapter selectionAdapter;
    private int page=1;
    private int pagesize=100;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle.leftExit(this);

        // init runs from onSuccess if permission is granted later, or directly below if the check
        // returns true; on refusal the map and list stay unset.
        boolean checkPermisssion = PermissionUtils.checkPermisssion(this, new PermissionUtils.OnPeimissionCallBack() {
            @Override
            public void onSuccess(List<String> permissionList) {
                init(savedInstanceState);
            }

            @Override
            public void onFail(List<String> permissionList) {
                showOneToast("未获取权限,无法加载定位");
            }
        }, "打开定位失败，请到设置中开启权限", Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        if (checkPermisssion)
            init(savedInstanceState);

        // Registration happens after the permission check whether or not init ran, so observer can
        // fire while aMap and selectionAdapter are still null. It then posts tag 411 with zero, an
        // empty string and no bitmap, and this activity's own observer takes no action for that
        // tag.
        TestObServernotice.getInstance().addObserver(observer);
        TestObServernotice.getInstance().notifyObserver(411,0,"",null);

    }

    /**
     * The MapView must receive onCreate before initMap calls getMap on it.
     */
    private void init(Bundle savedInstanceState) {
        mMap.onCreate(savedInstanceState);
        initMap();
        initRecy();
    }


    private void initRecy() {
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        selectionAdapter = new StoreSelectionAdapter(this);
        // Returns the tapped item under "ShopBean" with RESULT_OK and closes the screen.
        selectionAdapter.setOnItemClickListener((group, holder, position) -> {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("ShopBean", selectionAdapter.getItem(position));
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();

        });
        mRecycler.setAdapter(selectionAdapter);
        EmptyRecyclerView.bind(mRecycler, mEmptyView).hindEmptyView();
        // The search action hides the soft keyboard and returns true to consume it; any other
        // action returns false for default handling.
        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {// 修改回车键功能
                String content = mEtSearch.getText().toString().trim();
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);//隐藏软键盘
                return true;
            }
            return false;
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                mIvDel.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Needs a location fix; it sends the address with page 1, page size 100 and the fix
     * coordinates, and it shows the waiting dialog until the request ends.
     */
    private void getData(String address) {
        if (myLatLng == null) {
            showOneToast("定位失败");
            return;
        }
        Http.get().shopList(address,page,pagesize,myLatLng.latitude,myLatLng.longitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> showWaitingDialog("请稍后", false))
                .doFinally(() -> dismissWaitingDialog())
                .subscribe(new OkObserver<ShopListBean>() {
                    @Override
                    public void onSuccess(ShopListBean response) {
                        selectionAdapter.setNewData(response.getData());
                        aMap.clear(true);
                        for (ShopListBean.DataBean data : response.getData()) {
                            setMarker(data);
                        }
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        showOneToast(msg);
                    }
                });
    }
    /**
     * Looks up shops by the address string alone, with no coordinates or paging, so it works
     * before any location fix. It runs on IO, delivers on the main thread and is disposed on
     * destroy. It shows no waiting dialog, and a failed request leaves the current list and
     * markers as they were.
     */
    private void getcheckShopf(String address) {
        Http.get().getcheckShop(address)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new OkObserver<ShopListBean>() {
                    @Override
                    public void onSuccess(ShopListBean response) {
                        selectionAdapter.setNewData(response.getData());
                        // Old markers are removed first, so the map holds exactly one marker per
                        // shop in this response.
                        aMap.clear(true);
                        for (ShopListBean.DataBean data : response.getData()) {
                            setMarker(data);
                        }
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                    }
                });
    }

    private void initMap() {
        if (aMap == null) {
            aMap = mMap.getMap();
        }
        mUiSettings = aMap.getUiSettings();
        //定位相关
        myLocationStyle = new MyLocationStyle();
        //定位间隔2秒
        myLocationStyle.interval(2000L);
        myLocationStyle.myLocationType(1);
        //显示我的位置蓝点
        myLocationStyle.showMyLocation(true);
        //不显示系统的圆
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        //设置圆形的边框粗细
        myLocationStyle.strokeWidth(0f);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));//设置默认缩放级别
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        // Only errorCode 0 updates myLatLng; no request follows, so the list stays as it is until
        // a tag 412 update arrives.
        aMap.setOnMyLocationChangeListener(location -> {
            if (location == null) {
                showOneToast("定位失败");
                return;
            }
            Bundle bundle = location.getExtras();
            if (bundle == null) {
                showOneToast("定位失败");
                return;
            }
            int errorCode = bundle.getInt("errorCode");
            String errorInfo = bundle.getString("errorInfo");
            LogPlus.d(errorCode + ",errorInfo=" + errorInfo);
            if (errorCode == 0) {
                myLatLng = new LatLng(location.getLatitude(), location.getLongitude()); //获取经纬度
            } else {
                showOneToast(errorInfo);
            }
        });
        // Starts the location updates; the listener is registered above first.
        aMap.setMyLocationEnabled(true); //可触发定位并显示当前位置
        // 设置缩放控件(+/-)是否显示
        mUiSettings.setZoomControlsEnabled(false);

    }

    @Override
    protected void onDestroy() {
        mMap.onDestroy();
        // Pairs with addObserver in onCreate; the map view is released first, then the observer is
        // removed before the activity tears down.
        TestObServernotice.getInstance().removeObserver(observer);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMap.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        mMap.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMap.onSaveInstanceState(outState);
    }

    /**
     * Adds one fixed, non-draggable marker at the shop's lat/lng, titled with its detailed address
     * and drawn with ic_dzguanli.
     */
    private void setMarker(ShopListBean.DataBean shop) {
        LatLng latLng = new LatLng(shop.getLat(), shop.getLng());
        MarkerOptions markOptions = new MarkerOptions();
        markOptions.position(latLng);
        markOptions.title(shop.getAddressdetail());
        markOptions.draggable(false);
        markOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_dzguanli)));
        markOptions.setFlat(false);//marker是否随着地图旋转的
        aMap.addMarker(markOptions);

    }


    @OnClick(R.id.iv_del)
    public void onClick() {
        mEtSearch.getText().clear();

    }
    /**
     * Only tag 412 is handled, and only after init has set both selectionAdapter and aMap; when
     * permission was refused the update does nothing. The data string becomes the address sent to
     * getcheckShopf.
     */
    Observer observer = new Observer() {
        @Override
        public void update(int tag, int stag, String data, Bitmap bitmap) {
            switch (tag) {
                case 412:
                    if (selectionAdapter != null && aMap != null)
                        getcheckShopf(data);
                    break;
            }

        }
    };
    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_selection;
    }

}

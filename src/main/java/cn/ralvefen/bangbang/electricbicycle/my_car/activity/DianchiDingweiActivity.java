/*
 * Shows where a battery is on an AMap map. start packs the coordinates into two double extras.
 * onCreate reads them back, readies the MapView, adds one marker and points the camera at it. The
 * battery point and the map set up in onCreate are kept as fields and reused by the button
 * handler. The lifecycle overrides pass each Activity step on to the MapView.
 */
package cn.ralvefen.bangbang.electricbicycle.my_car.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;

/**
 * 电池定位: the battery's position (extras "lat"/"lng", from MyBatteryDetailsActivity) as a marker
 * on the map, with the camera on it. btnGps moves the camera back to the battery.
 */
public class DianchiDingweiActivity extends BaseActivity {

    /**
     * Zoom level the camera uses on the battery.
     */
    private static final float ZOOM = 16f;

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.btnGps)
    Button btnGps;
    @BindView(R.id.map)
    MapView mMap;

    /**
     * Taken from mMap in onCreate and null before that, so moveToBattery only works once onCreate
     * has run.
     */
    private AMap aMap;
    private LatLng batteryLatLng;

    /**
     * lat/lng: 电池经纬度.
     */
    public static void start(Context context, double lat, double lng) {
        Intent intent = new Intent(context, DianchiDingweiActivity.class);
        // Stored as double, so it must be read back with getDoubleExtra; a float or string under
        // the same key would come back as the default.
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dianchi_dingwei;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setOnBackClick(v -> finish());
        // A missing extra falls back to 0, so a bad start puts the marker at latitude 0, longitude
        // 0.
        batteryLatLng = new LatLng(getIntent().getDoubleExtra("lat", 0), getIntent().getDoubleExtra("lng", 0));

        // MapView needs its own onCreate before getMap.
        mMap.onCreate(savedInstanceState);
        aMap = mMap.getMap();
        aMap.addMarker(new MarkerOptions().position(batteryLatLng).title("电池位置"));
        moveToBattery();
    }

    /**
     * 回到电池位置.
     */
    @OnClick(R.id.btnGps)
    public void onViewClicked() {
        moveToBattery();
    }

    private void moveToBattery() {
        // moveCamera jumps without animation and always sets zoom 16, so a zoom the user picked is
        // lost after each tap on btnGps.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(batteryLatLng, ZOOM));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // AMap's MapView needs these calls; without them the map does not resume drawing or save
        // its state.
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

    @Override
    protected void onDestroy() {
        // The MapView is destroyed before super.onDestroy.
        mMap.onDestroy();
        super.onDestroy();
    }
}

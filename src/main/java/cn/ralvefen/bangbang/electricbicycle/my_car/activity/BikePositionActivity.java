package cn.ralvefen.bangbang.electricbicycle.my_car.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;

/**
 * 车辆位置: the bike's position (extras "lat"/"lng", from BikeDetailActivity's address row) as a
 * marker on the map, with the camera on it.
 * <p>
 * There is no BikePositionActivity_ViewBinding, so the views are looked up with findViewById.
 */
public class BikePositionActivity extends BaseActivity {

    /**
     * Zoom level the camera uses on the bike.
     */
    private static final float ZOOM = 16f;

    TitleView title;
    MapView mMap;

    /**
     * lat/lng: 车辆经纬度.
     */
    public static void start(Context context, double lat, double lng) {
        Intent intent = new Intent(context, BikePositionActivity.class);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bike_position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = findViewById(R.id.title);
        mMap = findViewById(R.id.map);
        title.setOnBackClick(v -> finish());

        LatLng bikeLatLng = new LatLng(getIntent().getDoubleExtra("lat", 0), getIntent().getDoubleExtra("lng", 0));
        // MapView needs its own onCreate before getMap.
        mMap.onCreate(savedInstanceState);
        AMap aMap = mMap.getMap();
        aMap.addMarker(new MarkerOptions().position(bikeLatLng).title("车辆位置"));
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(bikeLatLng, ZOOM));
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

    @Override
    protected void onDestroy() {
        // The MapView is destroyed before super.onDestroy.
        mMap.onDestroy();
        super.onDestroy();
    }
}

package cn.ralvefen.bangbang.electricbicycle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.util.SystemUtil;
import cn.ralvefen.commonlibrary.utils.DialogUtil;

/**
 * Bottom sheet listing the map apps installed on the device (Amap, Baidu, Tencent); choosing one
 * starts route planning to the given place. When none is installed it says so instead.
 * Coordinates are GCJ-02 (the system the app's Amap views use).
 */
public class OpenNavigationDialog extends Dialog {

    private static final String PKG_GAODE = "com.autonavi.minimap";
    private static final String PKG_BAIDU = "com.baidu.BaiduMap";
    private static final String PKG_TENCENT = "com.tencent.map";

    private final double lat;
    private final double lng;
    private final String name;

    /**
     * @param lat  destination latitude (GCJ-02)
     * @param lng  destination longitude (GCJ-02)
     * @param name destination name shown by the map app
     */
    public OpenNavigationDialog(Context context, double lat, double lng, String name) {
        super(context, R.style.CommonDialogStyle);
        this.lat = lat;
        this.lng = lng;
        this.name = name == null ? "" : name;
        setContentView(R.layout.dialog_open_navigation);
        DialogUtil.setGravity(this, Gravity.BOTTOM);
        DialogUtil.adjustDialogLayout(this, true, false);
        initView(context);
    }

    private void initView(Context context) {
        TextView tvGaode = findViewById(R.id.tvNaviGaode);
        TextView tvBaidu = findViewById(R.id.tvNaviBaidu);
        TextView tvTencent = findViewById(R.id.tvNaviTencent);
        TextView tvNoMap = findViewById(R.id.tvNaviNoMap);

        boolean hasGaode = SystemUtil.checkMapAppsIsExist(context, PKG_GAODE);
        boolean hasBaidu = SystemUtil.checkMapAppsIsExist(context, PKG_BAIDU);
        boolean hasTencent = SystemUtil.checkMapAppsIsExist(context, PKG_TENCENT);
        tvGaode.setVisibility(hasGaode ? View.VISIBLE : View.GONE);
        tvBaidu.setVisibility(hasBaidu ? View.VISIBLE : View.GONE);
        tvTencent.setVisibility(hasTencent ? View.VISIBLE : View.GONE);
        tvNoMap.setVisibility(hasGaode || hasBaidu || hasTencent ? View.GONE : View.VISIBLE);

        tvGaode.setOnClickListener(v -> {
            SystemUtil.openGaoDeMap(getContext(), lat, lng, name);
            dismiss();
        });
        tvBaidu.setOnClickListener(v -> {
            // Baidu reads bd09 coordinates by default, so the GCJ-02 point is converted first.
            double[] bd = gcj02ToBd09(lat, lng);
            SystemUtil.openBaiduMap(getContext(), bd[0], bd[1], name);
            dismiss();
        });
        tvTencent.setOnClickListener(v -> {
            SystemUtil.openTencent(getContext(), lat, lng, name);
            dismiss();
        });
        findViewById(R.id.tvNaviCancel).setOnClickListener(v -> dismiss());
    }

    /** Converts a GCJ-02 point to Baidu's bd09ll; returns {lat, lng}. */
    private static double[] gcj02ToBd09(double lat, double lng) {
        double xPi = Math.PI * 3000.0 / 180.0;
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * xPi);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * xPi);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }
}

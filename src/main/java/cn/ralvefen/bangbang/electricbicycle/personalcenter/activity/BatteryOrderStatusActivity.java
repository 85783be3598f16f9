/*
 * Shows a read-only list of goods passed in through the launching intent: onCreate reads the
 * parcelable list under "goodsBeans", and initRecy hands it to a ConfirmOrderAdapter inside a
 * vertical RecyclerView. The static start helper bundles a goods list, an amount and an id, and
 * starts ConfirmOrderActivity2 with them.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.home.activity.ConfirmOrderActivity2;
import cn.ralvefen.bangbang.electricbicycle.home.adapter.ConfirmOrderAdapter;
import cn.ralvefen.bangbang.electricbicycle.home.bean.GoodsBean;

import java.util.ArrayList;

public class BatteryOrderStatusActivity extends BaseActivity {
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    private ConfirmOrderAdapter orderAdapter;
    private ArrayList<GoodsBean> goodsBeans;

    public static void start(Context context, ArrayList<GoodsBean> goodsBeans, String amount, String ggid) {
        Intent intent = new Intent(context, ConfirmOrderActivity2.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("goodsBeans", goodsBeans);
        bundle.putString("totalPrice", amount);
        bundle.putString("ggid", ggid);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_battery_order_status;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initRecy dereferences mRecycler, so it must run after super.onCreate; if the extra is
        // absent, goodsBeans is null and setNewData is passed null.
        goodsBeans = getIntent().getParcelableArrayListExtra("goodsBeans");
        initRecy();
    }

    private void initRecy() {
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        orderAdapter = new ConfirmOrderAdapter(this);
        // Turned off so the RecyclerView does not dispatch nested scroll events to its parent.
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setAdapter(orderAdapter);
        orderAdapter.setNewData(goodsBeans);
    }
}

/*
 * Shows a fixed list of three order kinds and opens the matching order screen when one is tapped.
 * initDate fills mMyOrderBeans, the list is handed to the adapter, and the click listener maps the
 * tapped position to an activity. Positions 0, 1 and 2 line up with the three entries in the order
 * they are added, so the list and the switch must change together.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.adapter.MyOrderAdater;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.Initialization.MyOrderBean;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.utils.rv_tool.RecyclerViewUtil;

import com.garnotia.adaptscreen.AdaptScreenEx;

import java.util.ArrayList;

/**
 * 我的订单：按订单种类列出入口（电动车订单、电池订单、商城订单），点击进入对应的订单列表。
 */
public class MyOrderActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private MyOrderAdater mMyOrderAdater = new MyOrderAdater();
    /**
     * Kept as a field so initDate can clear and refill it; this is the list passed to setNewData.
     */
    private ArrayList<MyOrderBean> mMyOrderBeans = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setOnBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Fills mMyOrderBeans before it is handed to the adapter below.
        initDate();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Adds 16 pt of spacing between entries, converted to pixels for the current screen.
        RecyclerViewUtil.addSpace(recyclerView, layoutManager, AdaptScreenEx.pt2Px(16.0F));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mMyOrderAdater);
        // By this point initDate has already put the three entries into the list.
        mMyOrderAdater.setNewData(mMyOrderBeans);
        mMyOrderAdater.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                // Positions follow the order of entries added in initDate. Reordering there means
                // changing these cases too.
                switch (position) {
                    // A position outside 0 to 2 matches no case and opens nothing.
                    case 0:
                        //电动车订单（全部平台订单，不带消息 id）
                        startActivity(ElectricVehicleActivity.class);
                        break;
                    case 1:
                        //电池订单
                        startActivity(MyBatteryOrderActivity.class);
                        break;
                    case 2:
                        //商城订单
                        startActivity(ShoppingMallActivity.class);
                        break;
                }
            }
        });
    }

    /**
     * Three fixed entries; their order fixes the list positions used by the click listener.
     */
    private void initDate() {
        // Clearing first keeps the list at exactly three entries if initDate runs again.
        mMyOrderBeans.clear();
        // Each entry's first argument equals its list position: 0, 1, 2.
        mMyOrderBeans.add(new MyOrderBean(0, "电动车订单"));
        mMyOrderBeans.add(new MyOrderBean(1, "电池订单"));
        mMyOrderBeans.add(new MyOrderBean(2, "商城订单"));
    }
}

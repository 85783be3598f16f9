/*
 * Binds platform order rows: order number, status name, goods image, name, optional spec, unit
 * price, item count and order total. Rows with status 3 show a confirm button. Tapping it posts an
 * EventBus event with code 4 and the row's current adapter position. Whatever subscribes to that
 * event handles the action, so the adapter keeps no callback of its own.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.PlatformOrderBean;
import cn.ralvefen.bangbang.electricbicycle.util.GlideUtil;
import cn.ralvefen.bangbang.electricbicycle.util.SystemUtil;
import cn.ralvefen.bangbang.electricbicycle.util.evenbus.EventBusUtils;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;

public class ElectricVehicleAdapter extends BaseRecyclerAdapter<PlatformOrderBean> {

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        PlatformOrderBean item = getItem(position);
        Button btn = holder.getView(R.id.sureLiftCar);
        ImageView img = holder.getView(R.id.commodityImg);
        holder.setText(R.id.orderID, "订单编号：" + item.order_no);
        holder.setText(R.id.orderState, item.status_name);
        // Only status 3 shows the button. Every other status hides it, so recycled rows do not
        // keep it.
        if (item.status == 3) {
            btn.setVisibility(View.VISIBLE);
        } else {
            btn.setVisibility(View.GONE);
        }
        GlideUtil.setPic(item.img, img);
        holder.setText(R.id.commodityName, item.goods_name);
        TextView commoditygg = holder.getView(R.id.commoditygg);
        // Appending an empty string gives the text "null" when spec_name is null. The emptiness
        // check below hides the view in that case.
        holder.setText(R.id.commoditygg, item.spec_name + "");
        if (TextUtils.isEmpty(item.spec_name)) {
            commoditygg.setVisibility(View.GONE);
        } else {
            commoditygg.setVisibility(View.VISIBLE);
        }
        // Both prices use formatNumber with 2. The total comes from total_price in the data, not
        // from price times num. For example, num 2 gives "共2件商品", a non-breaking space, then "合计￥"
        // and the formatted total_price.
        holder.setText(R.id.commodityPrice, SystemUtil.formatNumber(item.price, 2));
        holder.setText(R.id.commodityCount, "x" + item.num);
        holder.setText(R.id.orderTotal, "共" + item.num + "件商品\u00a0 合计￥" + SystemUtil.formatNumber(item.total_price, 2));

    }

    @Override
    public CommonHolder onCreateViewHolder(ViewGroup container, int viewType) {
        CommonHolder holder = super.onCreateViewHolder(container, viewType);
        // The listener is attached once per holder, not on each bind. The position is read at tap
        // time, so it matches the holder's current row.
        holder.getView(R.id.sureLiftCar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subscribers recognise this action by event code 4. The payload is the adapter
                // position.
                EventBusUtils.sendEvent(new EventBusUtils.Event<>(4, holder.getAdapterPosition()));
            }
        });
        return holder;
    }


    @Override
    public int getItemLayoutId(int position) {
        return R.layout.adapter_electric_vehicle;
    }


}

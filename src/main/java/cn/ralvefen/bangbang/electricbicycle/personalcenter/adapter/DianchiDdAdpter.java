/*
 * Lists battery orders, showing the order number, goods name, deposit, image and a status label.
 * The pick-up button is shown only on rows waiting for pick-up. Taps on that button go to the
 * listener set through setOnItemTihuoClickListener, which receives the clicked view and the row
 * position captured when the row was bound.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.DIanchiDdBean;
import cn.ralvefen.bangbang.electricbicycle.util.GlideUtil;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;

public class DianchiDdAdpter extends BaseRecyclerAdapter<DIanchiDdBean> {
    private Context context;
    public DianchiDdAdpter(Context c) {
        context = c;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        final DIanchiDdBean item = getItem(position);
        holder.setText(R.id.ddhaoName, "订单号：" + item.order_no);
        holder.setText(R.id.tv_goods_name, item.goods_name);
        holder.setText(R.id.tv_price, item.deposit);
        ImageView jia_jian_img = holder.itemView.findViewById(R.id.jia_jian_img);
        TextView tihuote = holder.itemView.findViewById(R.id.tihuote);
        final TextView ztName = holder.itemView.findViewById(R.id.ztName);
        // A new click listener is attached on every bind. The listener field is read when the
        // button is tapped, not when the row is bound.
        tihuote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(view, position);
            }
        });
        // Hidden by default and shown only for status 3, so a recycled row from a status 3 order
        // does not keep the button.
        tihuote.setVisibility(View.GONE);
        // Status codes map to labels: 1 awaiting payment, 2 delivering, 3 awaiting pick-up, 4
        // picked up, 6 activated, 7 returning, 8 returned, 9 return failed, -1 refunded. Any other
        // code sets no label.
        if (item.status == 2) {
            ztName.setText("配送中");
        } else if (item.status == 3) {
            ztName.setText("待提货");
            tihuote.setVisibility(View.VISIBLE);
        } else if (item.status == 4) {
            ztName.setText("已提货");
        } else if (item.status == 9) {
            ztName.setText("归还失败");
        } else if (item.status == -1) {
            ztName.setText("已退款");
        } else if (item.status == 1) {
            ztName.setText("待付款");
        } else if (item.status == 7) {
            ztName.setText("归还中");
        } else if (item.status == 8) {
            ztName.setText("归还成功");
        } else if (item.status == 6) {
            ztName.setText("已激活");
        }
        GlideUtil.setPic(item.img, holder.getView(R.id.img));
    }

    /**
     * Null until setOnItemTihuoClickListener is called. It is read inside the pick-up click
     * handler.
     */
    private DianchiDdAdpter.OnItemClickListener mOnItemClickListener;

    public void setOnItemTihuoClickListener(DianchiDdAdpter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * Called when the pick-up button of an item has been clicked.
         *
         * @param view     The clicked view.
         * @param position The position of the item in the adapter.
         */
        void onItemClick(View view, int position);
    }

    @Override
    public int getItemLayoutId(int position) {
        return R.layout.item_dianchidd;
    }
}

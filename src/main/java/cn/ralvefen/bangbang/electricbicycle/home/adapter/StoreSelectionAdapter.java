/*
 * Binds store rows with a name, a phone number and a formatted delivery address, and turns a tap
 * on the phone number into the system dialer with that number filled in.
 */
package cn.ralvefen.bangbang.electricbicycle.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.home.bean.ShopListBean;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;

/**
 * <p>
 * 门店选择
 */
public class StoreSelectionAdapter extends BaseRecyclerAdapter<ShopListBean.DataBean> {

    private Context context;

    public StoreSelectionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        final ShopListBean.DataBean bean = getItem(position);
        holder.setText(R.id.tv_store, bean.getShop_name());
        holder.setText(R.id.tv_storenum,bean.getPhone());
        holder.setText(R.id.tv_address, context.getString(R.string.delivery_address, bean.getAddressdetail()));
        // This is the same view that holder.setText just filled for R.id.tv_storenum; its listener
        // is replaced on each bind and captures this row's bean.
        TextView tv_phone=holder.itemView.findViewById(R.id.tv_storenum);
        tv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String str=bean.getPhone();
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call, so no call permission is needed.
                Intent telIntent = new Intent(
                        Intent.ACTION_DIAL, Uri.parse("tel:"
                        + str));
                // FLAG_ACTIVITY_NEW_TASK lets the start succeed when the holder's context is not
                // an Activity.
                telIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                holder.getContext().startActivity(telIntent);
            }
        });
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_store_selection;
    }
}

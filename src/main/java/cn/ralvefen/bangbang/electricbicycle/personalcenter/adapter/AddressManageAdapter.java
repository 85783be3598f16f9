/*
 * Lists delivery addresses, with name, phone, address and a default-marker icon on each row. Taps
 * on three controls of a row go to one listener. Click handlers are attached once per holder, when
 * it is created, and only if a listener has already been set. Each tap reads the holder's current
 * adapter position and passes one of three type constants, so a single callback can tell the
 * controls apart.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.AddressBean;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;

import java.util.List;

/**
 * 收货地址管理适配器
 */

public class AddressManageAdapter extends BaseRecyclerAdapter<AddressBean> {

    /**
     * One callback serves all three row controls. Rows whose holders were created while this was
     * null get no handlers.
     */
    private OnItemClickListener mOnItemClickListener;

    /**
     * Type codes sent as the third argument of onItemClick: 1 for the default toggle, 2 for
     * modify, 3 for delete.
     */
    public static final int defaultSelection = 1;
    public static final int btnModify = 2;
    public static final int btnDelete = 3;


    /**
     * Forces a full redraw after the base class replaces the data. appendData below does the same
     * after adding rows.
     */
    @Override
    public void setNewData(List<? extends AddressBean> datas) {
        super.setNewData(datas);
        notifyDataSetChanged();
    }

    @Override
    public void appendData(List<? extends AddressBean> datas) {
        super.appendData(datas);
        notifyDataSetChanged();
    }

    @Override
    public CommonHolder onCreateViewHolder(ViewGroup container, int viewType) {
        CommonHolder holder = super.onCreateViewHolder(container, viewType);
        if (mOnItemClickListener != null) {
            holder.getView(R.id.defaultSelection).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at creation, because
                    // a holder is reused for different rows.
                    int position = holder.getAdapterPosition();
                    mOnItemClickListener.onItemClick(holder.getView(R.id.defaultSelection), position, defaultSelection);
                }
            });

            holder.getView(R.id.btnModify).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    mOnItemClickListener.onItemClick(holder.getView(R.id.btnModify), position, btnModify);
                }
            });

            holder.getView(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    mOnItemClickListener.onItemClick(holder.getView(R.id.btnDelete), position, btnDelete);
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        AddressBean item = getItem(position);
        holder.setText(R.id.userName, item.name);
        holder.setText(R.id.userPhone, item.mobile);
        holder.setText(R.id.userAddress, item.address);
        ImageView imageView = holder.getView(R.id.defaultSelection);
        // Only is_default equal to 1 shows ic_dzhi1. Any other value, including 0, shows ic_dzhi2,
        // so recycled rows always get the right icon.
        if (item.is_default == 1) {
            imageView.setImageResource(R.mipmap.ic_dzhi1);
        } else {
            imageView.setImageResource(R.mipmap.ic_dzhi2);
        }
    }

    @Override
    public int getItemLayoutId(int position) {
        return R.layout.adapter_address_manage;
    }

    /**
     * Must be called before the list creates its holders, or the click handlers are never
     * attached.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {

        /**
         * view is the tapped control, position is the holder's adapter position at tap time, and
         * type is one of the three constants above.
         */
        void onItemClick(View view, int position, int type);
    }


}

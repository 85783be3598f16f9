/*
 * Lists bank cards by bank name and card number. The edit button's listener is attached once per
 * holder when it is created. When pressed, it looks up the row's current position and hands the
 * button and that position to OnEditClickListener, which must be set before any edit button is
 * pressed.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.adapter;

import android.view.View;
import android.view.ViewGroup;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.MyBankCardBean;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;

public class MyBankCardAdapter extends BaseRecyclerAdapter<MyBankCardBean> {

    private OnEditClickListener mOnItemClickListener;

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_my_bank_card;
    }


    @Override
    public BaseRecyclerAdapter.CommonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerAdapter.CommonHolder holder = super.onCreateViewHolder(parent, viewType);
        // Attaching here rather than in onBindViewHolder avoids re-registering on every bind; the
        // position is resolved at click time so a recycled holder reports its current row.
        holder.getView(R.id.editBankCard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the item is being
                // removed; the value is passed on unchanged.
                int position = holder.getAdapterPosition();
                mOnItemClickListener.onEditClick(holder.getView(R.id.editBankCard), position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        // Only the name and number are bound; the edit button needs nothing per row because its
        // position comes from the holder.
        MyBankCardBean bankCardBean = getItem(position);
        holder.setText(R.id.bankName, bankCardBean.bank_name);
        holder.setText(R.id.BankCardNumber, bankCardBean.bank_no);
    }

    public interface OnEditClickListener {
        void onEditClick(View view, int position);
    }

    public void setOnEditClickListener(OnEditClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}

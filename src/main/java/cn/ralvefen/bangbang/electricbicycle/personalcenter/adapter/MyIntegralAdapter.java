/*
 * Lists exchange offers, each showing a blb_num count and an integral cost. Every holder gets one
 * listener on its exchange button when it is created. That listener reads the holder's layout
 * position at click time and hands the button and position to OnItemClickListener, which must be
 * set before any exchange button is pressed.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.adapter;

import android.view.View;
import android.view.ViewGroup;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.MyIntegralBean;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;

//我的积分页面列表
public class MyIntegralAdapter extends BaseRecyclerAdapter<MyIntegralBean.DataBean> {

    private OnItemClickListener mOnItemClickListener;

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_my_integral;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        MyIntegralBean.DataBean bean = getItem(position);
        // Suffixes are appended directly to the numbers, e.g. blb_num 10 becomes "10个水滴" and
        // integral 200 becomes "200积分".
        holder.setText(R.id.commodity, bean.blb_num+"个水滴");
        holder.setText(R.id.commodityPrice, bean.integral+"积分");
    }

//    设置接口
    public interface OnItemClickListener {
        /**
         * Receives the exchange button and the row position.
         */
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public BaseRecyclerAdapter.CommonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerAdapter.CommonHolder holder = super.onCreateViewHolder(parent, viewType);
        // Registered once per holder rather than on every bind; the position is read when clicked,
        // not captured here.
        holder.getView(R.id.exchange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The layout position is the row as currently drawn, which can differ from the
                // adapter position while updates are still pending.
                int position=holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(holder.getView(R.id.exchange),position);
            }
        });
        return holder;
    }
}

/*
 * Binds one unlock record: the unlocker's name, phone and unlock time. The time is ctime in
 * seconds, converted to milliseconds and formatted as "yyyy.MM.dd HH:mm" in the device's default
 * time zone.
 */
package cn.ralvefen.bangbang.electricbicycle.my_car.adapter;

import android.content.Context;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.my_car.bean.UnlockingBean;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class UnlockingAdapter2 extends BaseRecyclerAdapter<UnlockingBean.DataBean.ListBean> {
    private Context context;
    /**
     * One formatter per adapter, used only from onBindViewHolder on the UI thread.
     */
    private SimpleDateFormat format;

    public UnlockingAdapter2(Context context) {
        this.context = context;
        format = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CANADA);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_unlocking2;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        UnlockingBean.DataBean.ListBean bean = getItem(position);
        holder.setText(R.id.tvName, "开锁人：" + bean.getUsername());
        holder.setText(R.id.tvPhone, "开锁人手机号：" + bean.getMobile());
        // Because 1000L is a long, the multiplication is done in long, so a seconds value like
        // 1700000000 becomes 1700000000000 ms without int overflow.
        holder.setText(R.id.tvOpenTimeDetail, "开锁时间：" + format.format(bean.getCtime() * 1000L));
    }
}

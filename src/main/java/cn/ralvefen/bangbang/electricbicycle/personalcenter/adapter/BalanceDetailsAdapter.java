/*
 * Binds balance ledger rows: a description, a signed amount, a time formatted as yyyy-MM-dd HH:mm,
 * and a failure-reason line that only type 6 rows show.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.MyBalanceDetailBean;
import cn.ralvefen.bangbang.electricbicycle.util.SystemUtil;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;

public class BalanceDetailsAdapter extends BaseRecyclerAdapter<MyBalanceDetailBean> {

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        MyBalanceDetailBean item = getItem(position);
        holder.setText(R.id.matterName, item.type_desc);
        // Type 6 rows get the prefixed remark. Every other type gets an empty string, so a
        // recycled row does not keep an old reason.
        holder.setText(R.id.matterError, item.type == 6 ? "失败原因：" + item.remark : "");
        TextView text = holder.getText(R.id.matterIntegral);
        // The sign is set first and the amount is appended. For example, op_type "dec" gives "-"
        // followed by getStandNumber's text. Any other op_type, including null, gives "+".
        text.setText(TextUtils.equals("dec", item.op_type) ? "-" : "+");
        text.append(SystemUtil.getStandNumber(item.money));
        holder.setText(R.id.matterDate, SystemUtil.formatData(item.ctime, "yyyy-MM-dd HH:mm"));
    }

    @Override
    public int getItemLayoutId(int position) {
        return R.layout.adapter_balance_details;
    }
}

/*
 * A BaseAdapter for a ListView-style store list, where each row shows the store's name, phone and
 * pickup address taken from the list given at construction.
 */
package cn.ralvefen.bangbang.electricbicycle.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.home.bean.ShopListBean;

import java.util.List;

/***
 *
 * 选择门店相关
 */
public class SampleAdapter extends BaseAdapter {
    /**
     * The caller's list is held by reference, so changes made to it show after
     * notifyDataSetChanged.
     */
    private List<ShopListBean.DataBean> mDataSet;
    private Context context;

    public SampleAdapter(Context context,List<ShopListBean.DataBean> mDataSet) {
        super();
        this.mDataSet = mDataSet;
        this.context=context;
    }

    @Override
    public int getCount() {
        return mDataSet.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Returns the position itself rather than the store bean, so a caller that needs the bean
        // must index mDataSet.
        return arg0;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    public void cleckAll(int paynum){
        for (int i = 0; i < mDataSet.size(); i++) {
            }
        notifyDataSetChanged();
    }
    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {

        // A new row view is inflated on every call, and the passed-in arg1 is not reused.
        View inflateDecorView = View.inflate(context, R.layout.item_store_selection,null);

        TextView storeName = inflateDecorView.findViewById(R.id.tv_store);
        TextView storeNum = inflateDecorView.findViewById(R.id.tv_storenum);
        TextView storeaddress = inflateDecorView.findViewById(R.id.tv_address);

        storeName.setText(mDataSet.get(arg0).getShop_name());
        storeNum.setText(mDataSet.get(arg0).getPhone());
        // The pickup-address prefix is a literal here, while StoreSelectionAdapter formats the
        // address through a string resource.
        storeaddress.setText("提货地址："+mDataSet.get(arg0).getAddressdetail());

        return inflateDecorView;
    }

}

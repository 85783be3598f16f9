/*
 * Feeds an expandable list of shop orders: each group is one ShoppingOrderBean, and its children
 * are that order's goods_info entries. Data arrives through setData or appendData, which both
 * refresh the list. getGroupView shows the order number and status, and getChildView shows one
 * product. On the last product only, it also shows a footer with the goods count and order total.
 * Tapping a group or any product opens ShoppingOrderDetailActivity for that order's order_no, and
 * the confirm button sends an EventBus event carrying the group position.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.ShoppingOrderDetailActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.ShoppingOrderBean;
import cn.ralvefen.bangbang.electricbicycle.util.LgqLogutil;
import cn.ralvefen.bangbang.electricbicycle.util.SystemUtil;
import cn.ralvefen.bangbang.electricbicycle.util.evenbus.EventBusUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * <p>
 * 描    述：商城订单adapter
 * </p>
 */
public class ShoppingMallAdapter extends BaseExpandableListAdapter {
    /**
     * Holds the orders behind every group. The field is public, and getShoppingMallBeans returns
     * this same list, so a receiver of the confirm event can resolve its group position against
     * it.
     */
    public List<ShoppingOrderBean> shoppingMallBeans = new ArrayList<>();
    private Context context;

    public ShoppingMallAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list reference with the caller's list instead of copying it, so later
     * appendData calls add into that same list object.
     */
    public void setData(List<ShoppingOrderBean> data) {
        this.shoppingMallBeans = data;
        notifyDataSetChanged();
    }

    /**
     * Null or empty input is ignored and triggers no refresh. Otherwise the new orders go after
     * the current ones, as when loading a further page.
     */
    public void appendData(List<ShoppingOrderBean> data) {
        if (data != null && data.size() > 0) {
            shoppingMallBeans.addAll(data);
            notifyDataSetChanged();
        }
    }

    public List<ShoppingOrderBean> getShoppingMallBeans() {
        return shoppingMallBeans;
    }

    @Override
    public int getGroupCount() {
        return shoppingMallBeans.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 instead of throwing when the list is null or groupPosition is past its end;
        // otherwise it returns the number of goods entries in that order.
        return shoppingMallBeans != null && shoppingMallBeans.size() > groupPosition ? shoppingMallBeans.get(groupPosition).goods_info.size() : 0;
    }

    @Override
    public ShoppingOrderBean getGroup(int groupPosition) {
        return shoppingMallBeans.get(groupPosition);
    }

    @Override
    public ShoppingOrderBean.GoodInfo getChild(int groupPosition, int childPosition) {
        return shoppingMallBeans.get(groupPosition).goods_info.get(childPosition);
    }

    /**
     * Group and child ids are just their positions, so an id names a slot in the list, not a
     * particular order or product.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        ShoppingOrderBean shoppingMallBean = shoppingMallBeans.get(groupPosition);
        GroupViewHolder groupViewHolder = null;
        // Inflates a new row only when there is none to recycle. The holder is stored in the
        // view's tag so later binds skip the findViewById lookups.
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.exlistview_shopping_mall_partent, parent, false);
            groupViewHolder = new GroupViewHolder(view);
            view.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) view.getTag();
        }

        groupViewHolder.orderId.setText("订单号：" + shoppingMallBean.order_no);

        LgqLogutil.e("llll=== "+shoppingMallBean.order_no);
        // The status name 未付款 is displayed as 待付款; every other status_name is shown unchanged.
        if (shoppingMallBean.status_name.equals("未付款")){
            groupViewHolder.orderStatus.setText("待付款");
        }else {
            groupViewHolder.orderStatus.setText(shoppingMallBean.status_name);
        }

        // The listener is set again on each bind, replacing the one from the row's earlier use,
        // and it captures the bean for this position at bind time.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShoppingOrderDetailActivity.start(
                        v.getContext(),
                        shoppingMallBean.order_no
                );
            }
        });
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        ShoppingOrderBean.GoodInfo data = shoppingMallBeans.get(groupPosition).goods_info.get(childPosition);

        ChildViewHolder childViewHolder = null;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.exlistview_shopping_mall_child, parent, false);
            childViewHolder = new ChildViewHolder(view);
            view.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) view.getTag();
        }
        // Unlike the group row, this listener looks up the order by groupPosition when clicked, so
        // it uses whatever order sits at that index in the current list.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShoppingOrderDetailActivity.start(
                        v.getContext(),
                        shoppingMallBeans.get(groupPosition).order_no
                );

            }
        });
        childViewHolder.commodityName.setText(data.goods_name);
        // price is turned into a Double and passed to SystemUtil.formatNumber with 2 as its second
        // argument.
        childViewHolder.commodityPrice.setText(SystemUtil.formatNumber(Double.valueOf(data.price), 2));
        childViewHolder.commodityCount.setText("X" + data.num);

        // Centre-crops the product image and rounds all corners using the size_12pt dimension as
        // radius. It falls back to img_commodity if loading fails, and caches both the source and
        // transformed images on disk.
        Glide.with(childViewHolder.commodityImg)
                .load(data.img)
                .transform(new CenterCrop(), new RoundedCornersTransformation(context.getResources().getDimensionPixelOffset(R.dimen.size_12pt), 0, RoundedCornersTransformation.CornerType.ALL))
                .error(context.getResources().getDrawable(R.mipmap.img_commodity))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(childViewHolder.commodityImg);

        // These views are looked up on every bind because ChildViewHolder does not hold them; they
        // are the order footer, confirm button, total text and spec label.
        RelativeLayout leftCar = view.findViewById(R.id.total);
        Button liftCar = view.findViewById(R.id.sureLiftCar);
        TextView orderTotal = view.findViewById(R.id.orderTotal);
        TextView commoditygg = view.findViewById(R.id.commoditygg);
        // An empty or null spec_name hides the spec label, so a recycled row does not show another
        // product's spec.
        if (TextUtils.isEmpty(data.spec_name)) {
            commoditygg.setVisibility(View.GONE);
        } else {
            commoditygg.setVisibility(View.VISIBLE);
            commoditygg.setText(data.spec_name);
        }
        // The count is the number of goods_info entries, not the sum of their num values: an order
        // with two entries of num 3 each reads 共2件商品.
        orderTotal.setText("共" + shoppingMallBeans.get(groupPosition).goods_info.size() + "件商品\u00a0 合计￥" + SystemUtil.formatNumber(Double.valueOf(shoppingMallBeans.get(groupPosition).total_price), 2));
        // The footer appears only under the last product: an order with three products shows it
        // once, below the third row.
        leftCar.setVisibility(isLastChild ? View.VISIBLE : View.GONE);
        // The confirm button's visibility depends only on whether this order's status equals 3,
        // whichever product row is being bound.
        if (shoppingMallBeans.get(groupPosition).status == 3) {
            liftCar.setVisibility(View.VISIBLE);
        } else {
            liftCar.setVisibility(View.GONE);
        }

        // The group position travels in the button's tag and is read back on click, so the event
        // names the order's index in shoppingMallBeans rather than its order_no.
        liftCar.setTag(groupPosition);
        liftCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 3：确认收货事件，携带所在分组位置
                EventBusUtils.sendEvent(new EventBusUtils.Event<>(3, (Integer) v.getTag()));
            }
        });

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the order-number and status views of a group row.
     */
    static class GroupViewHolder {
        TextView orderId;
        TextView orderStatus;

        public GroupViewHolder(View view) {
            orderId = view.findViewById(R.id.orderID);
            orderStatus = view.findViewById(R.id.orderState);
        }
    }

    /**
     * Caches the four per-product views; the footer, button and spec views are looked up
     * separately in getChildView.
     */
    static class ChildViewHolder {
        ImageView commodityImg;
        TextView commodityName;
        TextView commodityPrice;
        TextView commodityCount;

        public ChildViewHolder(View view) {
            commodityImg = view.findViewById(R.id.commodityImg);
            commodityName = view.findViewById(R.id.commodityName);
            commodityPrice = view.findViewById(R.id.commodityPrice);
            commodityCount = view.findViewById(R.id.commodityCount);
        }
    }
}

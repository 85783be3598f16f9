/*
 * Drives an expandable message list in which each group is one InfoCenterResult shown by its date,
 * and its children are that result's ListBean entries. getGroupView and getChildView inflate a
 * fresh layout on every call. Each child row formats ctime from seconds, maps the type code to a
 * label and is_read to an icon, and hides the divider on a group's last child. Taps on a child's
 * sc_image go to the shangchuClick callback with both positions, so setOnItemClickListener must be
 * called before rows are tapped. setData swaps in the caller's list without notifying the view.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.result.InfoCenterResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MessageCenterAdapter extends BaseExpandableListAdapter {
    /**
     * Starts empty so every count is zero before setData; setData stores the caller's list itself,
     * not a copy.
     */
    public List<InfoCenterResult> messageCenterBeans = new ArrayList<>();
    private shangchuClick shangchuClick;

    public void setData(List<InfoCenterResult> messageCenterBeans) {
        this.messageCenterBeans = messageCenterBeans;
    }

    @Override
    public int getGroupCount() {
        return messageCenterBeans.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Child counts and lookups all go through the group's getList, so that list must be
        // present for every group.
        return messageCenterBeans.get(groupPosition).getList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return messageCenterBeans.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return messageCenterBeans.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, consistent with hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        InfoCenterResult messageCenterBean = messageCenterBeans.get(groupPosition);
        // convertView is ignored and a new header is inflated each time, so no stale state carries
        // over between groups.
        convertView = LayoutInflater.from(parent.getContext()).inflate
                (R.layout.exlistview_message_center_partent, parent, false);
        TextView textDate = convertView.findViewById(R.id.textDate);
        textDate.setText(messageCenterBean.getDate());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        InfoCenterResult.ListBean childBean = messageCenterBeans.get(groupPosition).getList().get(childPosition);

        // A fresh inflate per child means label and icon fall back to the layout defaults when a
        // code matches no case below.
        convertView = LayoutInflater.from(parent.getContext()).inflate
                (R.layout.exlistview_message_center_child, parent, false);
        TextView infoState = convertView.findViewById(R.id.infoState);
        ImageView readState = convertView.findViewById(R.id.readState);
        TextView infoContext = convertView.findViewById(R.id.infoContext);
        TextView infoTime = convertView.findViewById(R.id.infoTime);
        ImageView scImage = convertView.findViewById(R.id.sc_image);
        View interval = convertView.findViewById(R.id.interval);

        //绑定点击事件
        scImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shangchuClick.onItemClick(v, groupPosition, childPosition);
            }
        });

        // ctime is treated as seconds and turned into milliseconds; the 1000L forces long
        // arithmetic. Example: 90 becomes 90000.
        long i = childBean.getCtime() * 1000L;
        // format accepts the Long as epoch milliseconds and uses the device's default time zone
        // and locale, with second precision.
        String s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Long.valueOf(i));
        infoContext.setText(childBean.getContent());
        infoTime.setText(s);

        // The divider is hidden only under a group's last child, so groups are not followed by a
        // trailing line.
        if (isLastChild) {
            interval.setVisibility(View.GONE);
        } else {
            interval.setVisibility(View.VISIBLE);
        }
        // Codes "1" to "6" map to fixed labels; any other string leaves infoState as inflated.
        switch (childBean.getType()) {
            case "1":
                //绑定成功
                infoState.setText("绑定成功");
                break;
            case "2":
                //绑定申请
                infoState.setText("绑定申请");
                break;
            case "3":
                //绑定失败
                infoState.setText("绑定失败");
                break;
            case "4":
                //退款详情
                infoState.setText("退款详情");
                break;
            case "5":
                //电池绑定
                infoState.setText("电池绑定");
                break;
            case "6":
                //中奖信息
                infoState.setText("中奖信息");
                break;
        }
        // "1" and "2" select the two read-state icons; other values keep the layout's default
        // image.
        switch (childBean.getIs_read()) {
            case "1":
                readState.setImageResource(R.mipmap.ic_xz_xx1);
                break;
            case "2":
                readState.setImageResource(R.mipmap.ic_xz_xx2);
                break;
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children must be selectable for the list to deliver child clicks.
        return true;
    }

    /**
     * Receives the clicked view, the group position and the child position.
     */
    public interface shangchuClick {
        public void onItemClick(View v, int Position, int ChildPosition);
    }

    public void setOnItemClickListener(shangchuClick shangchuClick) {
        this.shangchuClick = shangchuClick;
    }

}

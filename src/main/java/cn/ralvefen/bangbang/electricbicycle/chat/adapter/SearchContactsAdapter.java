/*
 * Renders search results as a flat list in which section headers and entries are all ContactsBean
 * items, with each row's kind taken straight from the item's beanType. Friend rows show an avatar
 * loaded with GlideUtil.setCornerPic and a highlighted nickname. Group rows show a picture and
 * highlighted "name(count)" text. The two header kinds share one layout. setKey() stores the
 * search text used for highlighting and redraws every row.
 */
package cn.ralvefen.bangbang.electricbicycle.chat.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.chat.bean.ContactsBean;
import cn.ralvefen.bangbang.electricbicycle.util.GlideUtil;
import cn.ralvefen.bangbang.electricbicycle.util.SpannableUtils;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;

public class SearchContactsAdapter extends BaseRecyclerAdapter<ContactsBean> {

    //搜索的key，用作高亮
    private String key = "";

    public void setKey(String key) {
        this.key = key;
        notifyDataSetChanged();
    }

    // view types: 1 friend, 2 group, 3 group title, 4 contacts title
    @Override
    public int getItemLayoutId(int viewType) {
        // Any type other than 1 or 2, including both headers, falls back to the title layout.
        int id = R.layout.item_search_contacts_title;
        switch (viewType) {
            case 1:
                id = R.layout.item_search_contacts;
                break;
            case 2:
                id = R.layout.item_search_contacts_group;
                break;
        }
        return id;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        // Binds by view type, so an item whose beanType is outside 1 to 4 gets the title layout
        // but nothing is set on it.
        int viewType = holder.getItemViewType();
        ContactsBean item = getItem(position);
        switch (viewType) {
            case 1:
                GlideUtil.setCornerPic(item.headimgurl, holder.getView(R.id.ivImage),
                        holder.getContext().getResources().getDimension(R.dimen.size_9pt));
                holder.setText(R.id.tvName, SpannableUtils.matcherSearchText(ContextCompat.getColor(holder.getContext(),R.color.colorPrimary), item.nickname, key));
                break;
            case 2:
                holder.setText(R.id.tvName, SpannableUtils.matcherSearchText(ContextCompat.getColor(holder.getContext(),R.color.colorPrimary), item.room_name + "(" + item.member_num + ")", key));
                ImageView ivHead = holder.getView(R.id.ivImage);
                GlideUtil.setPic(item.headimgurl, ivHead);
                break;
            case 3:
                holder.setText(R.id.tvTitle, "群聊");
                // The divider is shown for the group heading and hidden for the contacts heading;
                // in the activity's friend search the group section comes second.
                holder.getView(R.id.view_line).setVisibility(View.VISIBLE);
                break;
            case 4:
                holder.setText(R.id.tvTitle, "联系人");
                holder.getView(R.id.view_line).setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public int getItemViewType(int position) {
        ContactsBean item = getItem(position);
        return item.beanType;
    }
}

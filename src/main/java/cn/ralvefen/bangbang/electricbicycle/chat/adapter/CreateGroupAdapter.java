/*
 * Shows contacts for building a group, each with a highlighted name and either a selection
 * checkbox or, for people already in the room, an entry label instead. Checked contacts are kept
 * in a map keyed by user_id that outlives view recycling. Each row reads its checkbox state from
 * that map on bind. Each change updates the map and passes the whole map to the optional listener.
 */
package cn.ralvefen.bangbang.electricbicycle.chat.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.chat.bean.ContactsBean;
import cn.ralvefen.bangbang.electricbicycle.util.GlideUtil;
import cn.ralvefen.bangbang.electricbicycle.util.SpannableUtils;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.HashMap;
import java.util.Map;

public class CreateGroupAdapter extends BaseRecyclerAdapter<BaseIndexPinyinBean> {

    private String key;
    private Map<String, ContactsBean> selectContacts = new HashMap<>();
    private OnCheckListener onCheckListener;

    /**
     * Returns the live map rather than a copy, so callers see the current selection and can change
     * it.
     */
    public Map<String, ContactsBean> getSelectContacts() {
        return selectContacts;
    }

    public void setKey(String key) {
        this.key = key;
        notifyDataSetChanged();
    }


    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_create_group;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        // Every item must be a ContactsBean even though the list is typed as the pinyin index
        // bean, or this cast throws.
        ContactsBean item = (ContactsBean) getItem(position);
        ImageView ivHead = holder.getView(R.id.ivImage);
        GlideUtil.setCornerPic(item.headimgurl, ivHead, 6);
        holder.setText(R.id.tvName, SpannableUtils.matcherSearchText(ContextCompat.getColor(holder.getContext(), R.color.colorPrimary), item.nickname, key));
        CheckBox cbCheck = holder.getView(R.id.cbCheck);
        // detach the recycled holder's old listener so it is not fired for the previous item
        cbCheck.setOnCheckedChangeListener(null);
        // Because the state comes from the map keyed by user_id, two items with the same user_id
        // show the same check when bound.
        cbCheck.setChecked(selectContacts.containsKey(item.user_id));

        if (item.is_room_member == 0) {
            holder.getView(R.id.tvEntry).setVisibility(View.GONE);
            cbCheck.setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tvEntry).setVisibility(View.VISIBLE);
            cbCheck.setVisibility(View.GONE);
        }

        cbCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // Checking the same user twice just replaces the entry, so the map holds at most
                // one bean per user_id.
                selectContacts.put(item.user_id, item);
            } else {
                selectContacts.remove(item.user_id);
            }
            if (onCheckListener != null) {
                onCheckListener.onCheck(selectContacts);
            }
        });

    }

    public interface OnCheckListener {
        void onCheck(Map<String, ContactsBean> map);
    }

    public void setOnCheckListener(OnCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
    }
}

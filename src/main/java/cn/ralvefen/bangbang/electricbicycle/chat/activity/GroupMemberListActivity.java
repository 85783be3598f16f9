/*
 * Lists the members of one group, passed in as a serialized GroupMemerDetailBean, and highlights
 * the key typed in etKey inside each nickname. The list is never filtered: each edit of etKey, and
 * the clear button, only rebinds all rows so the highlight follows the current text. Rows mark the
 * group owner, and tapping a row opens that member's friend detail page.
 */
package cn.ralvefen.bangbang.electricbicycle.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.chat.bean.ContactsBean;
import cn.ralvefen.bangbang.electricbicycle.chat.bean.GroupMemerDetailBean;
import cn.ralvefen.bangbang.electricbicycle.util.GlideUtil;
import cn.ralvefen.bangbang.electricbicycle.util.SimpleTextChangedListener;
import cn.ralvefen.bangbang.electricbicycle.util.SpannableUtils;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;

public class GroupMemberListActivity extends BaseActivity {

    /**
     * The bean goes into the intent as a Serializable extra under the key "bean". onCreate reads
     * it back before setting up any views.
     */
    public static void start(Context context, GroupMemerDetailBean bean) {
        Intent intent = new Intent(context, GroupMemberListActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    @BindView(R.id.rvContent)
    RecyclerView rvContent;
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.etKey)
    EditText etKey;
    private GroupMemerDetailBean bean;
    private BaseRecyclerAdapter<ContactsBean> mAdapter = new BaseRecyclerAdapter<ContactsBean>() {
        @Override
        public void onBindViewHolder(CommonHolder holder, int position) {
            ContactsBean newFriendBean = getItem(position);
            GlideUtil.setPic(newFriendBean.headimgurl, holder.getView(R.id.ivImage));
            // The highlight color is colorPrimary. The key is read from etKey each time a row is
            // bound, which is why a text change only needs notifyDataSetChanged.
            holder.setText(R.id.tvName, SpannableUtils.matcherSearchText(ContextCompat.getColor(holder.getContext(), R.color.colorPrimary), newFriendBean.nickname, etKey.getText().toString()));
            // The owner badge shows only when bean.type is 0 and the row's user_id equals
            // own_user_id, so for any other type every row hides it. Both branches set the
            // visibility because holders are recycled.
            if (bean.type==0&&TextUtils.equals(newFriendBean.user_id,bean.own_user_id))
                holder.getView(R.id.tvIsGroupOwner).setVisibility(View.VISIBLE);
            else
                holder.getView(R.id.tvIsGroupOwner).setVisibility(View.GONE);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.item_group_list;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bean must be read before initRv, because both the adapter's data and its row binding use
        // it.
        bean = (GroupMemerDetailBean) getIntent().getSerializableExtra("bean");

        initTitle();

        initRv();

        etKey.addTextChangedListener(new SimpleTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initRv() {
        rvContent.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvContent.setAdapter(mAdapter);
        // Rows come straight from member_info in the bean; nothing is fetched from the server on
        // this screen.
        mAdapter.setNewData(bean.member_info);

        // getItem(position) indexes the full member list, which matches what is shown because the
        // list is never filtered.
        mAdapter.setOnItemClickListener((parent, holder, position) -> FriendDetailActivity.start(this,mAdapter.getItem(position).user_id));
    }

    private void initTitle() {
        title.setOnBackClick(v -> finish());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_member_list;
    }

    @OnClick({R.id.ivClear, R.id.btnCancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivClear:
                etKey.setText("");
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.btnCancel:
                finish();
                break;
        }
    }
}

/*
 * Shows a list of user-guide titles that expand to show their text when tapped. initDate requests
 * the title list and replaces the adapter's data with one bean per entry, each starting visible. A
 * tap flips that bean's visibility. If the bean's content has not been loaded yet, the tap also
 * requests the details for its id and stores the text in the bean. The waiting dialog covers only
 * the list request.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.adapter.UserGuideAdapter;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.Initialization.UserGuideBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.net.MNet;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.result.UserGuideDetailsResult;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.result.UserGuideListResult;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;
import cn.ralvefen.commonlibrary.okgo.callback.Bean01Callback;
import cn.ralvefen.commonlibrary.utils.rv_tool.RecyclerViewUtil;

import com.garnotia.adaptscreen.AdaptScreenEx;

import java.util.ArrayList;
import java.util.List;

public class UserGuideActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created with the activity at field initialisation; its data is swapped by setNewData once
     * the list request succeeds.
     */
    UserGuideAdapter mUserGuideAdapter = new UserGuideAdapter(this);
    /**
     * Empty placeholder shown until the list arrives. The request builds a separate list, so this
     * one stays empty.
     */
    private ArrayList<UserGuideBean> mUserGuideBeans = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_guide;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setOnBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The list request is asynchronous, so the adapter below is set up before any result can
        // replace its data.
        initDate();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // Adds a 16 pt gap between rows, converted to pixels by AdaptScreenEx.
        RecyclerViewUtil.addSpace(recyclerView, layoutManager, AdaptScreenEx.pt2Px(16.0F));

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mUserGuideAdapter);
        mUserGuideAdapter.setNewData(mUserGuideBeans);
        mUserGuideAdapter.setOnItemClickListener((parent, view, position) -> {
            UserGuideBean bean = mUserGuideAdapter.getItem(position);
            // The flip happens before the content check, so a tap that collapses an item whose
            // content is still empty also triggers the details request.
            bean.setVisible(!bean.isVisible());
            // Content is cached in the bean. Until a request for it succeeds, every tap on the
            // item issues a new one.
            if (TextUtils.isEmpty(bean.getTitleContent())) {
                MNet.get().getUserGuideDetails(String.valueOf(bean.getUserGuideId()), new Bean01Callback<UserGuideDetailsResult>() {
                    @Override
                    public void onSuccess(UserGuideDetailsResult object) {

                        bean.setTitleContent(object.getData().getContent());
                        // Redraws the same row once the fetched text is stored, so the text
                        // appears without another tap.
                        mUserGuideAdapter.notifyItemChanged(position);
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        showOneToast(msg);
                    }
                });
            }

            // Redraws the row right away to show the toggled state, without waiting for the
            // details request.
            mUserGuideAdapter.notifyItemChanged(position);

        });

    }

    private void initDate() {
        showWaitingDialog("请稍后", false);
        MNet.get().getUserGuideList(new Bean01Callback<UserGuideListResult>() {
            @Override
            public void onSuccess(UserGuideListResult object) {
                List<UserGuideBean> list = new ArrayList<>();
                for (UserGuideListResult.DataBean item : object.getData()) {
                    UserGuideBean bean = new UserGuideBean();
                    bean.setTitleName(item.getTitle());
                    bean.setUserGuideId(item.getId());
                    // Every entry starts visible.
                    bean.setVisible(true);
                    list.add(bean);
                }
                mUserGuideAdapter.setNewData(list);
                // The dialog is dismissed on both success and failure, so either outcome closes
                // it.
                dismissWaitingDialog();
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                showOneToast(msg);
                dismissWaitingDialog();
            }
        });
    }
}

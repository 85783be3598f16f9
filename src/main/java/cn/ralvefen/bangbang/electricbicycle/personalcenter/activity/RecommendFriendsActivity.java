/*
 * Shows the list of friends the user has invited, using a MultiStateView that switches between
 * loading, empty, error and content. onCreate sets up a vertical, spaced list with its adapter,
 * wires the retry button on the error view, and starts the first load. initDate fetches the list
 * and picks the state from the result, and retry runs it again.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.adapter.RecommendFriendsAdapter;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.MyInviteListBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.net.MNet;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;
import cn.ralvefen.commonlibrary.okgo.rx.OkObserver;
import cn.ralvefen.commonlibrary.utils.rv_tool.RecyclerViewUtil;

import com.kennyc.view.MultiStateView;
import com.garnotia.adaptscreen.AdaptScreenEx;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Note：推荐好友
 */
public class RecommendFriendsActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.state_view)
    MultiStateView mStateView;
    @BindView(R.id.title)
    TitleView title;
    private RecommendFriendsAdapter recommendFriendsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setOnBackClick(view -> finish());
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        // AdaptScreenEx.pt2Px converts the 20-unit gap into pixels for the current screen before
        // RecyclerViewUtil adds it as item spacing.
        RecyclerViewUtil.addSpace(recyclerView, manager, AdaptScreenEx.pt2Px(20.0F));
        recyclerView.setLayoutManager(manager);
        recommendFriendsAdapter = new RecommendFriendsAdapter();
        recyclerView.setAdapter(recommendFriendsAdapter);
        // state 1 = error, 3 = loading
        mStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_retry).setOnClickListener(view -> {
            mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
            initDate();
        });
        initDate();
    }

    private void initDate() {
        // Requests the invite list off the main thread and updates the views on it. The
        // subscription is dropped when the activity is destroyed.
        MNet.get().myInviteList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new OkObserver<MyInviteListBean>() {
                    @Override
                    public void onSuccess(MyInviteListBean data) {
                        // A null list and an empty list both lead to the empty state, so the
                        // adapter is only ever given a non-empty list.
                        if (data.getData() == null || data.getData().isEmpty()) {
                            // empty state
                            mStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                            return;
                        }
                        recommendFriendsAdapter.setNewData(data.getData());
                        // content state
                        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        // error state
                        mStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recommend_friends;
    }
}

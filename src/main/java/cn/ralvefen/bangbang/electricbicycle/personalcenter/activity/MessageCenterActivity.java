/*
 * Shows the user's messages grouped in an ExpandableListView whose groups are always expanded.
 * Tapping a message opens a screen chosen by its type string. A delete action on a message asks
 * for confirmation and then removes it on the server. The list is reloaded in onResume, after each
 * delete, and when the shared TestObServernotice observer reports code 113. Each reload replaces
 * messageCenterBeans and rebuilds the adapter, so positions from clicks always refer to the latest
 * loaded data.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.dialog.PublicDialog;
import cn.ralvefen.bangbang.electricbicycle.my_car.activity.MineBikeListActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.PersonalHttpManager;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.adapter.MessageCenterAdapter;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.result.InfoCenterResult;
import cn.ralvefen.bangbang.electricbicycle.util.myobservers.Observer;
import cn.ralvefen.bangbang.electricbicycle.util.myobservers.TestObServernotice;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 */
public class MessageCenterActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.exListView)
    ExpandableListView exListView;
    /**
     * This is replaced wholesale by each load result, and the click handlers index into it by
     * group and child position.
     */
    private List<InfoCenterResult> messageCenterBeans = new ArrayList<>();
    private MessageCenterAdapter messageCenterAdapter = new MessageCenterAdapter();
    private int page = 1;
    /**
     * Every load sends page and pagesize. page is set back to 1 before each load, so each reload
     * fetches the first pagesize entries.
     */
    private int pagesize = 90;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_center;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setOnBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回
                finish();
            }
        });
        exListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true marks the group click as handled, which stops the list from
                // collapsing a group the load expanded.
                return true;
            }
        });

        exListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                InfoCenterResult.ListBean bean = messageCenterBeans.get(groupPosition).getList().get(childPosition);
                String type = bean.getType();
                // Types other than "1" to "6" open nothing, but the click is still reported as
                // handled.
                switch (type) {
                    case "2":
                        // Type "2" passes both the device id and the message id, while the other
                        // branches pass only the message id.
                        ApplyBindListActivity.start(getActivity(),bean.getDevice_id(),bean.getId());
                        break;
                    case "1":
                    case "3"://我的车电
                        MineBikeListActivity.start(getActivity(), bean.getId());
                        break;
                    case "4"://我的电车
                        ElectricVehicleActivitytwo.start(getActivity(), bean.getId());
                        break;
                    case "5"://我的电池
                        // Types "5" and "6" need a numeric id, because Integer.parseInt throws
                        // NumberFormatException for any other string.
                        startActivity(new Intent(getActivity(), MyBatteryActivity.class).putExtra("newid", Integer.parseInt(bean.getId())));
                        break;
                    case "6"://领取奖品
                        startActivity(new Intent(getActivity(), ClaimMyPrizeActivity.class).putExtra("newid", Integer.parseInt(bean.getId())));
                        break;
                }

                return true;
            }
        });
        messageCenterAdapter.setOnItemClickListener(new MessageCenterAdapter.shangchuClick() {
            @Override
            public void onItemClick(View view, int groupPosition, int position) {
                new PublicDialog(getActivity()) {
                    @Override
                    protected void setSure() {
                        // Group and child positions are resolved when the user confirms, against
                        // whatever list is loaded at that moment.
                        InfoCenterResult infoCenterResult = messageCenterBeans.get(groupPosition);
                        List<InfoCenterResult.ListBean> list = infoCenterResult.getList();
                        InfoCenterResult.ListBean listBean = list.get(position);
                        String id = listBean.getId();
                        deleteBankCar(id);
                    }

                    @Override
                    protected String setMessage() {
                        return "确认删除该消息？";
                    }
                }.show();
            }
        });

        TestObServernotice.getInstance().addObserver(deleteObserver);
    }

    /**
     * Deletes a single message by its id and then reloads the whole list from page 1.
     */
    private void deleteBankCar(String id) {
        // The order of observeOn and subscribeOn here does not change threading: the request still
        // runs on io and the result is still delivered on the main thread.
        PersonalHttpManager.get().delXiaoxi(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<Object>("删除中...", false) {
                    @Override
                    public void onSuccess(Object result) {
                        super.onSuccess(result);
                        showOneToast("删除成功");
                        page = 1;
                        redNews();
                    }
                });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also refreshes the list after returning from any screen opened
        // by a message tap.
        page = 1;
        redNews();
    }

    private void redNews() {
        PersonalHttpManager.get().getInfoCenterResult(page, pagesize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<List<InfoCenterResult>>("加载数据中...", false) {
                    @Override
                    public void onSuccess(List<InfoCenterResult> result) {
                        super.onSuccess(result);
                        messageCenterBeans = result;
                        messageCenterAdapter.setData(messageCenterBeans);
                        // The adapter is set again after setData so the list is rebuilt from
                        // scratch. Right after that every group is collapsed, so getCount equals
                        // the group count. For example, 3 groups give a count of 3 and the loop
                        // expands groups 0 to 2.
                        exListView.setAdapter(messageCenterAdapter);
                        int count = exListView.getCount();
                        for (int i = 0; i < count; i++) {
                            exListView.expandGroup(i);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addObserver call in onCreate so the shared notifier stops calling back
        // into a destroyed activity.
        TestObServernotice.getInstance().removeObserver(deleteObserver);
        deleteObserver = null;
    }

    /**
     * As a field initializer, this is created before onCreate runs, so it is non-null when
     * registered there.
     */
    private Observer deleteObserver = new Observer() {
        @Override
        public void update(int code, int postion, String goodsId, Bitmap bitmap) {
            // Only code 113 triggers a reload; every other notification is ignored.
            if (code == 113) {
                page = 1;
                redNews();
            }
        }
    };


}

/*
 * Lists the user's bank cards in a swipeable list with spacing and an empty-state view. Cards are
 * loaded on create and again whenever an EventBus event with code 9 arrives. Swiping reveals a
 * delete item, and after confirmation a card is removed on the server and then from the local
 * lists. Each card row offers editing, and a separate button adds a card. When opened with type 2,
 * tapping a card posts it as an EventBus event with code 10 and closes the screen.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.dialog.PublicDialog;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.PersonalHttpManager;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.adapter.MyBankCardAdapter;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.MyBankCardBean;
import cn.ralvefen.bangbang.electricbicycle.util.evenbus.BindEventBus;
import cn.ralvefen.bangbang.electricbicycle.util.evenbus.EventBusUtils;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.ui.widget.EmptyView;
import cn.ralvefen.commonlibrary.utils.rv_tool.EmptyRecyclerView;
import cn.ralvefen.commonlibrary.utils.rv_tool.RecyclerViewUtil;

import com.garnotia.adaptscreen.AdaptScreenEx;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的银行卡
 */
@BindEventBus
public class MyBankCardActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.addBankCard)
    Button addBankCard;
    @BindView(R.id.emptyView)
    EmptyView emptyView;

    private MyBankCardAdapter myBankCardAdapter = new MyBankCardAdapter();
    /**
     * This is a parallel copy of the adapter's data and the source of the id used for deletes.
     * Loads and deletes update it together with the adapter list so both keep the same indexes.
     */
    List<MyBankCardBean> dataList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_bank_card;
    }

    @BindView(R.id.recyclerView)
    SwipeRecyclerView recyclerView;

    /**
     * Defaults to 1 when the intent has no "type" extra, and in that mode tapping a card does
     * nothing.
     */
    private int type;//1.直接跳转2.更换银行卡

    public static void start(Context context, int type) {
        context.startActivity(new Intent(context, MyBankCardActivity.class).putExtra("type", type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type", 1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // Inserts a 20pt gap, converted to pixels, between rows using the same layout manager set
        // on the list below.
        RecyclerViewUtil.addSpace(recyclerView, linearLayoutManager, AdaptScreenEx.pt2Px(20));
        myBankCardAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                if (type == 2) {
                    // The selected card travels as an event with code 10 rather than as an
                    // activity result, so only EventBus subscribers receive it.
                    EventBusUtils.sendEvent(new EventBusUtils.Event<MyBankCardBean>(10, myBankCardAdapter.getItem(position)));
                    finish();
                }
            }
        });
        myBankCardAdapter.setOnEditClickListener(new MyBankCardAdapter.OnEditClickListener() {
            @Override
            public void onEditClick(View view, int position) {
                AddBankCardActivity.start(getActivity(), myBankCardAdapter.getItem(position));
            }
        });
        title.setOnBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The creator runs for each row and adds one full-height delete item to the right-hand
        // menu.
        recyclerView.setSwipeMenuCreator((leftMenu, rightMenu, viewType) -> {
            SwipeMenuItem deleteItem = new SwipeMenuItem(this);
            deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            deleteItem.setWidth(getResources().getDimensionPixelOffset(R.dimen.size_150pt));
            deleteItem.setTextSize(getResources().getDimensionPixelOffset(R.dimen.size_10pt));
            deleteItem.setTextColor(Color.WHITE);
            deleteItem.setBackground(R.color.colorPrimaryDark);
            deleteItem.setText("删除");
            rightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧菜单。

        });
        recyclerView.setOnItemMenuClickListener((menuBridge, position) -> {
            // Closing the swipe menu first means the row is back in place whether the user
            // confirms or cancels.
            menuBridge.closeMenu();
            new PublicDialog(getActivity()) {
                @Override
                protected void setSure() {
                    deleteBankCar(position);
                }

                @Override
                protected String setMessage() {
                    return "确认删除银行卡？";
                }
            }.show();

        });
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(myBankCardAdapter);
        EmptyRecyclerView.bind(recyclerView, emptyView);
        initDate();

    }

    final void deleteBankCar(int position) {
        // The id is read by position before the request is sent, so position must still index the
        // same card in dataList.
        String id = dataList.get(position).id;
        PersonalHttpManager.get().delBankCar(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<Object>("删除中...", false) {
                    @Override
                    public void onSuccess(Object result) {
                        super.onSuccess(result);
                        showOneToast("删除银行卡成功");
                        // Both lists drop the same index so they stay aligned. For example, with
                        // cards [A, B, C], deleting position 1 removes B, and C becomes index 1 in
                        // both. notifyItemRemoved then animates just that row.
                        dataList.remove(position);
                        myBankCardAdapter.getData().remove(position);
                        myBankCardAdapter.notifyItemRemoved(position);
                    }
                });
    }

    private void initDate() {
        PersonalHttpManager.get().loadMyBanckCardList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<List<MyBankCardBean>>("加载银行卡数据中...", false) {
                    @Override
                    public void onSuccess(List<MyBankCardBean> myBankCardBeans) {
                        super.onSuccess(myBankCardBeans);
                        // Clearing before addAll makes dataList mirror the new adapter data
                        // exactly instead of adding to stale entries.
                        dataList.clear();
                        dataList.addAll(myBankCardBeans);
                        myBankCardAdapter.setNewData(myBankCardBeans);
                    }
                });
    }

    /**
     * Passes null where the edit path passes the card at the tapped position.
     */
    @OnClick(R.id.addBankCard)
    public void onViewClicked() {
        //添加银行卡
        AddBankCardActivity.start(getActivity(), null);
    }


    /**
     * Generic type arguments are erased, so any EventBusUtils.Event posted can reach this method,
     * including the code 10 event this screen sends. The code check limits the reload to code 9.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void change(EventBusUtils.Event<Integer> event) {
        if (event.getCode() == 9) {
            //刷新银行卡列表
            initDate();
        }
    }
}

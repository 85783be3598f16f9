/*
 * Shows the details of one won prize and lets the user claim it. The won-prize id comes from the
 * intent extra "id" into zjid and is used for both requests. onCreate sets up the prize list, then
 * getZhongjdetail fills the header, the status label and the list. Clicking a prize records zpid
 * and jptype, and picking an address sets dzid. The claim button checks zpid and dzid, then
 * getZhongj submits all three ids. Both requests deliver on the main thread and are dropped once
 * the activity is destroyed.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.bangbang.electricbicycle.Http;
import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.base.BaseBean;
import cn.ralvefen.bangbang.electricbicycle.home.adapter.ZhongjJpAdapter;
import cn.ralvefen.bangbang.electricbicycle.home.bean.ZhongjianXqBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.AddressBean;
import cn.ralvefen.bangbang.electricbicycle.util.LgqLogutil;
import cn.ralvefen.bangbang.electricbicycle.util.SystemUtil;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ClaimMyPrizeActivity2 extends BaseActivity {

    @BindView(R.id.activities_name)
    TextView activities_name;
    @BindView(R.id.winning_date)
    TextView winning_date;
    @BindView(R.id.winning_time)
    TextView winning_time;
    private ZhongjJpAdapter mAdapter;
    @BindView(R.id.get_type2)
    TextView get_type2;
    int zjid;
     /**
      * A value of -1 means no prize has been picked yet. Only an item click changes it, and the
      * claim button refuses to submit while it is negative.
      */
     int zpid = -1;
    /**
     * A value of 0 means no address has been chosen. It is replaced by the parsed id of the
     * address returned from AddressManageActivity.
     */
    int dzid = 0;
    private AddressBean addressBean;
    @BindView(R.id.iv_username)
    TextView iv_username;
    @BindView(R.id.iv_dzte)
    TextView iv_dzte;
    @BindView(R.id.xzte)
    TextView xzte;
    @BindView(R.id.jpre)
    RecyclerView jpre;
    @BindView(R.id.selectdzre)
    RelativeLayout selectdzre;
    @BindView(R.id.lingqubt)
    Button lingqubt;
    /**
     * Request code for the address picker, which onActivityResult checks before reading the
     * returned bean.
     */
    private final int CHOOSE_ADDRESS_RESULT = 1001;
    /**
     * Type of the clicked prize. Type 1 hides the address row and lets a claim go through with
     * dzid still 0.
     */
    private int jptype;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_claim_my_prize2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        zjid = getIntent().getIntExtra("id", 0);
        LgqLogutil.e("id===233==" + zjid);
        initRecyclerView();
        getZhongjdetail();

    }

    /**
     * ClaimMyPrizeActivity2_ViewBinding routes clicks on the title, the claim button and the
     * address row to this method.
     */
    @OnClick({R.id.title, R.id.lingqubt, R.id.selectdzre})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title:
                finish();
                break;
            case R.id.selectdzre:
                // The result comes back through onActivityResult under CHOOSE_ADDRESS_RESULT.
                startActivityForResult(AddressManageActivity.newIntent(this, true), CHOOSE_ADDRESS_RESULT);
                break;
            case R.id.lingqubt:
                if (zpid < 0) {
                    showToast("请选择奖品");
                    return;
                }
                // An address is required for every prize type except 1. For example, with zpid=5,
                // dzid=0 and jptype=2 a toast is shown and nothing is sent, while with jptype=1
                // the claim proceeds with dzid 0.
                if (dzid == 0) {
                    if (jptype != 1) {
                        showToast("请选择地址");
                        return;
                    }

                }
                getZhongj();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 必须要返回地址,才设置tv
        if (resultCode == RESULT_OK && null != data && requestCode == CHOOSE_ADDRESS_RESULT) {
            addressBean = (AddressBean) data.getSerializableExtra("bean");
            // The bean's id is a string, so a non-numeric id throws NumberFormatException here.
            dzid = Integer.parseInt(addressBean.id);
            iv_username.setText(addressBean.name + "  " + addressBean.mobile);
            // Province, city, area and street are joined with no separators.
            iv_dzte.setText(addressBean.province_name + addressBean.city_name + addressBean.area_name + addressBean.address);
            // Hides the xzte view once a real address is displayed.
            xzte.setVisibility(View.GONE);
        }
    }


    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        jpre.setLayoutManager(layoutManager);

        mAdapter = new ZhongjJpAdapter(this);
        jpre.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                // Saves the clicked prize's type and id for the claim check, highlights the row,
                // and shows the address row only when the type is not 1.
                jptype = mAdapter.getItem(position).type;
                zpid = mAdapter.getItem(position).id;
                mAdapter.setCurrentPosition(position);
                if (mAdapter.getItem(position).type == 1) {
                    selectdzre.setVisibility(View.GONE);
                } else {
                    selectdzre.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    private void getZhongjdetail() {
        LgqLogutil.e("id=====" + zjid);
        Http.get().getZhongjDetail(zjid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<ZhongjianXqBean>("加载中...", true) {
                    @Override
                    public void onSuccess(ZhongjianXqBean bean) {
                        super.onSuccess(bean);
                        // The prize time is formatted with the pattern yyyy/MM/dd HH:mm:ss.
                        winning_time.setText("中奖时间：" + SystemUtil.formatData(bean.data.getPrize_time(), "yyyy/MM/dd HH:mm:ss"));
                        winning_date.setText("中奖期数：" + bean.data.getRaffle_num() + "期");
                        activities_name.setText("活动名称：" + bean.data.getName());
                        // type stays 0 unless the status is 3 and a listed prize matches
                        // getPrize_id. Only the claimed branch below reads it.
                        int type = 0;
                        // For status 3 the loop finds the prize whose id equals getPrize_id,
                        // highlights it and keeps its type. For example, with list ids [4, 7] and
                        // prize_id 7, position 1 is highlighted. If several ids match, the last
                        // one wins.
                        if (bean.data.getPrize() == 3) {
                            for (int i = 0; i < bean.data.prizelist.size(); i++) {
                                if (bean.data.prizelist.get(i).id == bean.data.getPrize_id()) {
                                    mAdapter.setCurrentPosition(i);
                                    type = bean.data.prizelist.get(i).type;
                                    if (bean.data.prizelist.get(i).type == 1) {
                                        selectdzre.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                        // Status 1 is unclaimed and shown in red. Status 2 is expired and hides
                        // the address row and the button. Any other value counts as claimed, which
                        // locks the address row and hides the button.
                        if (bean.data.getPrize() == 1) {

                            get_type2.setText("未领取");
                            get_type2.setTextColor(
                                    getResources().getColor(R.color.color_red));
                        } else if (bean.data.getPrize() == 2) {
                            get_type2.setText("已过期");
                            get_type2.setTextColor(
                                    getResources().getColor(R.color.color_999));
                            selectdzre.setVisibility(View.GONE);
                            lingqubt.setVisibility(View.GONE);
                        } else {
                            get_type2.setText("已领取");
                            get_type2.setTextColor(
                                    getResources().getColor(R.color.color_FFA121));
                            selectdzre.setEnabled(false);
                            lingqubt.setVisibility(View.GONE);
                            // The saved address is shown only when the matched prize has type 2.
                            // Claimed statuses other than 3 leave type at 0, so they skip this.
                            if (type == 2) {
                                iv_dzte.setText(bean.data.address.address);
                                iv_username.setText(bean.data.address.name + "  " + bean.data.address.mobile);
                            }
                            xzte.setVisibility(View.GONE);

                        }
                        // The position set above indexes into this same prizelist.
                        mAdapter.setNewData(bean.data.prizelist);


                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        super.onFailure(msg, e);
                        showOneToast(msg);

                    }
                });
    }

    private void getZhongj() {
        // dzid can still be 0 here when the chosen prize has type 1.
        Http.get().Lingquzj(zjid, zpid, dzid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<BaseBean>("领取中...", false) {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        super.onSuccess(bean);
                        showOneToast(bean.msg);
                        lingqubt.setVisibility(View.GONE);
                        // A successful claim closes the screen right after the toast.
                        finish();

                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        super.onFailure(msg, e);
                        // After a failure the screen stays open, so the user can retry with the
                        // same selections.
                        showOneToast(msg);

                    }
                });
    }


}

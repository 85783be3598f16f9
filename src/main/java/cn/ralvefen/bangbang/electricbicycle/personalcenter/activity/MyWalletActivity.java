/*
 * Shows the wallet balance and bank-card count from getBlanceInfo, and opens the recharge,
 * withdrawal, balance-detail, bank-card and points-detail screens. getData is the only load path.
 * It runs on create, on every onRestart, on EventBus codes 8 and 9, and when the shared notice
 * singleton reports type 223. The observer is added in onCreate and removed in onDestroy, so the
 * singleton does not keep the activity after it is destroyed.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.PersonalHttpManager;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.MyBlanceBean;
import cn.ralvefen.bangbang.electricbicycle.util.SystemUtil;
import cn.ralvefen.bangbang.electricbicycle.util.evenbus.BindEventBus;
import cn.ralvefen.bangbang.electricbicycle.util.evenbus.EventBusUtils;
import cn.ralvefen.bangbang.electricbicycle.util.myobservers.Observer;
import cn.ralvefen.bangbang.electricbicycle.util.myobservers.TestObServernotice;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的钱包: the balance (getWalletInfo), with 充值 (RechargeActivity), 提现 (WithdrawActivity),
 * 余额明细 (BalanceDetailsActivity), 我的银行卡 (MyBankCardActivity, type 1 = manage) and 积分明细
 * (IntegralDetailsActivity). The wallet is loaded again after a recharge (event 8), a bank card
 * change (event 9) or a withdrawal (notice 223 from WithdrawActivity), and whenever the user comes
 * back to it.
 * <p>
 * There is no MyWalletActivity_ViewBinding, so the views are looked up with findViewById.
 */
@BindEventBus
public class MyWalletActivity extends BaseActivity {

    /**
     * Assigned with findViewById in onCreate, before anything reads them.
     */
    TitleView title;
    /**
     * 余额
     */
    TextView tvBalance;
    /**
     * 可用银行卡数
     */
    TextView tvBankNum;

    /**
     * WithdrawActivity notifies 223 with the amount after a withdrawal.
     */
    private final Observer withdrawObserver = new Observer() {
        @Override
        public void update(int UPDATE_TYPE, int order, String obj, Bitmap bitmap) {
            // Other update types are ignored; order, obj and bitmap are not read here.
            if (UPDATE_TYPE == 223) {
                // Posted to the main thread, so getData starts there whatever thread sent the
                // notice.
                runOnUiThread(() -> getData());
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = findViewById(R.id.title);
        tvBalance = findViewById(R.id.tvBalance);
        tvBankNum = findViewById(R.id.tvBankNum);

        title.setOnBackClick(v -> finish());
        // All five targets share onViewClicked, which tells them apart by view id.
        findViewById(R.id.btnRecharge).setOnClickListener(this::onViewClicked);
        findViewById(R.id.btnWithdraw).setOnClickListener(this::onViewClicked);
        findViewById(R.id.rlBalanceDetails).setOnClickListener(this::onViewClicked);
        findViewById(R.id.rlBankCard).setOnClickListener(this::onViewClicked);
        findViewById(R.id.rlIntegralDetails).setOnClickListener(this::onViewClicked);

        // Paired with removeObserver in onDestroy. The observer is an inner class that holds this
        // activity.
        TestObServernotice.getInstance().addObserver(withdrawObserver);
        getData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from another screen: a bank card deleted there sends no event.
        getData();
    }

    @Override
    protected void onDestroy() {
        // Without this, the singleton would keep referencing and notifying a destroyed activity.
        TestObServernotice.getInstance().removeObserver(withdrawObserver);
        super.onDestroy();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnRecharge:
                startActivity(RechargeActivity.class);
                break;
            case R.id.btnWithdraw:
                startActivity(WithdrawActivity.class);
                break;
            case R.id.rlBalanceDetails:
                startActivity(BalanceDetailsActivity.class);
                break;
            case R.id.rlBankCard:
                MyBankCardActivity.start(getActivity(), 1);
                break;
            case R.id.rlIntegralDetails:
                startActivity(IntegralDetailsActivity.class);
                break;
        }
    }

    /**
     * 获取钱包信息
     */
    private void getData() {
        // Each call starts a new request. Calls that overlap each update the two views when they
        // finish, and the DESTROY binding stops any that finish after the activity is gone.
        PersonalHttpManager.get().getBlanceInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<MyBlanceBean>("加载中...", true) {
                    @Override
                    public void onSuccess(MyBlanceBean bean) {
                        super.onSuccess(bean);
                        tvBalance.setText(SystemUtil.formatNumber(bean.money, 2));
                        // bank_num is shown with the 张 unit appended, so 2 shows as 2张.
                        tvBankNum.setText(bean.bank_num + "张");
                    }
                });
    }

    /**
     * 事件码 8（充值成功）、9（银行卡变化）时刷新钱包
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWalletChanged(EventBusUtils.Event event) {
        // Delivered on the main thread because of the MAIN thread mode; any other code posted on
        // the bus is ignored here.
        if (event.getCode() == 8 || event.getCode() == 9) {
            getData();
        }
    }
}

/*
 * Shows the user's current electric bike: its number, name, battery, speed on a rotating pointer
 * and a lock toggle, or a bind prompt when the server reports no bike. pollData starts an 8-second
 * interval. Each tick calls getUseCarData, but only while ifrun is true, which onResume sets and
 * onPause clears. getUseCarData stores macNo and lockState from the reply. The lock button reads
 * both through openLock, and the bike image passes macNo to BikeDetailActivity. Every request is
 * bound to a fragment lifecycle event, so its callbacks stop once that event happens.
 */
package cn.ralvefen.bangbang.electricbicycle.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.bangbang.electricbicycle.Http;
import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseBean;
import cn.ralvefen.bangbang.electricbicycle.base.BaseLazyFragment;
import cn.ralvefen.bangbang.electricbicycle.home.bean.MineUseCarBean;
import cn.ralvefen.bangbang.electricbicycle.my_car.activity.BikeDetailActivity;
import cn.ralvefen.bangbang.electricbicycle.my_car.activity.BindBikeActivity;
import cn.ralvefen.bangbang.electricbicycle.my_car.activity.MineBikeListActivity;
import cn.ralvefen.bangbang.electricbicycle.util.LgqLogutil;
import cn.ralvefen.bangbang.electricbicycle.util.myobservers.TestObServernotice;
import cn.ralvefen.commonlibrary.okgo.rx.OkObserver;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Views are filled by MineBikeFragment_ViewBinding. lockState and macNo hold the last values read
 * from the server, and the lock toggle and the detail screen act on them.
 */
public class MineBikeFragment extends BaseLazyFragment {

    @BindView(R.id.ll1)
    LinearLayout mLl1;
    @BindView(R.id.fl_open_lock)
    FrameLayout mFlOpenLock;
    @BindView(R.id.ivBikeStatus)
    ImageView mIvBikeStatus;
    @BindView(R.id.ivBike)
    ImageView mIvBike;

    @BindView(R.id.tvBikeNum)
    TextView tvBikeNum;
    @BindView(R.id.ivSpeedPointer)
    ImageView ivSpeedPointer;
    @BindView(R.id.tvSpeed)
    TextView tvSpeed;
    @BindView(R.id.tvOpenLock)
    TextView tvOpenLock;

    @BindView(R.id.tvBattery)
    TextView tvBattery;

    /**
     * Last known lock state: 0 shows the 开锁 label and any other value shows 关锁. It is set from
     * data.type on each poll that returns code 1, and it is flipped locally after a successful
     * lock request.
     */
    private int lockState;
    /**
     * Device number of the displayed bike, taken from the last poll that returned code 1. It is
     * sent with lock requests and passed to the detail screen, and it stays null until such a poll
     * arrives.
     */
    private String macNo;
    @BindView(R.id.tvBikeName)
    TextView tvBikeName;
    @BindView(R.id.title)
    TitleBar title;
    @BindView(R.id.rlUseDetail)
    RelativeLayout rlUseDetail;
    @BindView(R.id.llNoUse)
    LinearLayout llNoUse;
    @BindView(R.id.bandBt)
    Button bandBt;

    /**
     * Angle the speed pointer was left at by the previous animation, so the next animation starts
     * there; it is 0 before any data arrives.
     */
    private int lastDegress = 0;
    /**
     * Subscription of the current polling interval, captured in onSubscribe so that cancel() can
     * stop it.
     */
    private Disposable mDisposable;
    /**
     * Gate for poll ticks: true between onResume and onPause. While it is false, ticks skip the
     * request but the interval keeps running.
     */
    private boolean ifrun = false;

    public MineBikeFragment() {

    }

    /**
     * Takes no arguments and sets no Bundle, because all shown data comes from polling.
     */
    public static MineBikeFragment newInstance() {
        MineBikeFragment fragment = new MineBikeFragment();

        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Wires the title bar's right action once the view exists.
        initView();
    }

    /**
     * The first tick fires at once (initial delay 0) and then every 8000 ms, so data is requested
     * as soon as polling starts and every 8 seconds after that.
     */
    private void pollData() {
        // Disposes any earlier interval first, so repeated calls from onHiddenChanged and
        // lazyFetchData do not leave two loops running.
        cancel();
        Observable.interval(0, 8000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // A tick that arrives while paused is dropped, not queued, so after resume
                        // the next fetch waits for the following tick.
                        if (ifrun) {
                            getUseCarData();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /*
     *
     * @params [] 查询爱车的详情
     * @return void
     */
    private void getUseCarData() {
        // On success with code 1, fills the detail panel. Any other code leaves the views as they
        // are. On a "暂无爱车" failure, shows the "no bike" layout. Both paths send event 113, and MineFragment
        // reloads its unread count when it gets it.
        Http.get().getUseCar()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new OkObserver<MineUseCarBean>() {

                    @Override
                    public void onSuccess(MineUseCarBean bicycleInfoBean) {
                        // Fires before the code check, so a reply with any code still notifies
                        // observers.
                        TestObServernotice.getInstance().notifyObserver(113, 1, "6666", null);
                        if (bicycleInfoBean.code == 1) {
                            macNo = bicycleInfoBean.data.macno;
                            lockState = bicycleInfoBean.data.type;
                            rlUseDetail.setVisibility(View.VISIBLE);
                            llNoUse.setVisibility(View.GONE);
                            tvBikeNum.setText(bicycleInfoBean.data.macno);
                            tvBikeName.setText(bicycleInfoBean.data.name);
                            if (bicycleInfoBean.data.type == 0) {
                                tvOpenLock.setText("开锁");
                            } else {
                                tvOpenLock.setText("关锁");
                            }
                            tvBattery.setText(bicycleInfoBean.data.battery + "%");

                            //设置速度
                            int speed = bicycleInfoBean.data.speed / 10;
                            tvSpeed.setText(speed + "Km/h");

                            // Maps km/h to a pointer angle at 1.5 degrees each, with -90 as zero
                            // speed. For example, 25 km/h gives (int)37.5 - 90 = -53, 60 km/h
                            // gives 0 and 120 km/h gives 90.
                            int degress = (int) (speed * 1.5) - 90;
                            // Rotates from the previous angle around the horizontal centre of the
                            // pointer image's bottom edge, so the pointer swings like a needle on
                            // its base.
                            RotateAnimation rotate = new RotateAnimation(lastDegress
                                    , degress
                                    , RotateAnimation.RELATIVE_TO_SELF
                                    , 0.5f
                                    , RotateAnimation.RELATIVE_TO_SELF
                                    , 1f);
                            LinearInterpolator lin = new LinearInterpolator();//设置动画匀速运动
                            rotate.setInterpolator(lin);
                            rotate.setDuration(2000);//设置动画持续周期
                            rotate.setRepeatCount(0);//循环动画次数
                            // Holds the end angle after the 2-second animation; without it the
                            // image would return to its layout angle.
                            rotate.setFillAfter(true);
                            rotate.setStartOffset(0);//执行前的等待时间
                            ivSpeedPointer.setAnimation(rotate);
                            // Remembered so the next poll animates from here instead of from 0.
                            lastDegress = degress;
                        }
                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        TestObServernotice.getInstance().notifyObserver(113, 1, "6666", null);
                        String str = "暂无爱车";
                        // Only this exact message switches to the no-bike layout; any other
                        // failure leaves whatever was last shown.
                        if (str.equals(message)) {
                            rlUseDetail.setVisibility(View.GONE);
                            llNoUse.setVisibility(View.VISIBLE);
                        }

                    }
                });
    }

    /*
     *
     * @params [] 控制开关锁
     * @return void
     */
    private void openLock(String type) {

        // Sends the macNo from the last poll and the type chosen in onViewClicked. The request is
        // bound to DESTROY_VIEW, so its reply is not delivered after the view is destroyed.
        Http.get().openLock(macNo, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .doOnSubscribe(disposable -> showWaitingDialog("请稍后", false))
                .doFinally(this::dismissWaitingDialog)
                .subscribe(new OkObserver<BaseBean>() {

                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        showOneToast(baseBean.msg);
                        // Flips the local state instead of re-reading it, so the label changes at
                        // once; 1 becomes 0 and any other value becomes 1. The next poll replaces
                        // it with the server's value.
                        lockState = lockState == 1 ? 0 : 1;
                        if (lockState == 0) {
                            tvOpenLock.setText("开锁");
                        } else {
                            tvOpenLock.setText("关锁");
                        }

                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        showOneToast(message);
                    }
                });
    }

    private void initView() {


        // The title bar's right action opens the full bike list.
        title.setRightOnClickListener(v -> {
            startActivity(MineBikeListActivity.class);
        });

    }

    @OnClick({R.id.bandBt, R.id.fl_open_lock, R.id.ivBikeStatus})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bandBt:

                // Throws NullPointerException if the fragment is no longer attached to an
                // activity.
                BindBikeActivity.start(Objects.requireNonNull(getActivity()));

                break;
            case R.id.fl_open_lock:
                //0关锁，1开锁
                String s = lockState == 1 ? "0" : "1";
                openLock(s);
                break;
            case R.id.ivBikeStatus:
                BikeDetailActivity.start(getActivity(), macNo);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the interval here as well as through the DESTROY binding on the stream.
        cancel();
    }

    /**
     * Does nothing when no interval has started or when it is already disposed.
     */
    private void cancel() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible restarts polling with an immediate fetch. Becoming hidden leaves the
        // current interval in place.
        if (!hidden) {
            pollData();
        }
    }

    @Override
    protected void lazyFetchData() {
        // Starts the polling loop from the base class's lazy-load hook.
        pollData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Enables fetching on later ticks; this call does not fetch by itself.
        ifrun = true;
        LgqLogutil.e("za当前33333333");
    }

    @Override
    public void onPause() {
        super.onPause();
        ifrun = false;
        LgqLogutil.e("zalikai22222");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_bicycle;
    }
}

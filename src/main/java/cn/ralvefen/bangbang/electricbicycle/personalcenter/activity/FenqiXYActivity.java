/*
 * Shows one of two agreement texts, chosen by the "type" intent extra. Type 1 loads getStage and
 * titles the page 分期协议; type 2 loads getzulinXieyi and titles it 电池租赁协议. The fetched text is
 * rendered with RichText into a TextView, and a MultiStateView switches between loading, content
 * and error. The error view's retry button repeats the same request, and any other type sets no
 * title and starts no request.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.PersonalHttpManager;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.result.StagePactResult;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.result.ZulingResult;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;
import cn.ralvefen.commonlibrary.okgo.rx.OkObserver;

import com.kennyc.view.MultiStateView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.zzhoujay.richtext.RichText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FenqiXYActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.customerServicePhone)
    TextView customerServicePhone;
    @BindView(R.id.state_view)
    MultiStateView mStateView;
    private int typeid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        typeid = getIntent().getIntExtra("type", 0);
        if (typeid == 1) {
            title.setTitle("分期协议");
            initFenxiDate();
        } else if (typeid == 2) {
            title.setTitle("电池租赁协议");
            initZulDate();
        }
        // Runs after the request starts but still before its result arrives. The result is
        // delivered on the main thread, which stays busy with onCreate until it returns.
        RichText.initCacheDir(this);
        title.setOnBackClick(v -> {
            finish();
        });
        // The retry button sits inside the error layout. It shows the loading state again and
        // reuses typeid, so the same agreement is fetched again.
        mStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_retry).setOnClickListener(v -> {
            mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
            if (typeid == 1) {
                initFenxiDate();
            } else if (typeid == 2) {
                initZulDate();
            }
        });
    }

    private void initFenxiDate() {
        PersonalHttpManager.get().getStage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new OkObserver<StagePactResult>() {
                    @Override
                    public void onSuccess(StagePactResult stagePactResult) {
                        // Binding to this activity ties the render to its lifetime; onDestroy
                        // releases it through RichText.clear.
                        RichText.from(stagePactResult.data.stage_pact)
                                .bind(FenqiXYActivity.this)
                                .into(customerServicePhone);
                        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        // Switching to the error state exposes the retry button wired in onCreate.
                        mStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                    }
                });
    }

    private void initZulDate() {
        PersonalHttpManager.get().getzulinXieyi().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new OkObserver<ZulingResult>() {
                    @Override
                    public void onSuccess(ZulingResult zulingResult) {
                        RichText.from(zulingResult.data.rent_pact)
                                .bind(FenqiXYActivity.this)
                                .into(customerServicePhone);
                        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        mStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fqxy;
    }

    @Override
    protected void onDestroy() {
        // Releases what the loaders bound to this activity through RichText.
        RichText.clear(this);
        super.onDestroy();
    }
}

/*
 * Shows a group's notice and, when opened as editable, lets the user change and publish it.
 * start() puts the group id, the current text and the editable flag into the intent. onCreate
 * reads them back, and initView fills the field and either unlocks or locks it. Publishing sends
 * the edited text to the server and, on success, closes the screen and posts the new text on
 * EventBus with code 1.
 */
package cn.ralvefen.bangbang.electricbicycle.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.bangbang.electricbicycle.Http;
import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.util.evenbus.EventBusUtils;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PublishNoticeActivity extends BaseActivity {

    public static void start(Context context, String groupId, String notice, boolean editable) {
        Intent intent = new Intent(context, PublishNoticeActivity.class);
        intent.putExtra("groupId", groupId).putExtra("notice", notice).putExtra("editable", editable);
        context.startActivity(intent);
    }

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.etNotice)
    EditText etNotice;
    @BindView(R.id.btnPublish)
    Button btnPublish;
    private boolean editable;
    private String notice;
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        groupId = getIntent().getStringExtra("groupId");
        notice = getIntent().getStringExtra("notice");
        // editable defaults to false, so an intent without this extra opens a read-only view.
        editable = getIntent().getBooleanExtra("editable", false);

        initView();
    }

    private void initView() {
        title.setOnBackClick(v -> finish());
        etNotice.setText(notice);
        // In read-only mode the publish button is gone and the field is disabled, so the @OnClick
        // path to updateNotice cannot be reached.
        if (editable) {
            btnPublish.setVisibility(View.VISIBLE);
        } else {
            btnPublish.setVisibility(View.GONE);
            etNotice.setClickable(false);
            etNotice.setEnabled(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_notice;
    }

    @OnClick(R.id.btnPublish)
    public void onViewClicked() {
        updateNotice();
    }

    private void updateNotice() {
        // Sends etNotice's current text as it is, including an empty string; no check runs before
        // the request.
        Http.get().updateNotice(groupId, etNotice.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<Object>("修改中...", true) {
                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                        finish();
                        // etNotice can still be read after finish(), because finish only schedules
                        // the activity's teardown, so the event carries the text that was just
                        // published.
                        EventBusUtils.sendEvent(new EventBusUtils.Event<>(1,etNotice.getText().toString()));
                    }
                });
    }
}

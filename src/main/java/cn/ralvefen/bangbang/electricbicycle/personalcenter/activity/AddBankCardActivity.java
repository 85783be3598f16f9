/*
 * Shows a bank card form that adds a new card or, when started with a MyBankCardBean extra, edits
 * that card after initData fills the five fields. The save button checks each field for emptiness,
 * copies the values into myBankCardBean and passes it to addOrEdit. addOrEdit sends the card and,
 * after a successful request, posts an event with code 9 and value 1 on the event bus and closes
 * the screen.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.PersonalHttpManager;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.MyBankCardBean;
import cn.ralvefen.bangbang.electricbicycle.util.evenbus.EventBusUtils;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

//银行卡修改与添加

public class AddBankCardActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.edUserName)
    EditText edUserName;
    @BindView(R.id.bankName)
    EditText bankName;
    @BindView(R.id.edBankBranchName)
    EditText edBankBranchName;
    @BindView(R.id.edBankCardNumber)
    EditText edBankCardNumber;
    @BindView(R.id.edUserPhone)
    EditText edUserPhone;

    private OptionsPickerView pvCustomOptions;
    private List<String> mOptionsItems = new ArrayList<>();
    /**
     * Holds the card from the MyBankCardBean extra, or null in add mode until the first save
     * creates one. Later presses reuse this object, so their values overwrite those of an earlier
     * failed request.
     */
    private MyBankCardBean myBankCardBean;

    /**
     * Pass null to open in add mode. The bean travels as a Serializable extra and is read back in
     * onCreate.
     */
    public static void start(Activity activity, MyBankCardBean myBankCardBean) {
        activity.startActivity(new Intent(activity, AddBankCardActivity.class).putExtra("MyBankCardBean", myBankCardBean));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_bank_card;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOptionsItems.add("银行卡1");
        mOptionsItems.add("银行卡2");
        mOptionsItems.add("银行卡3");

        myBankCardBean = (MyBankCardBean) getIntent().getSerializableExtra("MyBankCardBean");
        // Only edit mode changes the title and prefills the fields. In add mode, the layout's
        // title and the empty fields stay as they are.
        if (myBankCardBean != null) {
            title.setTitle("编辑银行卡");
            initData();
        }
        title.setOnBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        edUserName.setText(myBankCardBean.w_name);
        bankName.setText(myBankCardBean.bank_name);
        edBankBranchName.setText(myBankCardBean.branch);
        edBankCardNumber.setText(myBankCardBean.bank_no);
        edUserPhone.setText(myBankCardBean.phone);
    }

    @OnClick(R.id.btnSave)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btnSave) {
            // Every field is required. The checks stop at the first empty value and show a toast,
            // in the order holder name, bank, branch, card number, phone. Only emptiness is
            // checked, so a field of spaces or a card number of any length passes.
            String userName = edUserName.getText().toString();
            String addBankName = bankName.getText().toString();
            String bankBranchName = edBankBranchName.getText().toString();
            String bankCardNumber = edBankCardNumber.getText().toString();
            String userPhone = edUserPhone.getText().toString();
            if (TextUtils.isEmpty(userName)) {
                showOneToast("请输入持卡人姓名");
                return;
            }
            if (TextUtils.isEmpty(addBankName)) {
                showOneToast("请银行名称");
                return;
            }
            if (TextUtils.isEmpty(bankBranchName)) {
                showOneToast("请输入支行名称");
                return;
            }
            if (TextUtils.isEmpty(bankCardNumber)) {
                showOneToast("请输入银行卡号");
                return;
            }
            if (TextUtils.isEmpty(userPhone)) {
                showOneToast("请输入持卡人电话");
                return;
            }
            String type = null;
            // The bean is created in add mode, again after a refused add (no id yet). In edit mode
            // its id is kept and sent with the request.
            if (myBankCardBean == null || myBankCardBean.id == null) {
                myBankCardBean = new MyBankCardBean();
                type = "add";
            } else {
                type = "edit";
            }
            // All five fields are overwritten, but the id is never set here. An edit therefore
            // sends the loaded id and an add sends null.
            myBankCardBean.w_name = userName;
            myBankCardBean.bank_name = addBankName;
            myBankCardBean.branch = bankBranchName;
            myBankCardBean.bank_no = bankCardNumber;
            myBankCardBean.phone = userPhone;

            addOrEdit(type);
        }
    }

    private void addOrEdit(String type) {
        // Arguments go in the order addOrEditBanckCard takes them, with the card number first and
        // the id last. The request runs on the io scheduler and the result arrives on the main
        // thread. The subscription is dropped when the activity is destroyed, so onSuccess never
        // touches a destroyed screen.
        PersonalHttpManager.get().addOrEditBanckCard(myBankCardBean.bank_no, type, myBankCardBean.branch, myBankCardBean.bank_name, myBankCardBean.w_name, myBankCardBean.phone, myBankCardBean.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(AddBankCardActivity.this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<Object>("提交数据中...", false) {
                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                        showOneToast("保存成功~");
                        // Unlike the address screen, the event carries no card data. Listeners get
                        // code 9 with the fixed value 1 for both an add and an edit.
                        EventBusUtils.sendEvent(new EventBusUtils.Event<>(9, 1));
                        finish();
                    }
                });
    }
}

/*
 * Shows one battery order, fetched by the id in the launching intent, and lets the user confirm
 * receipt, bind a battery, or return it either at a store or by courier. loadDetail fetches the
 * order off the main thread and posts REFRESH_COMPLETE to mHandler, which fills the views and
 * shows or hides panels based on status, send_type and reback_type. Taps in onViewClicked check
 * input according to querenbuttontype, then cancel opens a TipDialog2 whose confirm callback calls
 * one of the submit methods. The store, courier company and photos come back through
 * onActivityResult and are held in shopBean, kdAddress and the adapter's data, which the
 * submissions read.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.base.BaseBean;
import cn.ralvefen.bangbang.electricbicycle.home.activity.StoreSelectionActivity;
import cn.ralvefen.bangbang.electricbicycle.home.bean.ShopListBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.PersonalHttpManager;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.adapter.FeedbackAdapter;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.DianchiGetYoujiBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.DianchiddXqBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.net.MNet;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.result.UploadPicMulResult;
import cn.ralvefen.bangbang.electricbicycle.util.LgqLogutil;
import cn.ralvefen.bangbang.electricbicycle.util.SystemUtil;
import cn.ralvefen.bangbang.electricbicycle.util.image.GlideImageLoader;
import cn.ralvefen.bangbang.electricbicycle.util.myobservers.TestObServernotice;
import cn.ralvefen.bangbang.electricbicycle.util.views.TipDialog2;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;
import cn.ralvefen.commonlibrary.okgo.rx.OkObserver;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class BatteryOrderDetailsActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.ddhaoName)
    TextView ddhaoName;
    @BindView(R.id.ztName)
    TextView ztName;
    @BindView(R.id.topimg)
    ImageView topimg;
    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_goods_fhte)
    TextView tv_goods_fhte;
    @BindView(R.id.dizname)
    TextView dizname;
    @BindView(R.id.dizph)
    TextView dizph;
    @BindView(R.id.dizadd)
    TextView dizadd;
    @BindView(R.id.youzbm)
    TextView youzbm;
    @BindView(R.id.fuzhite)
    TextView fuzhite;
    @BindView(R.id.addte)
    TextView addte;
    @BindView(R.id.fste)
    TextView fste;
    @BindView(R.id.zhifutimete)
    TextView zhifutimete;
    @BindView(R.id.danhao_shij)
    TextView danhao_shij;
    @BindView(R.id.ghnrt1)
    TextView ghnrt1;
    @BindView(R.id.ghnrt2)
    TextView ghnrt2;
    @BindView(R.id.ghnrt3)
    TextView ghnrt3;
    @BindView(R.id.fs_md)
    TextView fs_md;
    @BindView(R.id.dz_shij)
    TextView dz_shij;
    @BindView(R.id.kdgste)
    TextView kdgste;
    @BindView(R.id.bianhaote)
    TextView bianhaote;
    @BindView(R.id.bianhaoteli)
    LinearLayout bianhaoteli;
    @BindView(R.id.yjte)
    TextView yjte;
    @BindView(R.id.ddte)
    TextView ddte;
    @BindView(R.id.bangddianchite)
    TextView bangddianchite;
    @BindView(R.id.tianxieet)
    EditText tianxieet;
    @BindView(R.id.guihbuttli)
    LinearLayout guihbuttli;
    @BindView(R.id.tishite)
    TextView tishite;
    @BindView(R.id.kdtpli)
    LinearLayout kdtpli;
    @BindView(R.id.tianxieyoujili)
    LinearLayout tianxieyoujili;
    @BindView(R.id.guihmdianli)
    RelativeLayout guihmdianli;
    @BindView(R.id.selemdimg)
    ImageView selemdimg;
    @BindView(R.id.qurenjgte)
    TextView qurenjgte;
    @BindView(R.id.querenjgli)
    LinearLayout querenjgli;
    @BindView(R.id.qurenshijte)
    TextView qurenshijte;
    @BindView(R.id.querenyyli)
    LinearLayout querenyyli;
    @BindView(R.id.guih_neironli)
    LinearLayout guih_neironli;
    @BindView(R.id.kdtpimag)
    ImageView kdtpimag;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.qurensbyyte)
    TextView qurensbyyte;
    @BindView(R.id.querentihuote)
    TextView querentihuote;
    @BindView(R.id.guihdizili)
    LinearLayout guihdizili;
    @BindView(R.id.selectguihli)
    LinearLayout selectguihli;
    @BindView(R.id.querentiemli)
    LinearLayout querentiemli;
    @BindView(R.id.zhifuokli)
    LinearLayout zhifuokli;
    @BindView(R.id.name_ph)
    TextView name_ph;

    /**
     * Order detail from the latest successful loadDetail; null until the first response arrives.
     * The handler, the querentihuote branch and the bind confirmation all read it.
     */
    DianchiddXqBean bean;
    /**
     * Return-address response from getDianchiyj; the copy button does nothing while this is still
     * null.
     */
    DianchiGetYoujiBean getyoujis;
    /**
     * Courier company chosen in SelectKdYJActivity; the courier return refuses to submit without
     * it and sends its company_name with the form.
     */
    DianchiGetYoujiBean.KDAddress kdAddress;
    /**
     * Empty list handed to the adapter at setup, so the photo grid starts with no images.
     */
    private List<? extends ImageItem> mData = new ArrayList<>();
    private FeedbackAdapter feedbackAdapter;
    /**
     * Mirrors the last picker or preview result, so reopening the picker starts from the photos
     * already chosen.
     */
    private ArrayList<ImageItem> selectImage = new ArrayList<>();      //当前已选中的图片
    /**
     * Request code for the multi-image picker; compared in onActivityResult together with
     * ImagePicker's own result codes.
     */
    private int IMAGE_PICKER = 0;
    private String id;
    /**
     * Return mode used by the confirm button: 0 confirms receipt, 1 returns to a store, 2 returns
     * by courier. It starts at 0 even though the store tab is drawn as selected, until a tab or
     * return path sets it.
     */
    private int querenbuttontype =0;
    private final int STORE_SELECTION = 1002;
    private ShopListBean.DataBean shopBean;
    public static final int REQUEST_CODE_CAR = 10002;
    /**
     * On an order with status 9 the first tap of the confirm button opens the store-return form
     * instead of submitting. Clearing this flag lets the next tap go on to validation.
     */
    boolean iftogh = true;
    /**
     * Builds the launch intent. The order number goes under "id", which is the key loadDetail
     * reads back.
     */
    public static Intent getIntent(Context context, String orderNo) {
        return new Intent(context, BatteryOrderDetailsActivity.class)
                .putExtra("id", orderNo);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_battery_order_details;
    }

    /**
     * loadDetail runs before initview, but its response is delivered through the main-thread
     * scheduler, so the views are set up before the result handling touches them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadDetail();
        initview();
    }

    /**
     * Selects the store tab by default and keeps the store row disabled. A tap on it can only open
     * store selection after the return form has been opened.
     */
    public void initview() {
        initImagePicker();
        initRecycler();
        ddte.setSelected(true);
        ddte.setTextColor(getResources().getColor(R.color.white));
        guihmdianli.setEnabled(false);
    }

    /**
     * Single click handler for all bound buttons, dispatched by view id.
     */
    @OnClick({R.id.title, R.id.yjte, R.id.ddte,R.id.fuzhite,R.id.selectkdgsnameli,
            R.id.guihdiancte,R.id.guihmdianli,R.id.querentihuote,R.id.bangddianchite})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title:
               finish();
                break;
            // Courier tab: hides the store row, shows the return address and the courier form, and
            // switches the confirm button to mode 2.
            case R.id.yjte:
                yjte.setSelected(true);
                ddte.setSelected(false);
                yjte.setTextColor(getResources().getColor(R.color.white));
                ddte.setTextColor(getResources().getColor(R.color.color_333));
                guihmdianli.setVisibility(View.GONE);
                guihdizili.setVisibility(View.VISIBLE);
                tianxieyoujili.setVisibility(View.VISIBLE);
                querentihuote.setText("确认归还");
                querenbuttontype =2;
                break;
            // Store tab: the reverse of the courier tab, restoring the store row and mode 1.
            case R.id.ddte:
                yjte.setSelected(false);
                ddte.setSelected(true);
                yjte.setTextColor(getResources().getColor(R.color.color_333));
                ddte.setTextColor(getResources().getColor(R.color.white));
                guihmdianli.setVisibility(View.VISIBLE);
                guihdizili.setVisibility(View.GONE);
                tianxieyoujili.setVisibility(View.GONE);
                querentihuote.setText("到店归还");
                querenbuttontype =1;
                break;
            // Copies receiver, phone and address joined by single spaces, for example "Li
            // 13800000000 Road 1", so the user can paste them into a courier app.
            case R.id.fuzhite:
                if (getyoujis == null) {
                    return;
                }
                String data = getyoujis.address.receive_user + " "
                        + getyoujis.address.receive_phone+ " "
                        + getyoujis.address.receive_address;
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("Label", data);
                clipboardManager.setPrimaryClip(clipData);
                showToast("已复制到剪贴板");
                break;
            // Opens the return form in store mode. It hides the order's own address lines, enables
            // store selection and fetches the return address so the courier tab is already filled
            // if the user switches to it.
            case R.id.guihdiancte:
                selectguihli.setVisibility(View.VISIBLE);
                querentihuote.setText("到店归还");
                querentihuote.setVisibility(View.VISIBLE);
                selemdimg.setVisibility(View.VISIBLE);
                guihmdianli.setEnabled(true);
                guihbuttli.setVisibility(View.GONE);
                name_ph.setVisibility(View.GONE);
                zhifuokli.setVisibility(View.GONE);
                addte.setText("请选择门店");
                getDianchiyj();
                querenbuttontype =1;
                guih_neironli.setVisibility(View.GONE);
                break;
            case R.id.guihmdianli:
                startActivityForResult(StoreSelectionActivity.class, STORE_SELECTION);
                break;
            case R.id.selectkdgsnameli:
                startActivityForResult(new Intent(this, SelectKdYJActivity.class).putExtra("id", id), REQUEST_CODE_CAR);
                break;
            // For a status 9 order, the first tap repeats the guihdiancte setup and returns
            // without submitting. Later taps fall through to validation.
            case R.id.querentihuote:
                if (bean.status == 9 &&iftogh){
                    guih_neironli.setVisibility(View.GONE);
                    selectguihli.setVisibility(View.VISIBLE);
                    querentihuote.setText("到店归还");
                    querentihuote.setVisibility(View.VISIBLE);
                    selemdimg.setVisibility(View.VISIBLE);
                    guihmdianli.setEnabled(true);
                    guihbuttli.setVisibility(View.GONE);
                    name_ph.setVisibility(View.GONE);
                    zhifuokli.setVisibility(View.GONE);
                    addte.setText("请选择门店");
                    getDianchiyj();
                    querenbuttontype =1;
                    iftogh = false;
                    return;
                }
                LgqLogutil.e("...."+querenbuttontype+"...."+shopBean);
                // Store mode needs a chosen store. Courier mode needs a tracking number, a company
                // and at least one photo. Mode 0 needs nothing and goes straight to the receipt
                // dialog.
                if (querenbuttontype ==1&& shopBean==null){
                    showToast("请选择门店");
                    return;
                }
                if (querenbuttontype ==2){
                    if (TextUtils.isEmpty(tianxieet.getText().toString())){
                        showToast("请输入快递单号");
                        return;
                    }
                    if (kdAddress==null){
                        showToast("请选择快递公司");
                        return;
                    }
                    if (feedbackAdapter.getData().isEmpty()) {
                        showToast("请上传快递订单照片");
                        return;
                    }
                }
                // With type 0 the current mode picks the dialog text and the action run on
                // confirm.
                cancel(querenbuttontype,0);
                break;
            case R.id.bangddianchite:
                // Type 1 asks to bind the battery whose number is in bean.macno.
                cancel(0,1);
                break;
        }
    }


    /**
     * Builds the confirmation dialog; nothing is sent until confirm is pressed. For type 0,
     * buttontype 0 confirms receipt, 1 returns to a store, and any other value returns by courier.
     * Type 1 binds the battery. Any other type shows the withdrawal text, and its confirm callback
     * has no branch for it.
     */
    private void cancel(int buttontype,int type) {
        TipDialog2 dialog = new TipDialog2(this);
        if (type==0){
            if (buttontype ==0){
                dialog.setTvContent("请确认是否已经收到商品");
                dialog.setTitle(true,"提货确认");
            }else if (buttontype ==1){
                dialog.setTvContent("是否要将电池返还到该门店？");
                dialog.setTitle(true,"电池返还");
            }else {
                dialog.setTvContent("确认填写的寄件信息是否准确");
                dialog.setTitle(true,"信息确认");
            }
        }else if (type ==1){
            dialog.setTvContent("是否确认绑定电池？");
        }else {
            dialog.setTvContent("是否确认同意司机退单？");
        }
        dialog.setCallBack(new TipDialog2.CallBack() {
            @Override
            public void confirm() {
                if (type ==0){
                    if (buttontype ==0){
                        querenShouhuo();
                    }else if (buttontype == 1){
                        // Store return sends mode 1 with the chosen shop's id in the dh slot.
                        querenFanhuan1(1,shopBean.getId());
                    }else {
                        // Courier return: the tracking number, photos and company are read inside
                        // querenFanhuan12 itself.
                        querenFanhuan12(2,"");
                    }
                }else if (type ==1){
                    isBinding(bean.macno);
                }
            }
        });
        dialog.show();
    }

    /**
     * Reads the order id again on each call, which lets bind and receipt confirmation call it to
     * refresh the screen. Requests are tied to DESTROY, so a response arriving after the screen
     * closes is dropped.
     */
    private void loadDetail() {
        id = getIntent().getStringExtra("id");
        PersonalHttpManager.get()
                .getDianchiOrderDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<DianchiddXqBean>("加载数据中...", false) {
                    @Override
                    public void onSuccess(DianchiddXqBean beans) {
                        super.onSuccess(beans);
                        bean = beans;
                        LgqLogutil.e("dtex==== "+ bean.order_no +"....");
                        // The view update is posted as a message with no delay instead of being
                        // done inline here.
                        mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 0);
                    }
                });
    }
    /**
     * Fetches the return address for this order and writes receiver, phone, address and postcode
     * into the courier panel. getyoujis is set at the same time, which makes the copy button work.
     */
    private void getDianchiyj() {
        PersonalHttpManager.get()
                .getDianchiYoujiDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<DianchiGetYoujiBean>("加载数据中...", false) {
                    @Override
                    public void onSuccess(DianchiGetYoujiBean beans) {
                        super.onSuccess(beans);
                        getyoujis = beans;
                        dizname.setText(beans.address.receive_user);
                        dizph.setText(beans.address.receive_phone);
                        dizadd.setText(beans.address.receive_address);
                        youzbm.setText("邮政编码："+beans.address.receive_post_code);
                        LgqLogutil.e("dtex==== "+ beans.order_no +"....");
                    }
                });
    }
    /**
     * Sends the battery number to the bind endpoint. On success it reloads the order so the status
     * panels redraw; on failure it adds its own toast after the base handling.
     */
    private void isBinding(String bianhao) {
        PersonalHttpManager.get()
                .bindDianchi(bianhao)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<Object>("提交数据中...", false) {
                    @Override
                    public void onSuccess(Object o) {
                        showToast("绑定成功");
                        loadDetail();
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        super.onFailure(msg, e);
                        showToast("绑定失败");
                    }
                });
    }
    /**
     * Confirms receipt. On success it reloads the order, notifies the shared observer with event
     * 1122 and hides the confirm button so it cannot be sent twice.
     */
    private void querenShouhuo() {
        PersonalHttpManager.get()
                .sureDianchi(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<Object>("提交数据中...", false) {
                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                        showOneToast("操作成功~");
                        loadDetail();
                        TestObServernotice.getInstance().notifyObserver(1122,0,"",null);
                        querentihuote.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        super.onFailure(msg, e);
                    }
                });
    }
    /**
     * Store return: the last two request fields are sent empty. On success it notifies observers
     * with 1122 and leaves the screen.
     */
    private void querenFanhuan1(int type,String dh) {
        PersonalHttpManager.get()
                .sureDianchiFanh(id,type,dh,"","")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<Object>("提交数据中...", false) {
                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                        showOneToast("提交成功~");
                        TestObServernotice.getInstance().notifyObserver(1122,0,"",null);
                        onBackPressed();
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        super.onFailure(msg, e);
                    }
                });
    }
    /**
     * Courier return in three stages: compress every selected photo with Luban, upload the
     * compressed files in one call, then submit the return with the uploaded ids. The waiting
     * dialog opened here is closed by doFinally after the submit, or by onError if compression
     * fails.
     */
    private void querenFanhuan12(int type,String dh) {
        String nr = tianxieet.getText().toString();
        List<File> files = new ArrayList<>();
        for (ImageItem images : feedbackAdapter.getData()) {
            files.add(new File(images.path));
        }
        List<File> image = new ArrayList<>();
        showWaitingDialog("上传中", false);
        Luban.with(this)
                .load(files)
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // Called once per compressed file. The upload starts only when the count
                        // matches the number of photos, so with 3 photos the third callback starts
                        // it.
                        image.add(file);
                        if (image.size() == files.size()) {
                            MNet.get().uploadPicMul(image)
                                    .flatMap(result -> {
                                        StringBuilder strings =new StringBuilder();
                                        // Joins the returned ids with commas and then removes the
                                        // trailing comma, so ids 5, 7, 9 become "5,7,9,", then
                                        // "5,7,9".
                                        for (UploadPicMulResult.DataBean ids : result.getData()) {
                                            strings.append(ids.getId());
                                            strings.append(",");
                                        }
                                        strings.delete(strings.length()-1,strings.length());
                                        // Chains the return submission onto the upload result,
                                        // sending the tracking number, the joined ids and the
                                        // courier company name.
                                        return MNet.get().fanhuangDianchi(id,type,nr,strings.toString(),kdAddress.company_name);
                                    })
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                    .doFinally(() -> dismissWaitingDialog())
                                    .subscribe(new OkObserver<BaseBean>() {
                                        @Override
                                        public void onSuccess(BaseBean bean) {
                                            showOneToast("提交成功~");
                                            TestObServernotice.getInstance().notifyObserver(1122,0,"",null);
                                            onBackPressed();
                                        }

                                        @Override
                                        public void onFailure(String msg, Throwable e) {
                                            // Shows the server's message for an upload or submit
                                            // failure; the user stays on the form.
                                            showOneToast(msg);
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissWaitingDialog();
                        showOneToast("上传失败");
                    }
                })
                .launch();
    }
    /**
     * Message code loadDetail posts once bean holds a fresh order.
     */
    static final int REFRESH_COMPLETE = 0x1112;
    /**
     * Created during construction on the main thread, so handleMessage runs there and can touch
     * views.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == REFRESH_COMPLETE) {
                // Fills the header, goods, payment and battery number fields from bean; the pay
                // time goes through SystemUtil.timetodate.
                ddhaoName.setText("订单号："+bean.order_no);
                ztName.setText(bean.status_name);
                tv_goods_name.setText(bean.goods_info.goods_name);
                tv_price.setText(bean.goods_info.deposit);
                fste.setText(bean.pay_type_name);
                bianhaote.setText(bean.macno);
                zhifutimete.setText(SystemUtil.timetodate(bean.pay_time));

                // Hides the battery number row when the order has no number yet.
                if (TextUtils.isEmpty(bean.macno)){
                    bianhaoteli.setVisibility(View.GONE);
                }
                // Status 3 shows the hint and the confirm button (mode 0 confirms receipt). Status
                // 1 hides the payment block. Status 4 shows the return/bind buttons, and status 6
                // shows them without the bind button.
                if (bean.status != 2){
                    if (bean.status ==3){
                        tishite.setVisibility(View.VISIBLE);
                        querentihuote.setVisibility(View.VISIBLE);
                    }else if (bean.status ==1){
                        zhifuokli.setVisibility(View.GONE);
                    }else if (bean.status ==4){
                        guihbuttli.setVisibility(View.VISIBLE);
                    }else if (bean.status==6){
                        guihbuttli.setVisibility(View.VISIBLE);
                        bangddianchite.setVisibility(View.GONE);
                    }
                }
                // With send_type 1 the line shows the shop's name, phone and address. Otherwise it
                // shows the delivery contact and address, and the hint is hidden.
                if (bean.send_type == 1){

                    name_ph.setText(bean.shop_name+"  "+bean.phone);
                    addte.setText(bean.addressdetail);
                }else {
                    tishite.setVisibility(View.GONE);
                    name_ph.setText(bean.address.name+"  "+bean.address.mobile);
                    addte.setText(bean.address.address_detail);
                }
                // For store returns, shows the return store, address and time, except for status
                // 7. Status 8 adds a green result; status 9 adds a red result with the reason and
                // re-shows the confirm button, which leads into the iftogh retry path.
                if (bean.reback_type ==1){
                    tishite.setVisibility(View.GONE);
                    guih_neironli.setVisibility(View.VISIBLE);
                    if (bean.status ==7){
                        guih_neironli.setVisibility(View.GONE);
                    }
                    ghnrt1.setText("归还门店：");
                    fs_md.setText(bean.reback_shop_name+"  "+bean.reback_shop_phone);
                    ghnrt2.setText("门店地址：");
                    dz_shij.setText(bean.reback_addressdetail);
                    ghnrt3.setText("归还时间：");
                    danhao_shij.setText(SystemUtil.timetodate(bean.reback_time));
                    if (bean.status ==8){
                        querentiemli.setVisibility(View.VISIBLE);
                        tv_goods_fhte.setVisibility(View.VISIBLE);
                        qurenshijte.setText(SystemUtil.timetodate(bean.reback_cmf_time));
                        querenjgli.setVisibility(View.VISIBLE);
                        qurenjgte.setText("成功");
                        qurenjgte.setTextColor(getResources().getColor(R.color.lvshe));
                    }else if (bean.status ==9){
                        querentiemli.setVisibility(View.VISIBLE);
                        qurenshijte.setText(SystemUtil.timetodate(bean.reback_cmf_time));
                        querenjgli.setVisibility(View.VISIBLE);
                        qurenjgte.setText("失败");
                        qurenjgte.setTextColor(getResources().getColor(R.color.top_red));
                        querenyyli.setVisibility(View.VISIBLE);
                        qurensbyyte.setText(bean.reback_memo);
                        querentihuote.setVisibility(View.VISIBLE);
                        querentihuote.setText("电池归还");
                    }
                }

                // Loads the goods image center-cropped with rounded corners, using the default
                // commodity image if loading fails.
                Glide.with(BatteryOrderDetailsActivity.this)
                        .load(bean.goods_info.img)
                        .transform(
                                new CenterCrop(),
                                new RoundedCorners(getResources().getDimensionPixelSize(R.dimen.size_10pt)))
                        .error(getResources().getDrawable(R.mipmap.img_commodity))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(topimg);
            }
        }
    };

    /**
     * ImagePicker is a shared singleton, so these settings apply to the picker screens started
     * from this activity: multi-select up to 3 images, with the camera offered and cropping off.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setMultiMode(true);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(3);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
    }

    /**
     * The two result blocks are independent. Store and courier results need RESULT_OK, while the
     * picker and preview report through ImagePicker's own result codes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case STORE_SELECTION:
                    name_ph.setVisibility(View.VISIBLE);
                    // Stores the chosen store; the store-return check and the shop id sent on
                    // confirm both depend on it.
                    shopBean = (ShopListBean.DataBean) data.getSerializableExtra("ShopBean");
                    name_ph.setText(shopBean.getShop_name() + "  " + shopBean.getPhone());
                    addte.setText(shopBean.getAddressdetail());
                    break;
                case REQUEST_CODE_CAR:
                    // Stores the chosen courier company and shows its name.
                    kdAddress = (DianchiGetYoujiBean.KDAddress) data.getSerializableExtra("result_bean");
                    kdgste.setText(kdAddress.company_name);
                    break;
            }
        }
        //添加图片返回
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            // A picker result replaces the whole selection in both selectImage and the adapter, so
            // photos dropped in the picker disappear here too.
            if (data != null && requestCode == IMAGE_PICKER) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                selectImage.clear();
                selectImage.addAll(images);
                feedbackAdapter.setNewData(images);
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == ImagePicker.REQUEST_CODE_PREVIEW) {
                // Returning from preview brings back the list after any deletions and replaces the
                // selection the same way.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                selectImage.clear();
                selectImage.addAll(images);
                feedbackAdapter.setNewData(images);

            }
        }
    }

    /**
     * Four-column photo grid. Its add action opens the picker with the current selection, and
     * preview opens the delete-capable preview at the tapped position. Both results come back
     * through onActivityResult.
     */
    private void initRecycler() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        feedbackAdapter = new FeedbackAdapter(this);
        mRecyclerView.setAdapter(feedbackAdapter);
        feedbackAdapter.setNewData(mData);
        feedbackAdapter.setClickListener(new FeedbackAdapter.ClickListener() {
            @Override
            public void add(int position) {
                Intent intent = new Intent(getActivity(), ImageGridActivity.class);
                intent.putExtra(ImageGridActivity.EXTRAS_IMAGES, selectImage);
                startActivityForResult(intent, IMAGE_PICKER);
            }

            @Override
            public void preview(int position) {
                Intent intent = new Intent(getActivity(), ImagePreviewDelActivity.class);
                intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) feedbackAdapter.getData());
                intent.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                intent.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                startActivityForResult(intent, ImagePicker.REQUEST_CODE_PREVIEW);
            }
        });
    }
}

/*
 * Lets the user choose between full payment and an instalment plan for the goods passed in by
 * start, then returns that choice to the caller. setData loads the options from the server into
 * dataBean. The stage grid drives setModeData, which rebuilds the repayment-period list. The radio
 * buttons switch the shown amounts and payid. When tpid is 2 and instalments are chosen,
 * confirming needs an ID photo uploaded first, through the picker dialog and onActivityResult,
 * which stores its id in imagid. tv_pay packs the choice into the result Intent and finishes.
 */
package cn.ralvefen.bangbang.electricbicycle.home.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.bangbang.electricbicycle.Http;
import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.home.adapter.RepaymentDayBean;
import cn.ralvefen.bangbang.electricbicycle.home.adapter.RepaymentModeAdapter;
import cn.ralvefen.bangbang.electricbicycle.home.adapter.StagesNumAdapter;
import cn.ralvefen.bangbang.electricbicycle.home.bean.CarPayTypeBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.PersonalHttpManager;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.FenqiXYActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.dialog.MyDialog;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.result.UploadPicturesResult;
import cn.ralvefen.bangbang.electricbicycle.util.GlideUtil;
import cn.ralvefen.bangbang.electricbicycle.util.LgqLogutil;
import cn.ralvefen.bangbang.electricbicycle.util.SystemUtil;
import cn.ralvefen.bangbang.electricbicycle.util.image.ImagePickerHelper;
import cn.ralvefen.bangbang.electricbicycle.util.myobservers.TestObServernotice;
import cn.ralvefen.commonlibrary.okgo.rx.OkObserver;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.kennyc.view.MultiStateView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择付款方式
 */
public class PayMethodActivity extends BaseActivity {


    @BindView(R.id.title)
    TitleBar mTitle;
    @BindView(R.id.rb_whole_paragraph)
    RadioButton mRbWholeParagraph;
    @BindView(R.id.rb_stages)
    RadioButton mRbStages;
    @BindView(R.id.rv_repayment_mode)
    RecyclerView mRvRepaymentMode;
    @BindView(R.id.rv_stages_num)
    RecyclerView mRvStagesNum;
    @BindView(R.id.ll_stages)
    LinearLayout mLlStages;
    @BindView(R.id.tv_today_pay)
    TextView mTvTodayPay;
    @BindView(R.id.tv_pay)
    TextView mTvPay;
    @BindView(R.id.tv_bi)
    TextView tv_bi;
    @BindView(R.id.state_view)
    MultiStateView mStateView;
    @BindView(R.id.tv_stageste)
    TextView tv_stageste;
    @BindView(R.id.fqxyte)
    TextView fqxyte;
    @BindView(R.id.sfzpte)
    TextView sfzpte;
    @BindView(R.id.addadcli)
    LinearLayout addadcli;
    @BindView(R.id.mycarig)
    ImageView mycarig;


    private String mGoodsId;
    private StagesNumAdapter stagesNumAdapter;
    private RepaymentModeAdapter modeAdapter;
    /**
     * Set only when setData gets a complete response. The click handlers and setModeData read it
     * without checking it.
     */
    private CarPayTypeBean.DataBean dataBean;
    private int mGoodsNum;
    /**
     * When this is 2, instalment payment also shows the photo-upload row, and a photo must be
     * uploaded before confirming.
     */
    private int tpid;
    @BindView(R.id.fexyli)
    LinearLayout fexyli;
    private int payid = 1;// 1为全款2为分期


    /**
     * Opens for a result. The caller gets the chosen payment mode back in onActivityResult under
     * requestCode.
     */
    public static void start(Activity activity, String goodsId, int goodsNum, String price, int tpid, int requestCode) {
        Intent intent = new Intent(activity, PayMethodActivity.class);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("goodsNum", goodsNum);
        intent.putExtra("tpid", tpid);
        intent.putExtra("price", price);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle.leftExit(this);
        mGoodsId = getIntent().getStringExtra("goodsId");
        price = getIntent().getStringExtra("price");
        // Defaults to tpid 0 and goodsNum 1 when the extras are missing.
        tpid = getIntent().getIntExtra("tpid", 0);
        mGoodsNum = getIntent().getIntExtra("goodsNum", 1);
        fqxyte.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        fqxyte.getPaint().setAntiAlias(true);
        tv_stageste.setSelected(true);
        // Full payment is checked by default, which matches the initial payid of 1.
        mRbWholeParagraph.setChecked(true);
        initRecy();
        setData();
    }

    private void initRecy() {
        // 1: error view, 3: loading
        mStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_retry).setOnClickListener(view -> {
                mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                setData();
        });
        // A 5-span grid in which each group of three items fills one row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions 0 and 1 of each group take 2 spans and position 2 takes 1. For
                // example, items 0, 1, 2 get 2+2+1 = 5 spans, and item 3 starts a new row.
                if (position % 3 == 0 || (position + 2) % 3 == 0) {
                    return 2;
                }
                return 1;
            }
        });
        mRvStagesNum.setLayoutManager(gridLayoutManager);
        stagesNumAdapter = new StagesNumAdapter(this);
        // Selecting a stage count redraws every row to move the highlight, then rebuilds the
        // repayment-period list for that stage.
        stagesNumAdapter.setOnItemClickListener((parent, itemView, position) -> {
            stagesNumAdapter.setSelectPosition(position);
            stagesNumAdapter.notifyDataSetChanged();
            setModeData(position);
        });
        mRvStagesNum.setAdapter(stagesNumAdapter);
        mRvRepaymentMode.setLayoutManager(new LinearLayoutManager(this));
        modeAdapter = new RepaymentModeAdapter(this);
        modeAdapter.setOnItemClickListener((parent, itemView, position) -> {
            // Only the selection is recorded here. tv_pay reads it when the user confirms.
            modeAdapter.setSelectPosition(position);
            modeAdapter.notifyDataSetChanged();

        });
        mRvRepaymentMode.setAdapter(modeAdapter);
    }

    private void setData() {
        // The price extra is sent along with the goods id and count.
        Http.get().getCarPayType(mGoodsId, price, mGoodsNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new OkObserver<CarPayTypeBean>() {
                    @SuppressLint("StringFormatMatches")
                    @Override
                    public void onSuccess(CarPayTypeBean data) {
                        // If any required part is missing, or the stage list is empty, only the
                        // empty state is shown and dataBean is left as it was.
                        if (data.getData() == null || data.getData().getFull_pay() == null || data.getData().getStage() == null || data.getData().getStage().isEmpty()) {
                            mStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                        } else {
                            dataBean = data.getData();
                            stagesNumAdapter.setNewData(dataBean.getStage());
                            setModeData(0);
                            tv_bi.setText(data.getData().getBlb_num() + "个");
                            mTvTodayPay.setText(getResources().getString(R.string.money, dataBean.getFull_pay().getPay_money()));
                            mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                        }
                    }

                    @Override
                    public void onFailure(String msg, Throwable response) {
                        mStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                    }
                });
    }

    @SuppressLint("StringFormatMatches")
    private void setModeData(int position) {
        // Rebuilds the repayment-period options from the chosen stage's num. num ≥ 3 adds 1 month,
        // num ≥ 6 adds 3 months, and num ≥ 12 adds 6 months. For example, num 6 gives the options
        // 1 and 3. Each option's money is perstaging_money multiplied by its month count through
        // SystemUtil.multiply.
        List<RepaymentDayBean> data = new ArrayList<>();
        // Runs even while full payment is checked, for example right after setData.
        tv_bi.setText(dataBean.getStage().get(position).getFirst_blb_num() + "个");
        if (dataBean.getStage().size() >= position) {

            if (dataBean.getStage().get(position).getNum() >= 3) {
                RepaymentDayBean beanMonth1 = new RepaymentDayBean();
                beanMonth1.setDay(dataBean.getStage().get(position).getDay());
                beanMonth1.setMonth("1");
                beanMonth1.setMoney(SystemUtil.multiply(dataBean.getStage().get(position).getPerstaging_money(), "1"));
                data.add(beanMonth1);
            }
            if (dataBean.getStage().get(position).getNum() >= 6) {
                RepaymentDayBean beanMonth3 = new RepaymentDayBean();
                beanMonth3.setDay(dataBean.getStage().get(position).getDay());
                beanMonth3.setMonth("3");
                beanMonth3.setMoney(SystemUtil.multiply(dataBean.getStage().get(position).getPerstaging_money(), "3"));
                data.add(beanMonth3);
            }
            if (dataBean.getStage().get(position).getNum() >= 12) {
                RepaymentDayBean beanMonth6 = new RepaymentDayBean();
                beanMonth6.setDay(dataBean.getStage().get(position).getDay());
                beanMonth6.setMonth("6");
                beanMonth6.setMoney(SystemUtil.multiply(dataBean.getStage().get(position).getPerstaging_money(), "6"));
                data.add(beanMonth6);
            }
            // The amount due today follows the chosen stage's pay_money.
            mTvTodayPay.setText(getResources().getString(R.string.money, dataBean.getStage().get(position).getPay_money()));

        }

        // Resets the period selection to the first entry, because the new list can be shorter than
        // the old one.
        modeAdapter.setSelectPosition(0);
        modeAdapter.setNewData(data);

    }

    @OnClick({R.id.rb_whole_paragraph, R.id.rb_stages, R.id.tv_pay,R.id.fqxyte,R.id.addadcli})
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.addadcli:
                phoneDialogShow();
                break;
                case R.id.fqxyte:
                startActivity(new Intent(this, FenqiXYActivity.class).putExtra("type", 1));
                break;
            case R.id.rb_stages:
                // Restores the coin count for the stage that is already selected, so switching
                // back to instalments keeps the earlier choice.
                tv_bi.setText(dataBean.getStage().get(stagesNumAdapter.getSelectPosition()).getFirst_blb_num() + "个");

                // Guards the getItem call when the stage adapter has no data.
                if (!stagesNumAdapter.getData().isEmpty()) {
                    mTvTodayPay.setText(getResources().getString(R.string.money, stagesNumAdapter.getItem(stagesNumAdapter.getSelectPosition()).getPay_money()));
                }
                mLlStages.setVisibility(View.VISIBLE);
                fexyli.setVisibility(View.VISIBLE);
                // The photo-upload row appears only when tpid is 2.
                if (tpid == 2) {
                    addadcli.setVisibility(View.VISIBLE);
                }
                payid = 2;
                break;
            case R.id.rb_whole_paragraph:
                tv_bi.setText(dataBean.getBlb_num() + "个");
                mTvTodayPay.setText(getResources().getString(R.string.money, dataBean.getFull_pay().getPay_money()));
                mLlStages.setVisibility(View.GONE);
                fexyli.setVisibility(View.GONE);
                // This is hidden again with the same tpid check, so other tpid values never show
                // it.
                if (tpid == 2) {
                    addadcli.setVisibility(View.GONE);
                }
                payid = 1;
                break;
            case R.id.tv_pay:
                // imagid keeps its initial "0" until an upload succeeds, so for tpid 2 with
                // instalments this blocks confirming without a photo.
                if (tpid == 2 && payid == 2 && imagid.equals("0")) {
                    showOneToast("请上传手持身份证照！");
                    return;
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Full payment returns payMode "all" with the amount. Instalments return payMode
                // "stages", the serialized stage bean and the chosen month string.
                if (mRbWholeParagraph.isChecked()) {
                    bundle.putString("payMode", "all");
                    bundle.putString("payMoney", dataBean.getFull_pay().getPay_money());
                } else {
                    bundle.putString("payMode", "stages");
                    bundle.putSerializable("stageBean", stagesNumAdapter.getItem(stagesNumAdapter.getSelectPosition()));
                    bundle.putString("chooseMonths", modeAdapter.getItem(modeAdapter.getSelectPosition()).getMonth());
                }
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_method;
    }

    /**
     * Request codes that phoneDialogShow uses to open the picker. onActivityResult checks for
     * them.
     */
    public static final int PHOTOGRAPH = 111;
    public static final int SELECT_FROM_ALBUM = 112;


    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. A missing image makes the method return without uploading.
        if (requestCode == PHOTOGRAPH || requestCode == SELECT_FROM_ALBUM) {
            ImageItem image = ImagePickerHelper.getSingleResult(data);
            if (image == null) {
                return;
            }


            // Uploads the picked file by its path. On success the photo becomes visible and its id
            // becomes the value that the tv_pay check looks for.
            PersonalHttpManager.get().getUploadPictures(image.path)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new SimpleRxDataCallBack<UploadPicturesResult>("上传图片中...", false) {
                        @Override
                        public void onSuccess(UploadPicturesResult busInfo) {
                            super.onSuccess(busInfo);
                            String imageUrl = busInfo.path;
                            // Replaces the initial "0", which unblocks confirming an instalment
                            // plan when tpid is 2.
                            imagid = busInfo.id;
                            LgqLogutil.e("\u7747==== " + imageUrl);
                            // Passes the new image id on to the observers registered with
                            // TestObServernotice.
                            TestObServernotice.getInstance().notifyObserver(312, 0, imagid, null);
                            GlideUtil.setPic(imageUrl, mycarig);
                            // Hides the placeholder text and shows the uploaded picture in its
                            // place.
                            sfzpte.setVisibility(View.GONE);
                            mycarig.setVisibility(View.VISIBLE);


                        }
                    });


        }

    }


    private String imagid = "0";
    /**
     * Replaced in onCreate by the price extra and sent with setData's request.
     */
    private String price = "0";

    /**
     * Opens a choice between camera and album. Each path limits the picker to one image, applies
     * the avatar settings and dismisses the dialog after starting the picker with its request
     * code.
     */
    private void phoneDialogShow() {
        final MyDialog myDialog = MyDialog.beginDialog(getActivity(), R.layout.dialog_select_picture, 370, 750);
        TextView photograph = myDialog.findViewById(R.id.photograph);
        TextView selectFromAlbum = myDialog.findViewById(R.id.selectFromAlbum);
        TextView cancel = myDialog.findViewById(R.id.cancel);
        photograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImagePicker.getInstance().setSelectLimit(1);
                ImagePickerHelper.forAvatar();
                ImagePickerHelper.takePhoto(getActivity(), PHOTOGRAPH);
                myDialog.dismiss();
            }
        });
        selectFromAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImagePicker.getInstance().setSelectLimit(1);
                ImagePickerHelper.forAvatar();
                ImagePickerHelper.selectPicture(getActivity(), SELECT_FROM_ALBUM);
                myDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
            }
        });
        myDialog.show();
    }


}

package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.base.BaseBean;
import cn.ralvefen.bangbang.electricbicycle.my_car.bean.GetTuihuoaddBean2;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.adapter.FeedbackAdapter;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.net.MNet;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.result.UploadPicMulResult;
import cn.ralvefen.bangbang.electricbicycle.util.evenbus.EventBusUtils;
import cn.ralvefen.bangbang.electricbicycle.util.image.GlideImageLoader;
import cn.ralvefen.bangbang.electricbicycle.util.views.TipDialog2;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;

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

/**
 * 商城订单退货填单：退货审核通过（reback_status 2，"去填单"）后，填写寄回的快递公司、快递单号和快递单照片，
 * 通过 returnExpreeInfo 提交。
 * <p>
 * Started by ShoppingOrderDetailActivity with the goods id under "gid" and the order number under
 * "id". On success it sends event 15, which makes the order detail reload, and closes.
 */
public class SalesReturnActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.textKd)
    TextView textKd;
    @BindView(R.id.edLogisticsNumber)
    EditText edLogisticsNumber;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    /**
     * Request codes: the courier list, the image picker and its preview. The picker answers with
     * its own result codes (1004 / 1005), not RESULT_OK.
     */
    private static final int REQUEST_CODE_KD = 0x21, IMAGE_PICKER = 0x22, IMAGE_PREVIEW = 1003;

    /**
     * 订单号 (order_no) and 商品id (goods_id) of the item being returned.
     */
    private String id;
    private String gid;
    /**
     * The courier chosen in SelectKdActivity; null until one is picked.
     */
    private GetTuihuoaddBean2.DataBeanX.ExpressBean kdBean;

    private FeedbackAdapter feedbackAdapter;
    /**
     * The current picture selection, handed back to the picker so earlier picks open checked.
     */
    private ArrayList<ImageItem> selectImage = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sales_return;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are strings; a missing one is sent as null and the server refuses it.
        id = getIntent().getStringExtra("id");
        gid = getIntent().getStringExtra("gid");
        title.setOnBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initRecycler();
        initImagePicker();
    }

    private void initRecycler() {
        // Four columns, the same as the picker's select limit.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        feedbackAdapter = new FeedbackAdapter(this);
        recyclerView.setAdapter(feedbackAdapter);
        feedbackAdapter.setNewData(new ArrayList<ImageItem>());
        feedbackAdapter.setClickListener(new FeedbackAdapter.ClickListener() {
            @Override
            public void add(int position) {
                Intent intent = new Intent(getActivity(), ImageGridActivity.class);
                intent.putExtra("IMAGES", selectImage);
                startActivityForResult(intent, IMAGE_PICKER);
            }

            @Override
            public void preview(int position) {
                Intent intent = new Intent(getActivity(), ImagePreviewDelActivity.class);
                intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, new ArrayList<ImageItem>(feedbackAdapter.getData()));
                intent.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                intent.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                startActivityForResult(intent, IMAGE_PREVIEW);
            }
        });
    }

    private void initImagePicker() {
        // ImagePicker is shared, so the settings are made again here before each use.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setMultiMode(true);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(4);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
    }

    @OnClick({R.id.layoutKd, R.id.btnSubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layoutKd:
                // The courier list comes from returnAddress for this order and item; the chosen one
                // comes back as SelectKdActivity.RESULT_BEAN.
                startActivityForResult(new Intent(this, SelectKdActivity.class)
                        .putExtra("id", id)
                        .putExtra("gid", gid), REQUEST_CODE_KD);
                break;
            case R.id.btnSubmit:
                submit();
                break;
        }
    }

    /**
     * Checks the form, then asks for confirmation before anything is uploaded.
     */
    private void submit() {
        if (kdBean == null) {
            showOneToast("请选择快递公司");
            return;
        }
        if (TextUtils.isEmpty(edLogisticsNumber.getText().toString().trim())) {
            showOneToast("请输入快递单号");
            return;
        }
        if (feedbackAdapter.getData().isEmpty()) {
            showOneToast("请上传快递单照片");
            return;
        }
        TipDialog2 dialog = new TipDialog2(this);
        dialog.setTitle(true, "信息确认");
        dialog.setTvContent("确认填写的寄件信息是否准确");
        dialog.setCallBack(new TipDialog2.CallBack() {
            @Override
            public void confirm() {
                upload();
            }
        });
        dialog.show();
    }

    /**
     * 上传快递单照片后提交退货物流信息：uploadPicMul gives the picture ids, which are sent
     * comma-joined as logistics_img.
     */
    private void upload() {
        final String logisticsName = kdBean.getCompany_name();
        final String logisticsNumber = edLogisticsNumber.getText().toString().trim();
        List<File> files = new ArrayList<>();
        for (ImageItem item : feedbackAdapter.getData()) {
            files.add(new File(item.path));
        }
        btnSubmit.setEnabled(false);
        MNet.get().uploadPicMul(files)
                .flatMap(result -> {
                    StringBuilder ids = new StringBuilder();
                    if (result.getData() != null) {
                        for (UploadPicMulResult.DataBean datum : result.getData()) {
                            if (ids.length() > 0) {
                                ids.append(",");
                            }
                            ids.append(datum.getId());
                        }
                    }
                    return MNet.get().TianxieTuihuod(id, gid, logisticsName, logisticsNumber, ids.toString());
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<BaseBean>("提交数据中...", false) {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        super.onSuccess(bean);
                        showOneToast("提交成功~");
                        // Code 15 makes ShoppingOrderDetailActivity reload the order.
                        EventBusUtils.sendEvent(new EventBusUtils.Event<Integer>(15, 1));
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        super.onFailure(msg, e);
                        // The form keeps its input for another try.
                        btnSubmit.setEnabled(true);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_KD && resultCode == RESULT_OK) {
            kdBean = (GetTuihuoaddBean2.DataBeanX.ExpressBean) data.getSerializableExtra(SelectKdActivity.RESULT_BEAN);
            if (kdBean != null) {
                textKd.setText(kdBean.getCompany_name());
            }
        } else if (requestCode == IMAGE_PICKER && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            setImages((ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS));
        } else if (requestCode == IMAGE_PREVIEW && resultCode == ImagePicker.RESULT_CODE_BACK) {
            setImages((ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS));
        }
    }

    /**
     * Replaces the whole selection; selectImage and the grid stay in step.
     */
    private void setImages(ArrayList<ImageItem> images) {
        if (images == null) {
            return;
        }
        selectImage.clear();
        selectImage.addAll(images);
        feedbackAdapter.setNewData(images);
    }
}

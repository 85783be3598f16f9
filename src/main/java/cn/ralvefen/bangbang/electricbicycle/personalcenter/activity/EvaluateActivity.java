/*
 * Lets the user rate an order from one to five stars, write a review and attach up to six photos,
 * then submits it. Photos come back from the ImagePicker grid or preview screens through
 * onActivityResult, which stores them in both selectImage and the adapter. On submit, onClick
 * checks the text and photos, compresses every photo with Luban, uploads the compressed files,
 * joins the returned ids and posts the review with mOrderNo and mScore; on success it sends an
 * observer notification chosen by typeid and closes.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import cn.ralvefen.bangbang.electricbicycle.personalcenter.adapter.EvaluateAdapter;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.net.MNet;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.result.UploadPicMulResult;
import cn.ralvefen.bangbang.electricbicycle.util.LgqLogutil;
import cn.ralvefen.bangbang.electricbicycle.util.image.GlideImageLoader;
import cn.ralvefen.bangbang.electricbicycle.util.myobservers.TestObServernotice;
import cn.ralvefen.bangbang.electricbicycle.weight.RatingBar;
import cn.ralvefen.commonlibrary.okgo.rx.OkObserver;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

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

public class EvaluateActivity extends BaseActivity {


    @BindView(R.id.title)
    TitleBar mTitle;
    @BindView(R.id.rb_score)
    RatingBar mRbScore;
    @BindView(R.id.tv_msg)
    TextView mTvMsg;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.btnAdd)
    Button mBtnAdd;


    private EvaluateAdapter evaluateAdapter;
    private String mOrderNo;
    /**
     * Mirror of the adapter's photos; passed to the picker as the "IMAGES" extra when more are
     * added.
     */
    private ArrayList<ImageItem> selectImage = new ArrayList<>();
    /**
     * Request code for the picker grid; the preview screen uses 1003.
     */
    private int IMAGE_PICKER = 0;
    /**
     * Current star count sent with the review, starting at 5 to match the initial rating set in
     * onCreate.
     */
    private int mScore=5;
    /**
     * Type passed to start(); 1 and 2 choose which observer notification fires after a successful
     * submit, any other value sends none.
     */
    private int typeid=0;
    public static void start(Context context,String orderNo ,int type) {
        Intent intent = new Intent(context, EvaluateActivity.class);
        intent.putExtra("orderNo",orderNo);
        intent.putExtra("type", type);
        context.startActivity(intent);
        LgqLogutil.e("ssssfvv");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle.leftExit(this);
        mOrderNo = getIntent().getStringExtra("orderNo");
        typeid=getIntent().getIntExtra("type",0);
        initImagePicker();
        mRbScore.setStar(mScore);
        mRbScore.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // The float rating is truncated, e.g. 3.5 becomes 3; values outside 1 to 5 leave
                // the message text unchanged.
                mScore = (int) RatingCount;
                switch (mScore){
                    case 1:
                        mTvMsg.setText("非常差");
                        break;
                    case 2:
                        mTvMsg.setText("差");
                        break;
                    case 3:
                        mTvMsg.setText("一般");
                        break;
                    case 4:
                        mTvMsg.setText("好");
                        break;
                    case 5:
                        mTvMsg.setText("非常好");
                        break;
                }
            }
        });
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        evaluateAdapter = new EvaluateAdapter(this);
        mRecyclerView.setAdapter(evaluateAdapter);
        evaluateAdapter.setClickListener(new EvaluateAdapter.ClickListener() {
            @Override
            public void add(int posiont) {
                // Opens the picker grid with the current selection; its result returns under
                // IMAGE_PICKER.
                Intent intent = new Intent(getActivity(),ImageGridActivity.class);
                intent.putExtra("IMAGES",selectImage);
                startActivityForResult(intent, IMAGE_PICKER);
            }

            @Override
            public void preview(int position) {
                Intent intentDetail = new Intent(getActivity(), ImagePreviewDelActivity.class);
                // The preview screen receives the adapter's list and the tapped position; the list
                // it returns under request code 1003 replaces the selection.
                intentDetail.putExtra("extra_image_items", (ArrayList<ImageItem>) evaluateAdapter.getData());
                intentDetail.putExtra("selected_image_position", position);
                intentDetail.putExtra("extra_from_items",true);
                startActivityForResult(intentDetail, 1003);
            }
        });
    }

    /**
     * Configures the shared ImagePicker singleton before any picker screen opens: camera tile
     * shown, multiple selection, no cropping, at most six images.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setMultiMode(true);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(6);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch checks the result code and the request code together, so a result paired
        // with the other screen is ignored; in both cases the returned list replaces the old
        // selection rather than adding to it.
        if (resultCode == 1004) {
            //添加图片返回
            if (data != null && requestCode == IMAGE_PICKER) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                selectImage.clear();
                selectImage.addAll(images);
                evaluateAdapter.setNewData(images);
            }
        }else if (resultCode == 1005) {
            //预览图片返回
            if (data != null && requestCode == 1003) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                selectImage.clear();
                selectImage.addAll(images);
                evaluateAdapter.setNewData(images);
            }
        }
    }

    @OnClick({ R.id.btnAdd})
    public void onClick() {
        // Empty text or no photos stop here with a toast, so the upload never runs without both.
        String content = mEtContent.getText().toString().trim();
        if(content.isEmpty()){
            showOneToast("请输入评价");
            return;
        }
        if(evaluateAdapter.getData().isEmpty()){
            showOneToast("请上传图片");
            return;
        }
        final List<File> files = new ArrayList<>();
        for (ImageItem imageItem : evaluateAdapter.getData()) {
            files.add(new File(imageItem.path));
        }
         // Collects compressed files; Luban calls onSuccess once per input file, so the upload
         // starts when this list reaches the size of files.
         final List<File> image = new ArrayList<>();
        // The dialog stays up through compression, upload and submit; it is dismissed by doFinally
        // or onError.
        showWaitingDialog("上传中",false);
        Luban.with(this)
                .load(files)
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        image.add(file);
                        // Example: with three photos the first two callbacks only add files and
                        // the third starts the upload.
                        if(image.size() == files.size()){
                            MNet.get().uploadPicMul(image)
                                    .flatMap(uploadPicMulResult -> {
                                        StringBuilder stringBuilder = new StringBuilder();
                                        for (UploadPicMulResult.DataBean datum : uploadPicMulResult.getData()) {
                                            stringBuilder.append(datum.getId()).append(",");
                                        }
                                        // Removes the trailing comma; e.g. ids 7 and 9 build
                                        // "7,9," which becomes "7,9".
                                        stringBuilder.delete(stringBuilder.length() -1,stringBuilder.length());
                                        return MNet.get().commentSubmit(content,mOrderNo,mScore,stringBuilder.toString());
                                    })
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                    .doFinally(() ->{
                                        dismissWaitingDialog();
                                    })
                                    .subscribe(new OkObserver<BaseBean>() {
                                        @Override
                                        public void onSuccess(BaseBean baseBean) {
                                            showOneToast(baseBean.msg);
                                            if(typeid==1){
                                                TestObServernotice.getInstance().notifyObserver(111, 1, "6666", null);
                                            }else if(typeid==2){
                                                TestObServernotice.getInstance().notifyObserver(112, 1, "6666", null);
                                            }
                                            // Closing only on success keeps the text and photos on
                                            // screen when submission fails, with the returned code
                                            // shown as a toast.
                                            finish();
                                        }

                                        @Override
                                        public void onFailure(String code, Throwable e) {
                                            showOneToast(code);
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression error closes the dialog and skips the upload entirely.
                        dismissWaitingDialog();
                        showOneToast("上传失败");
                    }
                }).launch();
    }
}

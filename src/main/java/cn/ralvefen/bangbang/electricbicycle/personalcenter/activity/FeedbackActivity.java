/*
 * Collects a text description and up to four images, then sends them as feedback. Images are
 * picked or previewed through the ImagePicker screens, and their results replace both selectImage
 * and the adapter's list. On submit, each picked file is compressed with Luban. Once every file
 * has come back, the compressed files are uploaded, the returned ids are joined into one string,
 * and a second request sends the text with those ids. A waiting dialog covers the whole chain, and
 * the screen closes on success.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.base.BaseBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.adapter.FeedbackAdapter;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.net.MNet;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.result.UploadPicMulResult;
import cn.ralvefen.bangbang.electricbicycle.util.image.GlideImageLoader;
import cn.ralvefen.commonlibrary.okgo.rx.OkObserver;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class FeedbackActivity extends BaseActivity {


    @BindView(R.id.title)
    TitleBar mTitle;
    @BindView(R.id.feedbackContent)
    EditText mFeedbackContent;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.btnSubmit)
    Button mBtnSubmit;

    /**
     * Starts empty and is used only to seed the adapter. After that, the adapter's own list is
     * what gets shown and submitted.
     */
    private List<? extends ImageItem> mData = new ArrayList<>();
    private FeedbackAdapter feedbackAdapter;
    /**
     * Mirrors the adapter's current images so the next picker launch receives the same selection.
     * It is a separate list from the one handed to the adapter, refilled with the same items after
     * each result.
     */
    private ArrayList<ImageItem> selectImage = new ArrayList<>();
    /**
     * Request code for the picker screen, checked again in onActivityResult.
     */
    private int IMAGE_PICKER = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle.leftExit(this);
        initRecycler();
        // Configures the shared picker instance before any add tap can open it.
        initImagePicker();
    }

    private void initRecycler() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        feedbackAdapter = new FeedbackAdapter(this);
        mRecyclerView.setAdapter(feedbackAdapter);
        feedbackAdapter.setNewData(mData);
        feedbackAdapter.setClickListener(new FeedbackAdapter.ClickListener() {
            @Override
            public void add(int position) {
                // Hands the picker the current selection under the "IMAGES" extra. The result
                // comes back through onActivityResult with request code IMAGE_PICKER.
                Intent intent = new Intent(getActivity(), ImageGridActivity.class);
                intent.putExtra("IMAGES", selectImage);
                startActivityForResult(intent, IMAGE_PICKER);
            }

            @Override
            public void preview(int position) {
                Intent intent = new Intent(getActivity(), ImagePreviewDelActivity.class);
                // The cast requires the adapter to hold an ArrayList; every list this class passes
                // to setNewData is one.
                intent.putExtra("extra_image_items", (ArrayList<ImageItem>) feedbackAdapter.getData());
                intent.putExtra("selected_image_position", position);
                intent.putExtra("extra_from_items", true);
                startActivityForResult(intent, 1003);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only two pairings are handled: result 1004 for the IMAGE_PICKER request, and result 1005
        // for request 1003 from preview. Both read the returned list, make selectImage a copy of
        // it and show it in the adapter. Any other pairing, or a null intent, leaves the images
        // unchanged.
        if (resultCode == 1004) {
            if (data != null && requestCode == IMAGE_PICKER) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                selectImage.clear();
                selectImage.addAll(images);
                feedbackAdapter.setNewData(images);
            }
        } else if (resultCode == 1005) {
            if (data != null && requestCode == 1003) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                selectImage.clear();
                selectImage.addAll(images);
                feedbackAdapter.setNewData(images);
            }
        }
    }

    private void initImagePicker() {
        // ImagePicker is a singleton, so these settings stay in effect for any later use of the
        // picker in the process.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setMultiMode(true);
        imagePicker.setCrop(false);        //是否允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(4);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }


    @OnClick(R.id.btnSubmit)
    public void onViewClicked() {
        String content = mFeedbackContent.getText().toString().trim();
        if (content.isEmpty()) {
            showOneToast("请输入问题描述");
            return;
        }
        // The adapter's list, not selectImage, decides what is submitted.
        if (feedbackAdapter.getData().isEmpty()) {
            showOneToast("请选择问题图片");
            return;
        }


        // Each picked item's path becomes a File for Luban to compress.
        final List<File> files = new ArrayList<>();
        for (ImageItem item : feedbackAdapter.getData()) {
            files.add(new File(item.path));
        }

        final List<File> image = new ArrayList<>();
        showWaitingDialog("上传中", false);
        // Luban calls onSuccess once per compressed file and onError on a failure. Files under the
        // ignoreBy(100) threshold are passed through uncompressed.
        Luban.with(FeedbackActivity.this)
                .load(files)
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // The size check below is the only trigger for the upload. If any file
                        // fails instead, the count never reaches files.size() and nothing is sent.
                        image.add(file);
                        // 全部压缩完成后再上传
                        if (image.size() == files.size()) {
                            MNet.get().uploadPicMul(image)
                                    .flatMap(new Function<UploadPicMulResult, ObservableSource<BaseBean>>() {
                                        @Override
                                        public ObservableSource<BaseBean> apply(UploadPicMulResult uploadPicMulResult) throws Exception {
                                            StringBuilder stringBuilder = new StringBuilder();

                                            for (UploadPicMulResult.DataBean datum : uploadPicMulResult.getData()) {
                                                stringBuilder.append(datum.getId()).append(",");
                                            }
                                            // Drops the trailing comma. For example, ids 12 and 15
                                            // build "12,15," and end as "12,15".
                                            stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());


                                            // flatMap chains the feedback request onto the upload,
                                            // so a single subscription covers both calls and a
                                            // failure in either one reaches onFailure.
                                            return MNet.get().feedback(content, stringBuilder.toString());
                                        }
                                    })
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                    .doFinally(() -> {
                                        // Runs after success, failure or disposal on destroy, so
                                        // the dialog opened before compression is always closed
                                        // once the network chain ends.
                                        dismissWaitingDialog();
                                    })
                                    .subscribe(new OkObserver<BaseBean>() {
                                        @Override
                                        public void onSuccess(BaseBean baseBean) {
                                            showOneToast(baseBean.msg);
                                            // Leaves the screen only after the server accepts the
                                            // feedback; on failure, the text and images stay for
                                            // another try.
                                            finish();
                                        }

                                        @Override
                                        public void onFailure(String msg, Throwable e) {
                                            showOneToast(msg);
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression failure ends the flow here, before any network call. The
                        // dialog must be closed by hand because doFinally is never reached.
                        dismissWaitingDialog();
                        showOneToast("上传失败");
                    }
                }).launch();


    }
}

// Stand-in for the ImagePicker library's com.lzy.imagepicker.ImagePicker (the library is not served
// by the package registry). The gallery and the camera are the device's own.
package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.view.CropImageView;

/**
 * Process-wide picker options. Every screen reads the options from this one instance, so a value set
 * by one caller stays until another caller changes it.
 *
 * <p>The stand-in gallery does not crop: crop, focus size, output size, style and save-rectangle are
 * kept for callers but the picked file is returned as it is.
 */
public class ImagePicker {

    /** Result code of {@code ui.ImageGridActivity} when images were picked. */
    public static final int RESULT_CODE_ITEMS = 1004;
    /** Result code of {@code ui.ImagePreviewDelActivity}: the list left after deleting. */
    public static final int RESULT_CODE_BACK = 1005;
    /** Request code the callers use to open {@code ui.ImagePreviewDelActivity}. */
    public static final int REQUEST_CODE_PREVIEW = 1003;

    /** {@code ArrayList<ImageItem>} of picked images in the gallery's result. */
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    /** {@code ArrayList<ImageItem>} shown by the preview, and given back by it. */
    public static final String EXTRA_IMAGE_ITEMS = "extra_image_items";
    /** int: the position the preview opens at. */
    public static final String EXTRA_SELECTED_IMAGE_POSITION = "selected_image_position";
    /** boolean: the preview was opened on the caller's picked items. */
    public static final String EXTRA_FROM_ITEMS = "extra_from_items";

    private static final ImagePicker INSTANCE = new ImagePicker();

    private ImageLoader imageLoader;
    private boolean multiMode = true;
    private int selectLimit = 9;
    private boolean showCamera = true;
    private boolean crop = false;
    private boolean saveRectangle = false;
    private int focusWidth = 800;
    private int focusHeight = 800;
    private int outPutX = 800;
    private int outPutY = 800;
    private CropImageView.Style style = CropImageView.Style.RECTANGLE;

    private ImagePicker() {
    }

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    /** The loader the picker screens draw images with; null until set. */
    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    /** true: tap toggles and a button confirms; false: the first tap returns that image. */
    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    /** Most images one multi-mode pick may return. */
    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    /** Whether the gallery offers a button that takes a photo with the device's camera app. */
    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public boolean isCrop() {
        return crop;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public boolean isSaveRectangle() {
        return saveRectangle;
    }

    public void setSaveRectangle(boolean saveRectangle) {
        this.saveRectangle = saveRectangle;
    }

    public int getFocusWidth() {
        return focusWidth;
    }

    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public int getFocusHeight() {
        return focusHeight;
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    public int getOutPutX() {
        return outPutX;
    }

    public void setOutPutX(int outPutX) {
        this.outPutX = outPutX;
    }

    public int getOutPutY() {
        return outPutY;
    }

    public void setOutPutY(int outPutY) {
        this.outPutY = outPutY;
    }

    public CropImageView.Style getStyle() {
        return style;
    }

    public void setStyle(CropImageView.Style style) {
        this.style = style;
    }
}

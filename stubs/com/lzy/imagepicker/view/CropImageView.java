// Stand-in for the ImagePicker library's com.lzy.imagepicker.view.CropImageView (the library is not
// served by the package registry). The gallery and the camera are the device's own.
package com.lzy.imagepicker.view;

/**
 * Holds the crop-box shapes callers pass to {@code ImagePicker.setStyle}. The stand-in has no crop
 * screen, so there is no view here.
 */
public final class CropImageView {

    /** Shape of the crop box. */
    public enum Style {
        RECTANGLE, CIRCLE
    }

    private CropImageView() {
    }
}

// Stand-in for ImagePicker (com.lzy.imagepicker, not served by any reachable registry):
// the crop frame's shapes; this picker returns the file as it is and crops nothing.
package com.lzy.imagepicker.view;

/**
 * Not a view here, whereas the library's CropImageView is an ImageView that crops.
 */
public class CropImageView {
    public enum Style {
        RECTANGLE, CIRCLE
    }
}

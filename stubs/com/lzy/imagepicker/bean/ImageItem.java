// Stand-in for ImagePicker (com.lzy.imagepicker, not served by any reachable registry):
// one picked image file.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    /**
     * Only the path, whereas the library's ImageItem also carries name, size and dimensions.
     */
    public String path;
}

// Stand-in for Fresco's SimpleDraweeView: the real one cannot start in this host, so the app's
// images are shown by a plain ImageView.
package com.facebook.drawee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A plain ImageView here, without Fresco's URI loading or placeholders.
 */
public class SimpleDraweeView extends ImageView {

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

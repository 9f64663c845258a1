// Stand-in for Fresco: the real one cannot start in this host (its native loader needs an
// installed APK), and SimpleDraweeView here is a plain ImageView, so there is nothing to set up.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {

    /**
     * Does nothing here, whereas Fresco sets up its image pipeline.
     */
    public static void initialize(Context context) {
    }
}

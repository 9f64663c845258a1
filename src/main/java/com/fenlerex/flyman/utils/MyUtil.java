/*
 * Converts dp to pixels, rounding half up: 10 dp at density 2.75 is 27.5, which gives 28.
 */
package com.fenlerex.flyman.utils;

import android.content.Context;

public class MyUtil {

    public static int Dp2Px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

// Stand-in for the Baidu map SDK (not served by any reachable registry; its map is a renderer):
// the SDK needs no start-up here.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}

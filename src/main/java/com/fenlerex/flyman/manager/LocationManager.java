/*
 * init stores the given Context in a static field, replacing any earlier one.
 */
package com.fenlerex.flyman.manager;

import android.content.Context;

public class LocationManager {
    private static Context context;

    public static void init(Context context) {
        LocationManager.context = context;
    }
}

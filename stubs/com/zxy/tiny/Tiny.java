// Stand-in for Tiny (com.zxy.tiny, an image compressor not served by any reachable registry): the
// app only initialises it, and nothing is compressed.
package com.zxy.tiny;

import android.app.Application;

public class Tiny {
    private static Tiny instance;
    private Application application;

    public static Tiny getInstance() {
        if (instance == null) {
            instance = new Tiny();
        }
        return instance;
    }

    /**
     * Only keeps the application, and Tiny's compression calls are absent here.
     */
    public void init(Application application) {
        this.application = application;
    }
}

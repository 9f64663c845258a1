/*
 * Stores the Context passed to init in one static field; each later call replaces it.
 */
package com.fenlerex.flyman.base.rxnet.client;

import android.content.Context;

/**
 * 初始化
 */
public class Rx {
    protected static Context con;   //全局上下文

    public static void init(Context context) {
        Rx.con=context;
    }
}

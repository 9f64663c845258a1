/*
 * Blocks onCreate for one second with Thread.sleep, sets no layout, then asks ActivityManager to
 * remove StartActivity entries; an interrupt skips that removal and only prints the stack trace.
 */
package com.fenlerex.flyman.view.activity;

import android.os.Bundle;

import com.fenlerex.flyman.base.manager.ActivityManager;
import com.fenlerex.flyman.base.views.BaseActivity;

/**
 * Acitivity利用Thread.sleep延迟
 */
public class StartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Thread.sleep(1000); // 沉睡1秒
            startHome();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    private void startHome() {
        ActivityManager.getInstance().removeContains(StartActivity.class);
    }
}

/*
 * Sets up the application: MultiDex is installed before any other code runs, then onCreate saves
 * the application context in a static field and starts libraries. Logger, Tiny and the x.Ext calls
 * run in every process. Activity tracking, networking, routing, encryption, maps, location and
 * analytics settings run only in the process whose name equals the package name.
 */
package com.fenlerex.flyman;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.SDKInitializer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.zensario.encrypt.Encrypt;
import com.fenlerex.flyman.base.manager.ActivityManager;
import com.fenlerex.flyman.base.rxnet.client.Rx;
import com.fenlerex.flyman.manager.LocationManager;
import com.zxy.tiny.Tiny;

import org.xutils.x;

public class App extends Application {
    /**
     * Null until onCreate runs; getContext returns the same value.
     */
    public static Context context;
    private String tencentTag;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run in attachBaseContext so classes in secondary dex files load before onCreate.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        x.Ext.init(this);
        x.Ext.setDebug(false);
        Tiny.getInstance().init(this);
        Logger.addLogAdapter(new AndroidLogAdapter());
        //仅在主进程中初始化
        if (context.getApplicationInfo().packageName.equals(getCurrentName(this))) {
            registerActivityLifecycleCallbacks(ActivityManager.getInstance());
            Rx.init(this);
            Fresco.initialize(this);
            ARouter.init(this);
            initEncrypt();
            SDKInitializer.initialize(this);
            LocationManager.init(getApplicationContext());


            /*设置友盟 配置*/
            MobclickAgent.openActivityDurationTrack(false);
            MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
            MobclickAgent.enableEncrypt(true);
            MobclickAgent.setDebugMode(false);
        }
    }

    private void initEncrypt() {
        // The key becomes Encrypt.sliver, which CryptoTools uses as its DES key.
        Encrypt.getInstance().init(this,BuildConfig.ENCRYPT_KEY);
    }

    public static String getCurrentName(Context context) {
        android.app.ActivityManager activityManager = (android.app.ActivityManager)context
                .getSystemService(Context.ACTIVITY_SERVICE);
        int pid = android.os.Process.myPid();
        for (android.app.ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            // Matches this process by pid; null when no running process entry has it.
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }
    public static Context getContext() {
        return context;
    }
}

/*
 * Holds one shared list of open activities. addActivity puts an activity in at most once, the
 * destroy callback takes it out, and the close methods finish activities and drop them from the
 * list. The single instance is created on the first getInstance call, without locking. DoubleExit
 * keeps the time of the last back press in exitTime, so that two quick presses close everything.
 */
package com.fenlerex.flyman.base.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities so they can be closed together; registered by App as lifecycle
 * callbacks, it forgets an activity once that one is destroyed.
 */
public class ActivityManager implements Application.ActivityLifecycleCallbacks {
    private static ActivityManager instance;
    private final List<Activity> activities = new ArrayList<>();
    private long exitTime;

    public static ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    //关闭该类的所有界面
    public void removeContains(Class<?> cls) {
        // Loops over a copy because matching activities are removed from the list during the loop;
        // removing from the list being iterated would throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            // Exact class comparison, so subclasses of cls are left open.
            if (activity.getClass() == cls) {
                activity.finish();
                activities.remove(activity);
            }
        }
    }

    //关闭所有界面
    public void removeAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // Cleared at once instead of waiting for each onActivityDestroyed, so the list is empty
        // right after this call.
        activities.clear();
    }

    //两次返回退出
    public void DoubleExit(Activity activity) {
        long now = System.currentTimeMillis();
        // exitTime starts at 0, so the first press always toasts and records the time. A second
        // press within 2000 ms closes everything: presses at t and t+1500 exit, while presses at t
        // and t+2500 toast twice.
        if (now - exitTime > 2000) {
            exitTime = now;
            ToastManager.getInstance().showToast(activity, "再按一次退出应用");
        } else {
            removeAll();
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removing here keeps activities out of the list even when they close by themselves rather
        // than through this manager.
        activities.remove(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}

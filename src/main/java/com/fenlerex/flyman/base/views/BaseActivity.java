/*
 * Base screen for subclasses. onCreate records the instance in a static field, fills
 * ARouter-annotated fields, hides the framework action bar and registers with ActivityManager.
 * onResume and onPause report page start and end to the analytics agent. Subclasses add RxJava
 * subscriptions to mDisposables, which onDestroy clears. Helpers set a title bar, an immersive
 * status bar and toasts. One static loading dialog is shared: showloding builds it or reuses it
 * for the calling activity, and the static cancleloding dismisses whichever one was built last.
 */
package com.fenlerex.flyman.base.views;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenlerex.flyman.R;
import com.gyf.barlibrary.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.fenlerex.flyman.base.manager.ActivityManager;
import com.fenlerex.flyman.base.manager.ToastManager;
import com.fenlerex.flyman.dialog.LoadingDialog;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Points at the activity whose onCreate ran most recently; each new subclass instance
     * overwrites it.
     */
    public static BaseActivity Instance;
    /**
     * Static, so one dialog is reused while its activity shows it; another activity builds its own.
     */
    private static LoadingDialog loadDialog;
    protected CompositeDisposable mDisposables = new CompositeDisposable();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Instance=this;
        // Fills this activity's ARouter-annotated fields from the launching route before
        // super.onCreate runs, so subclass code after its super.onCreate call already sees them
        // set.
        ARouter.getInstance().inject(this);
        if (getActionBar() != null) {
            getActionBar().hide();
            // requestWindowFeature only takes effect before content is set, which is why this runs
            // ahead of super.onCreate and any setContentView in subclasses.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        ActivityManager.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear, unlike dispose, leaves the container usable while disposing each subscription
        // added so far.
        mDisposables.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are keyed by the runtime class name, so each subclass is counted as
        // its own page; this onPageStart pairs with the onPageEnd in onPause.
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }


    //沉浸式状态栏
    protected void statusBar(View view) {
        // Passes view as the title bar so ImmersionBar can offset it for the status bar.
        ImmersionBar.with(this).titleBar(view).init();
    }

    /**
     * Shows the title in the title bar, whose back view closes the screen.
     */
    protected void setTitleBar(String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        // Requires the layout to contain tv_title and v_goback; if either is missing, findViewById
        // returns null and the call on it throws NullPointerException.
        findViewById(R.id.v_goback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void showToast(String message){
        ToastManager.getInstance().showToast(this,message);
    }

    public void showloding() {
        try {
            // A new dialog is built when none exists or when the stored one belongs to another
            // activity. For example, after moving from screen A to screen B, the first showloding
            // on B replaces A's dialog.
            if (loadDialog == null || loadDialog.getOwnerActivity() != this) {
                loadDialog = new LoadingDialog(this);
                loadDialog.setOwnerActivity(this);
            }
            loadDialog.show();
            // Lets the back key dismiss the visible dialog.
            loadDialog.setCancelable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so it dismisses the last built dialog whichever activity calls it; it does nothing
     * when no dialog has been built yet.
     */
    public static void cancleloding() {
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
    }

}

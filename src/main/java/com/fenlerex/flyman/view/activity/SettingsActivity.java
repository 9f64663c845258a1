/*
 * Shows the settings screen: onCreate sets the layout, then init finds the views, sets the title
 * and wires one click listener shared by five views. Clicks can close the screen, open
 * ModifyPswActivity, or open RegProtocolActivity with a URL and a title extra. They can also log
 * out, which first calls removeAll on ActivityManager, then clears stored preferences, then
 * finishes this screen.
 */
package com.fenlerex.flyman.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlerex.flyman.R;
import com.fenlerex.flyman.base.manager.ActivityManager;
import com.fenlerex.flyman.base.views.BaseActivity;
import com.fenlerex.flyman.utils.PreferencesUtils;

public class SettingsActivity extends BaseActivity {


    private View v_goback;
    private TextView tv_title;
    private LinearLayout modifyPsw;
    private TextView tvExit;
    private LinearLayout guanyuwomen;
    private LinearLayout check;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because getAllViews looks up every field in it and
        // setParams and setListener then use those fields without null checks.
        setContentView(R.layout.set);
        init();
    }


    /**
     * 初始化
     */
    private void init() {
        getAllViews();
        setParams();
        setListener();


    }

    /**
     * 获取所有view
     */
    private void getAllViews() {
        check =findViewById(R.id.linear_check);
        modifyPsw = findViewById(R.id.modify_psw);
        v_goback = findViewById(R.id.v_goback);
        tv_title = findViewById(R.id.tv_title);
        tvExit = findViewById(R.id.tv_exit);
        guanyuwomen=findViewById(R.id.guanyuwomen);
    }

    /**
     * 设置参数
     */
    private void setParams() {
        tv_title.setText("设置中心");


    }

    /**
     * 设置监听
     */
    private void setListener() {
        // One listener serves every registered view; the switch on getId() picks the action, and
        // an id with no case falls through to default without effect.
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {

                    case R.id.v_goback:
                        finish();
                        break;
                    case R.id.modify_psw:
                        startActivity(new Intent(SettingsActivity.this, ModifyPswActivity.class));
                        break;
                    case R.id.tv_exit:
                        ActivityManager.getInstance().removeAll();
                        PreferencesUtils.clearAll(SettingsActivity.this);
                        finish();
                        break;

                    case R.id.guanyuwomen:
                        // The target screen gets its page address under the "url" key and its
                        // heading under the "title" key, both as string extras.
                        Intent intent = new Intent(SettingsActivity.this, RegProtocolActivity.class);
                        intent.putExtra("url","http://www.delivery.example");
                        intent.putExtra("title","关于我们");
                        startActivity(intent);
                        break;


                    default:


                        break;
                }
            }
        };
        v_goback.setOnClickListener(l);
        modifyPsw.setOnClickListener(l);
        check.setOnClickListener(l);
        tvExit.setOnClickListener(l);
        guanyuwomen.setOnClickListener(l);
    }

}

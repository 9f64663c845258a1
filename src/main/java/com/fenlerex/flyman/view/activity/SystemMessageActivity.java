/*
 * Shows the message-notification screen with just a title and a back control: onCreate sets the
 * system_messages layout, then init finds the two views, writes a fixed heading and wires the back
 * view to finish the activity.
 */
package com.fenlerex.flyman.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenlerex.flyman.R;
import com.fenlerex.flyman.base.views.BaseActivity;

public class SystemMessageActivity extends BaseActivity {


    private View v_goback;
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init depends on this layout being set first, since getAllViews finds v_goback and
        // tv_title in it.
        setContentView(R.layout.system_messages);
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
        v_goback = findViewById(R.id.v_goback);
        tv_title = findViewById(R.id.tv_title);
    }

    /**
     * 设置参数
     */
    private void setParams() {
        tv_title.setText("消息通知");


    }

    /**
     * 设置监听
     */
    private void setListener() {
        // The switch only acts on v_goback, the one view given this listener, by finishing the
        // screen.
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {

                    case R.id.v_goback:
                        finish();
                        break;


                    default:


                        break;
                }
            }
        };
        v_goback.setOnClickListener(l);
    }

}

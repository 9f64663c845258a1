/*
 * Shows the static referral-reward screen with the title "有奖推荐"; its only behaviour is the back
 * button, which closes the activity.
 */
package com.fenlerex.flyman.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenlerex.flyman.R;
import com.fenlerex.flyman.base.views.BaseActivity;

public class RecommendActivity extends BaseActivity {
       private View v_goback ;
       private TextView  tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recommend);
        init();
    }

    private void init (){
        getAllViews();
        setParams();
        setListener();
    }

    private void getAllViews(){
        v_goback = findViewById(R.id.v_goback);
        tv_title = findViewById(R.id.tv_title);
    }

    private void setParams(){
         tv_title.setText("有奖推荐");
    }

    /**
     * One shared click listener dispatches on view id; only the back view is registered.
     */
    private void setListener(){
         View.OnClickListener listener = new View.OnClickListener() {
          @Override
           public void onClick(View v) {
            switch (v.getId()){

                case R.id.v_goback:
                    finish();
                break;
            }
           }
         };
         v_goback.setOnClickListener(listener);
    }
}

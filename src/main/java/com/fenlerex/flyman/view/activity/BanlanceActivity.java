/*
 * On create it sends the stored delivery id to the user-center address. On state 200 it fills one
 * TextView with the balance followed by 元. Any other state shows the server's message, and network
 * or parse failures show RequestPost's text.
 */
package com.fenlerex.flyman.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.fenlerex.flyman.R;
import com.fenlerex.flyman.base.rxnet.base.BaseBean;
import com.fenlerex.flyman.base.rxnet.utils.MapUtils;
import com.fenlerex.flyman.base.views.BaseActivity;
import com.fenlerex.flyman.bean.UserCenterBean;
import com.fenlerex.flyman.network.CallBack;
import com.fenlerex.flyman.network.RequestPost;
import com.fenlerex.flyman.url.RxUrl;
import com.fenlerex.flyman.utils.PreferencesUtils;

/**
 * 余额
 */
public class BanlanceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.balance);
        setTitleBar("余额");
        final TextView tvBalance = findViewById(R.id.tv_balance);
        // Without a stored id the request still goes out, with an empty deliveryId.
        String deliveryId = PreferencesUtils.getString(this, "superDeliveryId", "");
        new RequestPost<BaseBean<UserCenterBean>>().go(RxUrl.USER_CENTER, new MapUtils().put("deliveryId", deliveryId).builder(), new CallBack<BaseBean<UserCenterBean>>() {
            // Called on the main thread through RequestPost, so setting the text here is allowed;
            // a balance of "12.50" shows as 12.50元.
            @Override
            public void Success(BaseBean<UserCenterBean> bean) {
                if (bean.getState() == 200) {
                    tvBalance.setText(bean.getData().getBalance() + "元");
                } else {
                    showToast(bean.getMessage());
                }
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }
}

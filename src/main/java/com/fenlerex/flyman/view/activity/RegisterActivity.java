/*
 * Registers a courier account. The user picks a city through `CityActivity` (the result fills
 * `et_city`), requests an SMS code, then submits the form. `getCode` validates the phone number,
 * posts the code request and starts a 60-second countdown thread. That thread updates the code
 * button through `handler`, which `init` creates so it exists before any click. `register` checks
 * the form and the agreement flag `select`, then `doRegister` checks that the password matches the
 * confirmation field and posts the account data. A successful registration closes the screen.
 */
package com.fenlerex.flyman.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlerex.flyman.R;
import com.fenlerex.flyman.base.manager.ToastManager;
import com.fenlerex.flyman.base.rxnet.base.BaseBean;
import com.fenlerex.flyman.base.rxnet.utils.MapUtils;
import com.fenlerex.flyman.base.views.BaseActivity;
import com.fenlerex.flyman.network.CallBack;
import com.fenlerex.flyman.network.RequestPost;
import com.fenlerex.flyman.utils.NetUtil;

import java.util.HashMap;

public class RegisterActivity extends BaseActivity {
    private LinearLayout ll_select_city;
    private LinearLayout ll_agree;
    private EditText et_phone;
    private EditText et_code;
    private EditText et_pwd;
    /**
     * `et_recommend_phone` is read as the confirmation password in `register`.
     */
    private EditText et_recommend_phone, et_city;
    private TextView tv_getcode;
    private TextView tv_register;
    private ImageView iv_agree;
    private View v_goback;
    private TextView tv_title;
    private boolean select; // 为 true 时未同意用户协议
    private Handler handler;
    /**
     * Holds the city name copied from `et_city` by `register`; `doRegister` sends it.
     */
    private String city;
    private TextView jumpxieyi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);
        init();
    }

    private void init() {
        getAllViews();
        setParams();
        setListener();
        initHandler();
    }

    private void getAllViews() {
        ll_select_city = findViewById(R.id.ll_select_city);
        ll_agree = findViewById(R.id.ll_agree);
        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        et_pwd = findViewById(R.id.et_pwd);
        et_recommend_phone = findViewById(R.id.et_recommend_phone);
        et_city = findViewById(R.id.et_city);
        tv_getcode = findViewById(R.id.tv_getcode);
        tv_register = findViewById(R.id.tv_register);
        iv_agree = findViewById(R.id.iv_agree);
        v_goback = findViewById(R.id.v_goback);
        tv_title = findViewById(R.id.tv_title);
        jumpxieyi = findViewById(R.id.jumpxieyi);
    }

    private void setParams() {
        tv_title.setText("注册");

    }

    private void setListener() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ll_select_city:
                        // Request code 100 is the one `onActivityResult` checks for the chosen
                        // city.
                        startActivityForResult(new Intent(RegisterActivity.this, CityActivity.class), 100);
                        break;

                    case R.id.tv_register:
                        register();
                        break;
                    case R.id.tv_getcode:
                        getCode();
                        break;
                    case R.id.v_goback:
                        finish();
                        break;
                    case R.id.iv_agree:
                        // Each tap flips `select` and swaps the icon. `select` starts false, so
                        // registration is allowed until the first tap.
                        if (!select) {
                            iv_agree.setBackgroundResource(R.mipmap.circle_nor);
                            select = true;
                        } else {
                            iv_agree.setBackgroundResource(R.mipmap.icon_agree);
                            select = false;
                        }

                        break;
                    case R.id.jumpxieyi:
                        Intent intent = new Intent(RegisterActivity.this, RegProtocolActivity.class);
                        // Opens the protocol page in `RegProtocolActivity`, passing the page
                        // address and a screen title through extras.
                        intent.putExtra("url", "http://203.0.113.20/license/D.html");
                        intent.putExtra("title", "关于我们");
                        startActivity(intent);

                        break;

                }
            }
        };
        ll_select_city.setOnClickListener(listener);
        tv_register.setOnClickListener(listener);
        ll_agree.setOnClickListener(listener);
        v_goback.setOnClickListener(listener);
        tv_getcode.setOnClickListener(listener);
        iv_agree.setOnClickListener(listener);
        jumpxieyi.setOnClickListener(listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // `resultCode` is not checked; any non-null result for request 100 copies its "name" extra
        // into the city field.
        if (requestCode == 100 && data != null) {
            et_city.setText(data.getStringExtra("name"));
        }
    }

    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Messages with `what` 1 carry the remaining seconds in `arg1`. At 0 the button
                // text is restored and the button is enabled again.
                if (msg.what == 1) {
                    tv_getcode.setText(msg.arg1 + " s");
                    if (msg.arg1 == 0) {
                        tv_getcode.setText("获取验证码");
                        tv_getcode.setEnabled(true);
                    }
                }
            }
        };
    }

    /**
     * The checks run in order: city non-empty, phone non-empty, phone at least 11 characters,
     * password non-empty, then the agreement flag. The first failure shows a toast and stops.
     */
    public void register() {
        String phone = et_phone.getText().toString().trim();
        String confirmPassword = et_recommend_phone.getText().toString().trim();
        String smsCode = et_code.getText().toString().trim();
        String password = et_pwd.getText().toString().trim();
        String cityname = et_city.getText().toString();
        if (TextUtils.isEmpty(cityname)){
            ToastManager.getInstance().showToast(RegisterActivity.this, "请输入你的城市");

            return;
        }else{
             city=cityname;
             }

        if (phone.equals("")) {
            ToastManager.getInstance().showToast(this, "请输入手机号");
            return;
        }
        if (phone.length() < 11) {
            ToastManager.getInstance().showToast(RegisterActivity.this, "请输入正确的手机号");
            return;
        }
        if (password.equals("")) {
            ToastManager.getInstance().showToast(RegisterActivity.this, "请输入密码");
            return;
        }
        if (!select) {
            doRegister(phone, smsCode, password, confirmPassword);
        } else {
            ToastManager.getInstance().showToast(RegisterActivity.this, "请同意用户协议");
        }
    }

    private void getCode() {
        String phone = et_phone.getText().toString().trim();
        if (phone.equals("")) {
            ToastManager.getInstance().showToast(RegisterActivity.this, "请输入手机号");
            return;
        }
        // The code request is stricter than registration: the number must start with "1" and be
        // exactly 11 characters long.
        if (!phone.startsWith("1") || phone.length() != 11) {
            ToastManager.getInstance().showToast(RegisterActivity.this, "请输入正确的手机号");
            return;
        }
        if (!NetUtil.isNetwork(RegisterActivity.this)) {
            ToastManager.getInstance().showToast(RegisterActivity.this, "请检查您的网络");
            return;
        }
        // The countdown starts right after the request is posted, whatever its outcome. The thread
        // sends 61 messages (60 down to 0), one per second. If `sleep` is interrupted, `i` has
        // already been decremented, so the next message is sent without waiting.
        doGetCode(phone);
        new Thread() {
            @Override
            public void run() {
                int i = 60;
                while (i >= 0) {
                    try {
                        Message message = new Message();
                        message.what = 1;
                        message.arg1 = i;
                        handler.sendMessage(message);
                        i--;
                        sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
        // The button stays disabled until the message with 0 re-enables it.
        tv_getcode.setEnabled(false);
    }

    private void doGetCode(String phone) {
        if (!NetUtil.isNetwork(RegisterActivity.this)) {
            ToastManager.getInstance().showToast(RegisterActivity.this, "请检查您的网络");
            return;
        }
        // Type 1 is the code type posted with the mobile number for this request.
        HashMap<String, Object> map = new MapUtils().put("mobile", phone).put("type", 1).builder();

        new RequestPost<BaseBean>().go("http://203.0.113.10/api/Common/sendAndSaveCheckCode", map, new CallBack<BaseBean>() {
            @Override
            public void onError(String ex) {
                super.onError(ex);
                ToastManager.getInstance().showToast(RegisterActivity.this, ex);
            }

            @Override
            public void Success(BaseBean response) {
                super.Success(response);
                String message = response.getMessage();
                // Only the exact server message "发送成功" (sent successfully) gets the local success
                // toast; any other message is shown as returned.
                if ("发送成功".equals(message)) {
                    ToastManager.getInstance().showToast(RegisterActivity.this, "验证码发送成功");
                } else {
                    ToastManager.getInstance().showToast(RegisterActivity.this, message);
                }
            }


        });


    }

    private void doRegister(String phone, String smsCode, String password, String confirmPassword) {

        // A mismatch between the password and the confirmation value stops registration before the
        // network check.
        if (!password.equals(confirmPassword)) {
            ToastManager.getInstance().showToast(RegisterActivity.this, "登陆密码不一样");
            return;
        }
        if (!NetUtil.isNetwork(RegisterActivity.this)) {
            ToastManager.getInstance().showToast(RegisterActivity.this, "请检查您的网络");
            return;
        }
        HashMap<String, Object> build = new MapUtils().put("mobile", phone).put("password", password).put("city", city).put("checkCode", smsCode).builder();
        new RequestPost<BaseBean>().go("http://203.0.113.10/api/superDelivery/superDeliveryRegister", build, new CallBack<BaseBean>() {
            @Override
            public void onError(String ex) {
                super.onError(ex);
                ToastManager.getInstance().showToast(RegisterActivity.this, ex);
            }

            @Override
            public void Success(BaseBean response) {
                super.Success(response);
                int state = response.getState();
                // On state 200 the server message is shown and the activity closes; any other
                // state only shows the message.
                if (state == 200) {
                    ToastManager.getInstance().showToast(RegisterActivity.this, response.getMessage());
                    finish();
                } else {
                    ToastManager.getInstance().showToast(RegisterActivity.this, response.getMessage());
                }
            }


        });
    }
}

/*
 * Second step of the reset. Reads the phone number and SMS code passed as extras by
 * ForgetPasswordActivity and checks that the new password is non-empty and typed the same twice.
 * It then posts all three to the server with type 2. The callback stores the response in
 * forgetBean or the error text in smsCodeError, then posts code 12 or 11 to mHandler, which calls
 * success or failed to show the outcome.
 */
package com.fenlerex.flyman.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlerex.flyman.R;
import com.fenlerex.flyman.base.manager.ToastManager;
import com.fenlerex.flyman.base.rxnet.base.BaseBean;
import com.fenlerex.flyman.base.rxnet.utils.MapUtils;
import com.fenlerex.flyman.base.views.BaseActivity;
import com.fenlerex.flyman.network.CallBack;
import com.fenlerex.flyman.network.RequestPost;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ForgetPasswordActivity2 extends BaseActivity {

	private EditText etPsw1;
	private EditText etPsw2;

	private TextView tvConfirm;
	private TextView tvTitle;

	/**
	 * Last response from the reset request. success reads it only after code 12 has been posted,
	 * and the callback assigns it just before that post.
	 */
	private BaseBean forgetBean;
	
	private MyHandler mHandler;
	private String smsCodeError;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_step_2);
		findView();
		setEvent();
	}

	private void setEvent() {
		this.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tvConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The extras are read at click time from the intent that started this screen.
				Intent intent = getIntent();
				final String phoneNum = intent.getStringExtra("phoneNum");
				final String smsCode = intent.getStringExtra("code");

				// Passwords are compared untrimmed, so surrounding spaces count: "abc " and "abc"
				// do not match.
				String tempPsw1 = etPsw1.getText().toString();
				String tempPsw2 = etPsw2.getText().toString();
				if (TextUtils.isEmpty(tempPsw1)) {
					ToastManager.getInstance().showToast(ForgetPasswordActivity2.this, "请输入密码");
				} else {
					if (!tempPsw1.equals(tempPsw2)) {
						ToastManager.getInstance().showToast(ForgetPasswordActivity2.this, "两次密码不一致");
					} else {
						HashMap<String, Object> map = new MapUtils().put("mobile", phoneNum)
								.put("code", smsCode)
								.put("newPwd", tempPsw1)
								.put("type", 2)
								.builder();
						new RequestPost<BaseBean>().go("http://203.0.113.10/api/superDelivery/updateSuperDeliveryPwd", map,
								new CallBack<BaseBean>() {
									// Both outcomes are routed through mHandler instead of
									// touching the UI here. mHandler was created on the main
									// thread in findView, so its messages run there.
									@Override
									public void onError(String msg) {
										super.onError(msg);
										smsCodeError = msg;
										mHandler.sendEmptyMessage(11);
									}

									@Override
									public void Success(BaseBean bean) {
										super.Success(bean);
										forgetBean = bean;
										mHandler.sendEmptyMessage(12);
									}
								});

					}
				}

			}
		});

	}
	
	
	private void failed() {
		ToastManager.getInstance().showToast(this, smsCodeError);
	}

	/**
	 * A request can succeed yet report a failure, so only state 200 counts. Any other state shows
	 * the server's message and the user stays on this screen.
	 */
	private void success() {
		if (forgetBean.getState() == 200) {
			ToastManager.getInstance().showToast(this, "找回密码成功");
			startActivity(new Intent(this, LoginActivity.class));
		} else {
			ToastManager.getInstance().showToast(this, forgetBean.getMessage());
		}
	}

	private void findView() {
		tvTitle = findViewById(R.id.tv_title);
		tvTitle.setText("找回密码");
		
		// mHandler must exist before the confirm listener can fire. This holds because findView
		// runs before setEvent.
		this.mHandler = new MyHandler(this);
		tvConfirm = findViewById(R.id.tv_sure);
		etPsw1 = findViewById(R.id.et_pwd);
		etPsw2 = findViewById(R.id.et_pwd_2);
	}
	
	
		class MyHandler extends Handler {
			private WeakReference<Activity> mActivity;

			public MyHandler(Activity activity) {
				mActivity = new WeakReference<Activity>(activity);
			}

			public void handleMessage(Message msg) {
				ForgetPasswordActivity2 activity = (ForgetPasswordActivity2) mActivity
						.get();
				switch (msg.what) {
				case 11:
					activity.failed();
					break;
				case 12:
					activity.success();
					break;

				default:
					break;
				}
			};
		}

}

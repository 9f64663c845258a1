/*
 * Login screen that offers both password login and SMS-code login using the same two input fields.
 * loginWay picks the mode, and the tabs change the second field's hint, its input type and whether
 * the code button is visible. The login button checks the input and calls loginDo, which posts to
 * one of two endpoints. A response is stored in loginBean and handled by handleSuccess through
 * mHandler code 100; on state 200 it saves token, id and mobile to preferences and opens
 * MainActivity. getCode requests an SMS code and drives a 60-second countdown through the same
 * mHandler with code 1, while codes 11 and 12 report the send result.
 */
package com.fenlerex.flyman.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlerex.flyman.R;
import com.fenlerex.flyman.base.manager.ActivityManager;
import com.fenlerex.flyman.base.manager.ToastManager;
import com.fenlerex.flyman.base.rxnet.base.BaseBean;
import com.fenlerex.flyman.base.rxnet.utils.MapUtils;
import com.fenlerex.flyman.base.views.BaseActivity;
import com.fenlerex.flyman.bean.LoginBean;
import com.fenlerex.flyman.network.CallBack;
import com.fenlerex.flyman.network.RequestPost;
import com.fenlerex.flyman.utils.NetUtil;
import com.fenlerex.flyman.utils.PreferencesUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class LoginActivity extends BaseActivity {
	private RelativeLayout relPsw; // 密码登录
	private RelativeLayout relSms; // 短信验证码登录

	private View viewPsw;
	private View viewSms;

	private EditText etPhone, etPsw; // 手机号 密码
	private Button btnCode, btnLogin; // 获取验证码 登录
	private TextView tvRegister, tvForgetPsw; // 注册 忘记密码

	/**
	 * 1 means password login and 2 means SMS-code login. loginDo and the two tab methods read it.
	 */
	private int loginWay = 1; // 默认密码登录

	private BaseBean<LoginBean> loginBean;
	/**
	 * Time in milliseconds of the last back press that showed the exit prompt. It starts at 0, so
	 * the first press always shows the prompt.
	 */
	private long time;

	private MyHandler mHandler;
	/**
	 * Error text from the send-code callback, written just before code 11 is posted.
	 */
	private String smsCodeError;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		init();
	}

	private void init() {
		this.mHandler = new MyHandler(this);
		getAllViews();
		setListener();
	}

	private void getAllViews() {
		relPsw = findViewById(R.id.rel_psw);
		relSms = findViewById(R.id.rel_sms);

		viewPsw = findViewById(R.id.view_psw);
		viewSms = findViewById(R.id.view_sms);

		etPhone = findViewById(R.id.et_pwd_phone);
		etPsw = findViewById(R.id.et_pwd);

		btnCode = findViewById(R.id.btn_code);
		btnLogin = findViewById(R.id.btn_login);

		tvRegister = findViewById(R.id.tv_register);
		tvForgetPsw = findViewById(R.id.tv_forgetpassword);
	}

	private void setListener() {
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.rel_psw:
					selectPwdLogin();
					break;
				case R.id.rel_sms:
					selectSmsLogin();
					break;
				case R.id.btn_code:
					getCode();
					break;
				case R.id.btn_login:// 登录
					// The same etPsw field holds either the password or the SMS code, depending on
					// loginWay. Both values are trimmed.
					String phone = etPhone.getText().toString().trim();
					String psw = etPsw.getText().toString().trim();
					if (phone.equals("")) {
						ToastManager.getInstance().showToast(LoginActivity.this, "请输入手机号");
						return;
					} else if (psw.equals("")) {
						ToastManager.getInstance().showToast(LoginActivity.this, "请输入密码");
						return;
					} else if (!(phone.startsWith("1") && phone.length() == 11)) {
						ToastManager.getInstance().showToast(LoginActivity.this, "请输入正确的手机号");
						return;
					} else {
						if (!NetUtil.isNetwork(LoginActivity.this)) {
							ToastManager.getInstance().showToast(LoginActivity.this, "请检查您的网络");
							return;
						}
						loginDo(phone, psw);
					}
					break;
				case R.id.tv_forgetpassword:// 跳转到忘记密码
					Intent intent = new Intent();
					intent.setClass(LoginActivity.this, ForgetPasswordActivity.class);
					startActivity(intent);
					break;
				case R.id.tv_register:// 跳转到注册
					Intent intent2 = new Intent();
					intent2.setClass(LoginActivity.this, RegisterActivity.class);
					startActivity(intent2);
					break;
				default:
					break;
				}
			}
		};
		relSms.setOnClickListener(listener);
		relPsw.setOnClickListener(listener);
		btnLogin.setOnClickListener(listener);
		btnCode.setOnClickListener(listener);
		tvRegister.setOnClickListener(listener);
		tvForgetPsw.setOnClickListener(listener);
	}

	private void selectSmsLogin() {
		// Switching keeps whatever was typed in etPsw. Only the hint, the keyboard type and the
		// visible tab marker change, and the code button appears. A tap on the tab that is already
		// selected does nothing.
		if (loginWay != 2) {
			loginWay = 2;
			etPsw.setHint("请输入您的验证码");
			viewPsw.setVisibility(View.INVISIBLE);
			viewSms.setVisibility(View.VISIBLE);
			btnCode.setVisibility(View.VISIBLE);
			etPsw.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
	}

	private void selectPwdLogin() {
		if (loginWay != 1) {
			loginWay = 1;
			viewPsw.setVisibility(View.VISIBLE);
			viewSms.setVisibility(View.INVISIBLE);
			etPsw.setHint("请输入您的密码");
			btnCode.setVisibility(View.INVISIBLE);
			// Restores a masked text field, since SMS mode had set a plain numeric one.
			etPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}

	}

	/**
	 * checkCode holds the password when loginWay is 1 and the SMS code otherwise. It is sent as
	 * "password" or "checkCode" to the matching endpoint. Both success callbacks store the
	 * response and post code 100, so the state check happens in handleSuccess. Request errors are
	 * shown as a toast directly from the callback.
	 */
	public void loginDo(String mobile, String checkCode) {
		if (loginWay == 1) {
			HashMap<String, Object> params = new MapUtils().put("mobile", mobile)
					.put("password", checkCode).builder();
			new RequestPost<BaseBean<LoginBean>>().go("http://203.0.113.10/api/superDelivery/superDeliveryLogin", params,
					new CallBack<BaseBean<LoginBean>>() {
						@Override
						public void Success(BaseBean<LoginBean> bean) {
							super.Success(bean);
							loginBean = bean;
							mHandler.sendEmptyMessage(100);
						}

						@Override
						public void onError(String msg) {
							super.onError(msg);
							ToastManager.getInstance().showToast(LoginActivity.this, msg);
						}
					});
		} else {
			HashMap<String, Object> params = new MapUtils().put("mobile", mobile)
					.put("checkCode", checkCode).builder();
			new RequestPost<BaseBean<LoginBean>>().go("http://203.0.113.10/api/superDelivery/superDeliveryMsgLogin", params,
					new CallBack<BaseBean<LoginBean>>() {
						@Override
						public void Success(BaseBean<LoginBean> bean) {
							super.Success(bean);
							loginBean = bean;
							mHandler.sendEmptyMessage(100);
						}

						@Override
						public void onError(String msg) {
							super.onError(msg);
							ToastManager.getInstance().showToast(LoginActivity.this, msg);
						}
					});
		}
	}


	private void getCode() {
		String phone = etPhone.getText().toString().trim();
		if (phone.equals("")) {
			ToastManager.getInstance().showToast(this, "请输入手机号");
			return;
		} else if (!(phone.startsWith("1") && phone.length() == 11)) {
			ToastManager.getInstance().showToast(this, "请输入正确的手机号");
			return;
		}

		// 判断网络
		if (!NetUtil.isNetwork(LoginActivity.this)) {
			ToastManager.getInstance().showToast(LoginActivity.this, "请检查您的网络");
			return;
		}

		doGetCode(phone);

		new Thread() {
			public void run() {
				// Sends seconds 60 down to 0 to mHandler as code 1, one per second, for 61
				// messages in all.
				for (int i = 60; i >= 0; i--) {
					try {
						Message msg = new Message();
						msg.what = 1;
						msg.arg1 = i;
						mHandler.sendMessage(msg);

						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

			}
		}.start();
		// This runs before the first countdown message is handled on the main thread, so the
		// button is disabled before "60 s" shows.
		btnCode.setEnabled(false);
	}

	private void doGetCode(String phoneNumber) {
		if (!NetUtil.isNetwork(this)) {
			ToastManager.getInstance().showToast(this, "请检查您的网络");
			return;
		}
		HashMap<String, Object> params = new MapUtils()
				.put("mobile", phoneNumber).put("type", 2).builder();
		new RequestPost<BaseBean>().go("http://203.0.113.10/api/Common/sendAndSaveCheckCode", params,
				new CallBack<BaseBean>() {
					@Override
					public void onError(String msg) {
						super.onError(msg);
						smsCodeError = msg;
						mHandler.sendEmptyMessage(11);
					}

					@Override
					public void Success(BaseBean bean) {
						super.Success(bean);
						// Only an exact match with the fixed success text counts as sent. Any
						// other server message becomes the error shown through code 11.
						if ("发送成功".equals(bean.getMessage())) {
							mHandler.sendEmptyMessage(12);
						} else {
							smsCodeError = bean.getMessage();
							mHandler.sendEmptyMessage(11);
						}
					}
				});
	}
	
	private void sendCodeSuccess() {
		ToastManager.getInstance().showToast(LoginActivity.this, "验证码发送成功");
	}
	
	private void sendCodeError() {
		ToastManager.getInstance().showToast(LoginActivity.this, smsCodeError);
	}
	
	class MyHandler extends Handler {
		private WeakReference<Activity> mActivity;

		public MyHandler(Activity activity) {
			mActivity = new WeakReference<Activity>(activity);
		}

		/**
		 * Code 1 updates btnCode directly through the enclosing instance, while codes 11, 12 and
		 * 100 go through the weakly held activity. When arg1 is 0 the "0 s" label is replaced at
		 * once and the button re-enabled.
		 */
		public void handleMessage(Message msg) {
			LoginActivity activity = (LoginActivity) mActivity
					.get();
			switch (msg.what) {
			case 1:
				btnCode.setText(msg.arg1 + " s");
				if (msg.arg1 == 0) {
					btnCode.setText("获取验证码");
					btnCode.setEnabled(true);
				}
				
				break;
			case 11:
				activity.sendCodeError();
				break;
			case 12:
				activity.sendCodeSuccess();
				break;
				
			case 100:
				activity.handleSuccess();
				break;
			default:
				break;
			}
		};
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 ignores the repeats from a held key. For example, a press at 5000 ms
		// with time 0 shows the prompt and stores 5000. A press at 5800 ms comes 800 ms later,
		// within 1200, so every activity held by ActivityManager is removed and the process exits.
		// Returning true stops the default back handling from closing the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			long second = System.currentTimeMillis();
			if (second - time > 1200) {
				time = second;
				ToastManager.getInstance().showToast(LoginActivity.this, "再按一次退出应用");
			} else {
				ActivityManager.getInstance().removeAll();
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void handleSuccess() {
		// Only state 200 logs the user in. Token, superDeliveryId and mobile are saved under those
		// keys before MainActivity opens and this screen finishes. For any other state the server
		// message is shown and the user stays here.
		if (loginBean.getState() == 200) {
			ToastManager.getInstance().showToast(this, "登陆成功");
			PreferencesUtils.putString(this, "token",
					loginBean.getData().getToken());
			PreferencesUtils.putString(this, "superDeliveryId",
					loginBean.getData().getSuperDeliveryId());
			PreferencesUtils.putString(this, "mobile",
					loginBean.getData().getMobile());
			startActivity(new Intent(this, MainActivity.class));
			finish();
		} else {
			ToastManager.getInstance().showToast(this,
					loginBean.getMessage());
		}
	}
}

/*
 * Starts a password reset by phone. getCode checks the number, asks the server to send an SMS code
 * and runs a 60-second countdown on the code button. doNext checks the number and code and hands
 * both to ForgetPasswordActivity2. Two handlers split the work: handler only redraws the
 * countdown, while mHandler turns the send-code callback into toasts through codes 11 and 12.
 * smsCodeError is written by the callback just before code 11 is posted and read when the handler
 * shows it.
 */
package com.fenlerex.flyman.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.fenlerex.flyman.utils.NetUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ForgetPasswordActivity extends BaseActivity{
	private TextView tv_title;
	private EditText et_phone;
	private EditText et_code;
	private TextView tv_getcode;
	private TextView tv_sure;
	
	/**
	 * Countdown handler created in onCreate with the no-argument constructor, so it is bound to
	 * the main thread's looper and may update tv_getcode from messages sent by the background
	 * thread.
	 */
	private Handler handler;
	private View v_goback;
	
	private MyHandler mHandler;
	/**
	 * Error text passed from the network callback to sendCodeError; it is set before message 11 is
	 * posted.
	 */
	private String smsCodeError;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_password);
		init();
	}

	/**
	 * Views are looked up before setParams and setListener use them, and all of this runs after
	 * setContentView so findViewById can find them.
	 */
	private void init() {
		mHandler = new MyHandler(this);
		getAllViews();
		setParams();
		setListener();
		initHandler();
	}

	private void getAllViews() {
		et_phone = findViewById(R.id.et_phone);
		et_code = findViewById(R.id.et_code);
		tv_getcode = findViewById(R.id.tv_getcode);
		tv_sure = findViewById(R.id.tv_sure);
		tv_title = findViewById(R.id.tv_title);
		v_goback = findViewById(R.id.v_goback);
	}

	private void setListener() {
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.tv_getcode:
					getCode();
					break;
				case R.id.tv_sure:
					doNext();
					break;
				case R.id.v_goback:
					finish();
					break;
				default:
					break;
				}
			}
		};
		v_goback.setOnClickListener(listener);
		tv_sure.setOnClickListener(listener);
		tv_getcode.setOnClickListener(listener);
	}

	private void setParams() {
		tv_title.setText("忘记密码");
	}

	private void initHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Only code 1 is handled and arg1 is the seconds left. At 0 the label is reset and
				// the button re-enabled, so the "0 s" text is replaced at once.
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

	public void getCode() {
		String phone = et_phone.getText().toString().trim();
		// The number must be non-empty, start with "1" and be exactly 11 characters. For example
		// "13800000000" passes, while a 10-character number fails. Only the leading character and
		// the length are looked at.
		if (phone.equals("")) {
			ToastManager.getInstance().showToast(this, "请输入手机号");
			return;
		} else if (!(phone.startsWith("1") && phone.length() == 11)) {
			ToastManager.getInstance().showToast(this, "请输入正确的手机号");
			return;
		}
		
		if (!NetUtil.isNetwork(this)) {
			ToastManager.getInstance().showToast(this, "请检查您的网络");
			return;
		}
		
		doGetCode(phone);
		// Posts seconds 60 down to 0, one per second, so there are 61 messages over about a
		// minute. The last one, with 0, restores the button.
		new Thread() {
			public void run() {
				for (int i = 60; i >= 0; i--) {
					try {
						Message msg = new Message();
						msg.what = 1;
						msg.arg1 = i;
						handler.sendMessage(msg);
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			};
		}.start();
		// This runs before any countdown message is handled, because those messages are processed
		// on the main thread only after this method returns. The button is therefore disabled
		// before "60 s" appears.
		tv_getcode.setEnabled(false);
	}
	
	private void doGetCode(String phoneNumber) {
		if (!NetUtil.isNetwork(this)) {
			ToastManager.getInstance().showToast(this, "请检查您的网络");
			return;
		}
		// Sends type 4, while the login screen sends type 2 to the same endpoint.
		HashMap<String, Object> params = new MapUtils()
				.put("mobile", phoneNumber).put("type", 4).builder();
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
						// Only a server message that exactly equals the fixed success text counts
						// as sent. Any other message is stored and shown as an error through code
						// 11.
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
		ToastManager.getInstance().showToast(this, "验证码发送成功");
	}
	
	private void sendCodeError() {
		ToastManager.getInstance().showToast(this, smsCodeError);
	}
	
	
	/**
	 * Unlike getCode, this does not contact the server. The code is passed along with the number
	 * under the extras "phoneNum" and "code", and only ForgetPasswordActivity2 sends it in its
	 * request.
	 */
	public void doNext() {
		String phone = et_phone.getText().toString().trim();
		String msgCode = et_code.getText().toString().trim();
		if (phone.equals("")) {
			ToastManager.getInstance().showToast(this, "请输入手机号");
			return;
		}else if (msgCode.equals("")) {
			ToastManager.getInstance().showToast(this, "请输入验证码");
			return;
		}  else if (!(phone.startsWith("1") && phone.length() == 11)) {
			ToastManager.getInstance().showToast(this, "请输入正确的手机号");
			return;
		}
		
		if (!NetUtil.isNetwork(this)) {
			ToastManager.getInstance().showToast(this, "请检查您的网络");
			return;
		}
		
		Intent intent = new Intent();
		intent.setClass(this, ForgetPasswordActivity2.class);
		intent.putExtra("phoneNum", phone);
		intent.putExtra("code", msgCode);
		startActivity(intent);
	}
	
	/**
	 * Resolves the activity through a weak reference and sends 11 to sendCodeError and 12 to
	 * sendCodeSuccess. Other codes are ignored.
	 */
	class MyHandler extends Handler {
		private WeakReference<Activity> mActivity;

		public MyHandler(Activity activity) {
			mActivity = new WeakReference<Activity>(activity);
		}

		public void handleMessage(Message msg) {
			ForgetPasswordActivity activity = (ForgetPasswordActivity) mActivity
					.get();
			switch (msg.what) {
			case 11:
				activity.sendCodeError();
				break;
			case 12:
				activity.sendCodeSuccess();
				break;

			default:
				break;
			}
		};
	}
}

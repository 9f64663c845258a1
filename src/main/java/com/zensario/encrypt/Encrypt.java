/*
 * Keeps one shared device identifier, user identity and DES key, and builds certificate and token
 * strings from them through CryptoTools. init must run before getCertificate or getToken: it
 * stores the device id or a fallback, the app version name and the static key. getCertificate
 * caches its result until setUserInfo changes the identity, and getToken encrypts that certificate
 * joined to a parameter.
 */
package com.zensario.encrypt;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.Log;

public class Encrypt {

	private Context context;
	private static Encrypt encrypt;

	private String IMEI;
	private String certificate;
	public static String sliver;
	private int identify = -1;
	private long userCode = -1;
	/** 版本名 */
	public String version;
	public String time;
	private String token;

	public static Encrypt getInstance() {
		if (encrypt == null) {
			encrypt = new Encrypt();
		}
		return encrypt;
	}

	public static void setSliver(String sliver) {
		Encrypt.sliver = sliver;
	}

	public Encrypt() {

	}

	public void setTime(String time) {
		this.time = time;
	}

	public void init(Context context, String sliver) {
		try {
			this.IMEI = getIMEI(context);
		} catch (Exception e) {
			IMEI = getStringFromePreference(context, "IMEI", "");
			if (IMEI.equals("")) {
				// If reading the device id throws, a saved id is reused; otherwise 15 digits are
				// made from three random values, each padded to five, so 42, 7 and 12345 give
				// '000420000712345'.
				IMEI = padToFiveDigits((int) (Math.random() * 100000))
						+ padToFiveDigits((int) (Math.random() * 100000))
						+ padToFiveDigits((int) (Math.random() * 100000));
				saveStringSharePreference(context, "IMEI", IMEI);
			}
		}
		this.version = getVerName(context);
		Encrypt.sliver = sliver;
	}

	private static String padToFiveDigits(int number) {
		String digits = number + "";
		if (digits.length() < 5) {
			int count = 5 - digits.length();
			for (int i = 0; i < count; i++) {
				digits = "0" + digits;
			}
			return digits;
		} else
			return digits;
	}

	public void setUserInfo(int identify, long userCode) {
		this.identify = identify;
		this.userCode = userCode;
		// Clearing the cache makes the next getCertificate rebuild with the new identity.
		this.certificate = null;
	}

	public String getCertificate() {
		if (certificate != null)
			return certificate;
		try {
			if (identify == -1) {
				// Without user info (identify -1) the plaintext is '++' plus the device id;
				// otherwise, with identify 3 and userCode 1001, it is '3+1001+' plus the id.
				this.certificate = CryptoTools.encodeByDes("++" + IMEI);
			} else {
				this.certificate = CryptoTools.encodeByDes(identify + "+" + userCode + "+" + IMEI);
			}
		} catch (Exception exception) {
			// On failure nothing is cached, so the next call retries.
			return "";
		}
		return certificate;
	}

	public String getToken(String param) {
		// Stays empty if encryption throws.
		String token = "";
		try {
			getCertificate();
			token = CryptoTools.encodeByDes(certificate + "+" + param);
		} catch (Exception exception) {
		}
		return token;
	}

	private static void saveStringSharePreference(Context context, String key, String value) {
		SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
		editor.clear();
	}

	private static String getStringFromePreference(Context context, String key, String defult) {
		// Reads the same package-named file that saveStringSharePreference writes, so a generated
		// id survives restarts.
		SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		return sp.getString(key, defult);

	}

	/**
	 * 返回版本名
	 */
	private static String getVerName(Context context) {
		String verName = "";
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			verName = packageInfo.versionName;

		} catch (PackageManager.NameNotFoundException e) {
			// When the package is not found the version name stays empty.
			Log.e("TAG", e.getMessage());
		}

		return verName;

	}

	private String getIMEI(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Needs the phone-state permission; without it this throws and init falls back to a stored
		// or generated id.
		return tm.getDeviceId();
	}

}

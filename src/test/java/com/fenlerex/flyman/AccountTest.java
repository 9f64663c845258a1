/*
 * Drives the account screens under Robolectric against the local FlymanServer, checking the
 * toasts, started intents and saved preferences that each step leaves. Fields are filled with type
 * and buttons are pressed with click. When the answer depends on the server, the test waits on the
 * main looper with waitFor or waitForToast; checks the app makes before sending anything are read
 * straight from ShadowToast. Verification codes are read back through server.lastCode, so every
 * code-based flow sends a code first. A login counts as done when the login screen finishes,
 * MainActivity is started and the courier id, mobile and a token are saved.
 */
package com.fenlerex.flyman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlerex.flyman.utils.PreferencesUtils;
import com.fenlerex.flyman.view.activity.CityActivity;
import com.fenlerex.flyman.view.activity.ForgetPasswordActivity;
import com.fenlerex.flyman.view.activity.ForgetPasswordActivity2;
import com.fenlerex.flyman.view.activity.LoginActivity;
import com.fenlerex.flyman.view.activity.MainActivity;
import com.fenlerex.flyman.view.activity.ModifyPswActivity;
import com.fenlerex.flyman.view.activity.RegProtocolActivity;
import com.fenlerex.flyman.view.activity.RegisterActivity;
import com.fenlerex.flyman.view.activity.SettingsActivity;
import com.zensario.encrypt.Encrypt;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Start, login, register, password recovery and change, settings and exit. */
public class AccountTest extends AppTest {

    /**
     * Replaces the field's whole text, so a later call on the same id overwrites the earlier value
     * rather than appending to it.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Reads from the application context, the same preferences that the activities and loggedIn
     * write through PreferencesUtils.
     */
    private static String pref(String key) {
        return PreferencesUtils.getString(RuntimeEnvironment.getApplication(), key, "");
    }

    @Test
    public void appStartsOnTheLoginScreen() {
        // Checks that the encryption key carried by the build config matches the one Encrypt
        // holds.
        assertEquals(BuildConfig.ENCRYPT_KEY, Encrypt.sliver);
        LoginActivity login = start(LoginActivity.class);
        assertEquals("请输入手机号", ((EditText) login.findViewById(R.id.et_pwd_phone)).getHint().toString());
        assertEquals("登录", ((Button) login.findViewById(R.id.btn_login)).getText().toString());
        assertEquals("忘记密码", ((TextView) login.findViewById(R.id.tv_forgetpassword)).getText().toString());
    }

    @Test
    public void passwordLoginChecksItsFieldsThenLogsIn() {
        LoginActivity login = start(LoginActivity.class);
        // Switches to SMS mode and back again; the assert below checks that the password field is
        // masked again after the round trip.
        click(login, R.id.rel_sms);
        click(login, R.id.rel_psw);
        assertTrue(((EditText) login.findViewById(R.id.et_pwd)).getTransformationMethod() instanceof PasswordTransformationMethod);
        // These three clicks fail checks made before any request, so each toast is read at once.
        // The order checked is an empty phone, then an empty password, then a ten-digit number
        // starting with 2.
        click(login, R.id.btn_login);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_pwd_phone, "13800000001");
        click(login, R.id.btn_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_pwd, "123456");
        type(login, R.id.et_pwd_phone, "2380000000");
        click(login, R.id.btn_login);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_pwd_phone, "13800000001");
        type(login, R.id.et_pwd, "wrong");
        click(login, R.id.btn_login);
        // A wrong password is only known from the server's answer, hence waitForToast rather than
        // a direct read.
        waitForToast("密码错误");

        type(login, R.id.et_pwd, "123456");
        click(login, R.id.btn_login);
        // Success is awaited as the login screen finishing; the intent it started must then name
        // MainActivity.
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), started(login).getComponent().getClassName());
        // The seed courier for 13800000001 has id 1, and a token of some length must be saved as
        // well.
        assertEquals("1", pref("superDeliveryId"));
        assertEquals("13800000001", pref("mobile"));
        assertTrue(pref("token").length() > 0);
    }

    @Test
    public void loginWithoutNetworkSaysSo() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app answers before sending, so the toast is read immediately.
        shadowOf(manager).setActiveNetworkInfo(null);
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_pwd_phone, "13800000001");
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.btn_login);
        assertEquals("请检查您的网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void smsLoginSendsACodeCountsDownAndLogsInWithIt() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.rel_sms);
        assertEquals("请输入您的验证码", ((EditText) login.findViewById(R.id.et_pwd)).getHint().toString());
        type(login, R.id.et_pwd_phone, "13800000001");
        click(login, R.id.btn_code);
        waitForToast("验证码发送成功");
        // After a successful send, the code button shows a countdown whose text ends in " s".
        assertTrue(((Button) login.findViewById(R.id.btn_code)).getText().toString().endsWith(" s"));

        // Picks a code that is sure to differ from the one sent: 111111 if the server sent 000000,
        // otherwise 000000.
        type(login, R.id.et_pwd, "000000".equals(server.lastCode("13800000001")) ? "111111" : "000000");
        click(login, R.id.btn_login);
        waitForToast("验证码错误");
        type(login, R.id.et_pwd, server.lastCode("13800000001"));
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        assertEquals("1", pref("superDeliveryId"));
    }

    @Test
    public void firstBackOnLoginAsksForASecond() {
        LoginActivity login = start(LoginActivity.class);
        // Only one back press is sent here; the second press that leaves is exercised on the main
        // screen in DeliveryTest.
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerWithAPickedCity() throws Exception {
        RegisterActivity register = start(RegisterActivity.class);
        click(register, R.id.ll_select_city);
        // The city picker is launched as an intent, and the test starts it by hand with that same
        // intent.
        Intent pick = started(register);
        assertEquals(CityActivity.class.getName(), pick.getComponent().getClassName());

        CityActivity city = start(CityActivity.class, pick);
        // The recycler's first child holds the rows; the wait lasts until five rows are shown.
        waitFor(() -> ((android.view.ViewGroup) ((android.view.ViewGroup) city.findViewById(R.id.recycler)).getChildAt(0)).getChildCount() == 5);
        android.view.ViewGroup rows = (android.view.ViewGroup) ((android.view.ViewGroup) city.findViewById(R.id.recycler)).getChildAt(0);
        // Clicking the first row leaves the picker open, while clicking the third row picks a city
        // and finishes with a result intent.
        rows.getChildAt(0).findViewById(R.id.tv_city).performClick();
        assertTrue(!city.isFinishing());
        rows.getChildAt(2).findViewById(R.id.tv_city).performClick();
        assertTrue(city.isFinishing());
        Intent result = shadowOf(city).getResultIntent();
        assertEquals("成都市", result.getStringExtra("name"));
        // Delivers the picker's result back to the register screen as a returned activity result,
        // which fills et_city.
        shadowOf(register).receiveResult(pick, Activity.RESULT_OK, result);
        assertEquals("成都市", ((EditText) register.findViewById(R.id.et_city)).getText().toString());

        type(register, R.id.et_phone, "13900000009");
        click(register, R.id.tv_getcode);
        waitForToast("验证码发送成功");
        // A second register screen tries the real code with a 0 appended, leaving the first
        // screen's fields intact for the good attempt later.
        RegisterActivity wrongCode = start(RegisterActivity.class);
        type(wrongCode, R.id.et_city, "成都市");
        type(wrongCode, R.id.et_phone, "13900000009");
        type(wrongCode, R.id.et_code, server.lastCode("13900000009") + "0");
        type(wrongCode, R.id.et_pwd, "x");
        type(wrongCode, R.id.et_recommend_phone, "x");
        click(wrongCode, R.id.tv_register);
        waitForToast("验证码错误");
        assertFalse(wrongCode.isFinishing());
        // State 401 for deliveryId 2 shows the refused attempt created no courier; the successful
        // registration below later gives id 2 a checkStatus of 1.
        assertEquals(401, call("api/superDelivery/getSuperDeliveryInfo", "deliveryId", "2").get("state").getAsInt());
        type(register, R.id.et_code, server.lastCode("13900000009"));
        type(register, R.id.et_pwd, "abc123");
        // Here et_recommend_phone must equal et_pwd; differing values are refused with a toast
        // before any request.
        type(register, R.id.et_recommend_phone, "abc124");
        click(register, R.id.tv_register);
        assertEquals("登陆密码不一样", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_recommend_phone, "abc123");
        // iv_agree toggles: the first click withdraws agreement, so the register click that
        // follows is refused, and the second click restores it.
        click(register, R.id.iv_agree);
        click(register, R.id.tv_register);
        assertEquals("请同意用户协议", ShadowToast.getTextOfLatestToast());
        click(register, R.id.iv_agree);
        click(register, R.id.tv_register);
        waitForToast("注册成功，资料审核中");
        assertEquals(1, call("api/superDelivery/getSuperDeliveryInfo", "deliveryId", "2")
                .getAsJsonObject("data").get("checkStatus").getAsInt());

        // The same phone a second time is refused by the server as already registered, even with
        // no code typed.
        RegisterActivity again = start(RegisterActivity.class);
        type(again, R.id.et_city, "成都市");
        type(again, R.id.et_phone, "13900000009");
        type(again, R.id.et_pwd, "x");
        type(again, R.id.et_recommend_phone, "x");
        click(again, R.id.tv_register);
        waitForToast("该手机号已注册");

        // The protocol link opens RegProtocolActivity, the same screen that settings uses for its
        // about page.
        click(again, R.id.jumpxieyi);
        assertEquals(RegProtocolActivity.class.getName(), started(again).getComponent().getClassName());
    }

    @Test
    public void forgottenPasswordIsResetWithTheCode() {
        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class);
        type(forget, R.id.et_phone, "13800000001");
        // With the phone filled but no code, the confirm check fails before any request, so the
        // toast is read at once.
        click(forget, R.id.tv_sure);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        click(forget, R.id.tv_getcode);
        waitForToast("验证码发送成功");
        type(forget, R.id.et_code, server.lastCode("13800000001"));
        click(forget, R.id.tv_sure);
        // The code step passes the phone on to the reset screen as the phoneNum extra.
        Intent next = started(forget);
        assertEquals("13800000001", next.getStringExtra("phoneNum"));

        ForgetPasswordActivity2 reset = start(ForgetPasswordActivity2.class, next);
        type(reset, R.id.et_pwd, "newpass");
        // Passwords that differ only in the last letter are refused locally.
        type(reset, R.id.et_pwd_2, "newpasx");
        click(reset, R.id.tv_sure);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_pwd_2, "newpass");
        click(reset, R.id.tv_sure);
        waitForToast("找回密码成功");
        assertEquals(LoginActivity.class.getName(), started(reset).getComponent().getClassName());

        // Logging in with the new password shows that the reset reached the server.
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_pwd_phone, "13800000001");
        type(login, R.id.et_pwd, "newpass");
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
    }

    @Test
    public void resetWithAWrongCodeIsRefused() {
        // Builds the reset intent by hand, with a code that no send step in this test issued, so
        // the refusal has to come from the server.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForgetPasswordActivity2.class)
                .putExtra("phoneNum", "13800000001").putExtra("code", "999999");
        ForgetPasswordActivity2 reset = start(ForgetPasswordActivity2.class, intent);
        type(reset, R.id.et_pwd, "newpass");
        type(reset, R.id.et_pwd_2, "newpass");
        click(reset, R.id.tv_sure);
        waitForToast("验证码错误");
    }

    @Test
    public void passwordChangeChecksTheOldOneThenLogsOut() {
        loggedIn();
        SettingsActivity settings = start(SettingsActivity.class);
        click(settings, R.id.modify_psw);
        ModifyPswActivity modify = start(ModifyPswActivity.class, started(settings));
        // The local checks run in order: old password, new password, then whether the two new
        // entries match; only after all three pass does the server judge the old password.
        click(modify, R.id.btn_confirm);
        assertEquals("请输入旧密码", ShadowToast.getTextOfLatestToast());
        // A wrong old password gets past the local check; the server rejects it further down.
        type(modify, R.id.et_old_psw, "bad");
        click(modify, R.id.btn_confirm);
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.et_new_psw, "654321");
        type(modify, R.id.et_confirm_psw, "654320");
        click(modify, R.id.btn_confirm);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.et_confirm_psw, "654321");
        click(modify, R.id.btn_confirm);
        waitForToast("原密码错误");
        type(modify, R.id.et_old_psw, "123456");
        click(modify, R.id.btn_confirm);
        waitForToast("修改密码成功");
        // A successful change clears the saved courier id, finishes the settings screen as well,
        // and sends the user to login.
        assertEquals("", pref("superDeliveryId"));
        assertTrue(settings.isFinishing());
        assertEquals(LoginActivity.class.getName(), started(modify).getComponent().getClassName());
    }

    @Test
    public void settingsOpenAboutAndExit() {
        loggedIn();
        SettingsActivity settings = start(SettingsActivity.class);
        click(settings, R.id.guanyuwomen);
        Intent about = started(settings);
        assertEquals(RegProtocolActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("关于我们", about.getStringExtra("title"));
        // Exit finishes settings and clears the saved courier id.
        click(settings, R.id.tv_exit);
        assertTrue(settings.isFinishing());
        assertEquals("", pref("superDeliveryId"));
    }
}

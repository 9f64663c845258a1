/*
 * Lets the user whose mobile number is stored in preferences change their password. Three fields
 * are checked locally, then the old and new passwords are posted together with that mobile number.
 * A successful change clears the activity stack and all stored preferences and opens the login
 * screen; any other result is shown as a toast. onCreate must run initView before setEvent,
 * because the confirm listener is set on the button that initView finds.
 */
package com.fenlerex.flyman.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlerex.flyman.R;
import com.fenlerex.flyman.base.manager.ActivityManager;
import com.fenlerex.flyman.base.manager.ToastManager;
import com.fenlerex.flyman.base.rxnet.base.BaseBean;
import com.fenlerex.flyman.base.rxnet.utils.MapUtils;
import com.fenlerex.flyman.base.views.BaseActivity;
import com.fenlerex.flyman.network.CallBack;
import com.fenlerex.flyman.network.RequestPost;
import com.fenlerex.flyman.utils.PreferencesUtils;

import java.util.Map;

/**
 * 修改密码
 **/
public class ModifyPswActivity extends BaseActivity {

    private TextView tvTitle;
    private EditText etOldPsw, etNewPsw, etConfirmPsw;
    private Button btnConfirm;
    private ImageView imgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        initView();
        setEvent();
    }

    private void setEvent() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                modifyPsw();
            }
        });
    }

    /**
     * The checks run in order and stop at the first failure: empty old password, empty new
     * password, then new and confirmation not matching. An empty confirmation with a filled new
     * password fails the third check.
     */
    private void modifyPsw() {
        String str_oldPsw = etOldPsw.getText().toString();
        if (TextUtils.isEmpty(str_oldPsw)) {
            ToastManager.getInstance().showToast(this, "请输入旧密码");
            return;
        }
        final String str_newPsw = etNewPsw.getText().toString();
        if (TextUtils.isEmpty(str_newPsw)) {
            ToastManager.getInstance().showToast(this, "请输入新密码");
            return;
        }
        String str_confir = etConfirmPsw.getText().toString();
        if (!str_newPsw.equals(str_confir)) {
            ToastManager.getInstance().showToast(this, "两次密码不一致");
            return;
        }

        // Falls back to an empty string when no mobile has been stored, and the request is still
        // sent.
        String mobile = PreferencesUtils.getString(this,"mobile","");
        // The old password is sent under the "code" key, alongside "type" set to 1.
        Map<String,Object> map = new MapUtils().put("code",str_oldPsw)
                .put("mobile",mobile)
                .put("newPwd",str_newPsw)
                .put("type",1)
                .builder();
        new RequestPost<BaseBean>().go("http://203.0.113.10/api/superDelivery/updateSuperDeliveryPwd", map, new CallBack<BaseBean>() {
            @Override
            public void Success(BaseBean baseBean) {
                super.Success(baseBean);
                if(baseBean.getState() == 200){
                    // Clearing preferences removes the stored mobile along with every other saved
                    // value, and LoginActivity is opened afterwards.
                    ActivityManager.getInstance().removeAll();
                    PreferencesUtils.clearAll(ModifyPswActivity.this);
                    ToastManager.getInstance().showToast(ModifyPswActivity.this, "修改密码成功");
                    Intent intent = new Intent(ModifyPswActivity.this,LoginActivity.class);
                    startActivity(intent);
                }else {
                    ToastManager.getInstance().showToast(ModifyPswActivity.this, baseBean.getMessage());
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                // Failures keep the screen and the typed fields as they are, so the user can
                // retry.
                ToastManager.getInstance().showToast(ModifyPswActivity.this, msg);
            }
        });
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("修改密码");
        etOldPsw = findViewById(R.id.et_old_psw);
        etNewPsw = findViewById(R.id.et_new_psw);
        etConfirmPsw = findViewById(R.id.et_confirm_psw);
        btnConfirm = findViewById(R.id.btn_confirm);
    }

}

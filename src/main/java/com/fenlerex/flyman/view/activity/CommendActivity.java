/*
 * Shows a rating screen for a finished order and sends the rating to the server. onCreate reads
 * the order from the intent extra "bean" and runs init, which finds and fills the views, attaches
 * one shared click listener and starts a background timer thread. Star and tag clicks only change
 * the fields starChecked and commend and repaint the views. The commit button sends those fields
 * with the typed remark and, on state 200, opens MainActivity and finishes. The timer opens
 * MainActivity after one minute unless onDestroy interrupts it, and the phone icon places a direct
 * call to the order's user.
 */
package com.fenlerex.flyman.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenlerex.flyman.R;
import com.fenlerex.flyman.base.manager.ToastManager;
import com.fenlerex.flyman.base.rxnet.base.BaseBean;
import com.fenlerex.flyman.base.rxnet.utils.MapUtils;
import com.fenlerex.flyman.base.views.BaseActivity;
import com.fenlerex.flyman.bean.CommendBean;
import com.fenlerex.flyman.bean.DoneBean;
import com.fenlerex.flyman.network.CallBack;
import com.fenlerex.flyman.network.RequestPost;
import com.fenlerex.flyman.utils.PreferencesUtils;

import java.util.HashMap;

public class CommendActivity extends BaseActivity {
    private View v_goback;
    private TextView tvTitle;
    private SimpleDraweeView iv_photo;
    private ImageView star1, star2, star3, star4, star5;
    private TextView commend1, commend2, commend3, commend4, commend5, commend6, commend7, commend8;
    private EditText etContent;
    private TextView tvCommit;
    private TextView tvUserName;
    private TextView tvUserScore;
    private TextView tvAmount;
    private ImageView ivPhone;

    /**
     * Star level sent as "starLevel": twice the number of lit stars, so 2, 4, 6, 8 or 10. The
     * start value 10 means a user who never taps a star submits the five-star value.
     */
    private int starChecked = 10;
    /**
     * Index of the chosen tag, 1 to 8, sent as "evaluateType". It starts at 1, so the first tag is
     * sent when none is tapped.
     */
    private int commend = 1;
    /**
     * The order shown and rated. getAllViews, callPhone and commitCommend all read it through
     * getData(), so the starting intent must carry a non-null "bean" extra or getAllViews throws a
     * NullPointerException during onCreate.
     */
    private BaseBean<DoneBean> dataBean;
    /**
     * Timer thread set in init and interrupted in onDestroy. Because init always runs from
     * onCreate, it is non-null by the time onDestroy runs.
     */
    private Thread toMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commend);
        // The cast is unchecked: the extra is only trusted to be a BaseBean whose data is a
        // DoneBean, and a wrong type fails later at the first getData() use, not here.
        dataBean = (BaseBean<DoneBean>) getIntent().getSerializableExtra("bean");
        // Must run after setContentView, since init looks up views in this layout, and after
        // dataBean is set, since getAllViews reads it.
        init();
    }

    /**
     * Order matters: views must be found before setListener attaches listeners to them. The timer
     * starts last, so it runs even while the user is still rating.
     */
    private void init() {
        getAllViews();
        setparams();
        setListener();
        // Go to the main screen after one minute, unless the screen is destroyed first
        toMain = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(60 * 1000);
                } catch (InterruptedException e) {
                    // onDestroy interrupts the wait; MainActivity is then not started.
                    return;
                }
                // Reached only when the full 60 000 ms pass with no interrupt. This screen does
                // not finish itself here. The call is made from the worker thread, not the UI
                // thread.
                startActivity(new Intent(CommendActivity.this, MainActivity.class));
            }
        });
        toMain.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If the timer is still sleeping, the interrupt makes sleep throw and the thread returns.
        // This also covers a successful commit, whose finish() leads here, so MainActivity is not
        // started a second time by the timer. Once the minute has passed, the interrupt has no
        // effect.
        toMain.interrupt();
    }

    private void getAllViews() {
        v_goback = findViewById(R.id.v_goback);
        tvTitle = findViewById(R.id.tv_title);
        // The title is set in code, not in the layout, so this screen's header text comes from
        // this line.
        tvTitle.setText("评价");
        iv_photo = findViewById(R.id.iv_photo);
        star1 = findViewById(R.id.iv_star_1);
        star2 = findViewById(R.id.iv_star_2);
        star3 = findViewById(R.id.iv_star_3);
        star4 = findViewById(R.id.iv_star_4);
        star5 = findViewById(R.id.iv_star_5);
        commend1 = findViewById(R.id.commend_1);
        commend2 = findViewById(R.id.commend_2);
        commend3 = findViewById(R.id.commend_3);
        commend4 = findViewById(R.id.commend_4);
        commend5 = findViewById(R.id.commend_5);
        commend6 = findViewById(R.id.commend_6);
        commend7 = findViewById(R.id.commend_7);
        commend8 = findViewById(R.id.commend_8);
        etContent = findViewById(R.id.et_content);
        tvCommit = findViewById(R.id.tv_commit);
        tvUserName = findViewById(R.id.tv_user_name);
        tvUserScore = findViewById(R.id.tv_user_score);
        tvAmount = findViewById(R.id.tv_amount);
        ivPhone = findViewById(R.id.iv_phone);

        // Fills the header from the order. The score and the amount are joined to a fixed unit
        // suffix by string concatenation, so a null value would show as the text "null" followed
        // by the suffix.
        tvUserName.setText(dataBean.getData().getUserName());
        tvUserScore.setText(dataBean.getData().getUserScore() + "分");
        tvAmount.setText(dataBean.getData().getOrderSumAccount() + "元");
    }

    private void setparams() {

    }

    private void setListener() {
        // One listener serves every clickable view and dispatches on view id. A view with no
        // setOnClickListener call below, such as the photo or the title, never reaches it.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.v_goback:
                        finish();
                        break;
                    // Each star case repaints all five stars, so the lit stars are always a prefix
                    // ending at the tapped one. It then sets starChecked to twice that star's
                    // position; for example, tapping the third star lights stars one to three and
                    // stores 6.
                    case R.id.iv_star_1:
                        star1.setImageResource(R.mipmap.icon_star_selected);
                        star2.setImageResource(R.mipmap.icon_star_unslect);
                        star3.setImageResource(R.mipmap.icon_star_unslect);
                        star4.setImageResource(R.mipmap.icon_star_unslect);
                        star5.setImageResource(R.mipmap.icon_star_unslect);
                        starChecked = 2;
                        break;
                    case R.id.iv_star_2:
                        star1.setImageResource(R.mipmap.icon_star_selected);
                        star2.setImageResource(R.mipmap.icon_star_selected);
                        star3.setImageResource(R.mipmap.icon_star_unslect);
                        star4.setImageResource(R.mipmap.icon_star_unslect);
                        star5.setImageResource(R.mipmap.icon_star_unslect);
                        starChecked = 4;
                        break;
                    case R.id.iv_star_3:
                        star1.setImageResource(R.mipmap.icon_star_selected);
                        star2.setImageResource(R.mipmap.icon_star_selected);
                        star3.setImageResource(R.mipmap.icon_star_selected);
                        star4.setImageResource(R.mipmap.icon_star_unslect);
                        star5.setImageResource(R.mipmap.icon_star_unslect);
                        starChecked = 6;
                        break;
                    case R.id.iv_star_4:
                        star1.setImageResource(R.mipmap.icon_star_selected);
                        star2.setImageResource(R.mipmap.icon_star_selected);
                        star3.setImageResource(R.mipmap.icon_star_selected);
                        star4.setImageResource(R.mipmap.icon_star_selected);
                        star5.setImageResource(R.mipmap.icon_star_unslect);
                        starChecked = 8;
                        break;
                    case R.id.iv_star_5:
                        star1.setImageResource(R.mipmap.icon_star_selected);
                        star2.setImageResource(R.mipmap.icon_star_selected);
                        star3.setImageResource(R.mipmap.icon_star_selected);
                        star4.setImageResource(R.mipmap.icon_star_selected);
                        star5.setImageResource(R.mipmap.icon_star_selected);
                        starChecked = 10;
                        break;
                    // Each tag case gives the tapped tag the shape_6 background with colour
                    // color01D19F and resets the other seven to shape_8 with colorFFFFFF. Only one
                    // tag looks selected at a time, and commend holds its number: tapping
                    // commend_5 stores 5.
                    case R.id.commend_1:
                        commend1.setBackgroundResource(R.drawable.shape_6);
                        commend1.setTextColor(getResources().getColor(R.color.color01D19F));
                        commend2.setBackgroundResource(R.drawable.shape_8);
                        commend2.setTextColor(getResources().getColor(R.color.colorFFFFFF));
                        commend3.setBackgroundResource(R.drawable.shape_8);
                        commend3.setTextColor(getResources().getColor(R.color.colorFFFFFF));
                        commend4.setBackgroundResource(R.drawable.shape_8);
                        commend4.setTextColor(getResources().getColor(R.color.colorFFFFFF));
                        commend5.setBackgroundResource(R.drawable.shape_8);
                        commend5.setTextColor(getResources().getColor(R.color.colorFFFFFF));
                        commend6.setBackgroundResource(R.drawable.shape_8);
                        commend6.setTextColor(getResources().getColor(R.color.colorFFFFFF));
                        commend7.setBackgroundResource(R.drawable.shape_8);
                        commend7.setTextColor(getResources().getColor(R.color.colorFFFFFF));
                        commend8.setBackgroundResource(R.drawable.shape_8);
                        commend8.setTextColor(getResources().getColor(R.color.colorFFFFFF));
                        commend = 1;
                        break;
                    case R.id.commend_2:
                        commend1.setBackgroundResource(R.drawable.shape_8);
                        commend1.setTextColor(getResources().getColor(R.color.colorFFFFFF));
                        commend2.setBackgroundResource(R.drawable.shape_6);
                        commend2.setTextColor(getResources().getColor(R.color.color01D19F));
                        commend3.setBackgroundResource(R.drawable.shape_8);
                        commend3.setTextColor(getResources().getColor(R.color.colorFFFFFF));
                        commend4.setBackgroundResource(R.drawable.shape_8);
                        commend4.setTextColor(getResources().getColor(R.color.colorFFFFFF));
                        commend5.setBackgroundResource(R.drawable.shape_8);
                        commend5.setTextColor(getResources().getColor(R.color.colorFFFFFF));
                        commend6.setBackgroundResource(R.drawable.shape_8);
                        commend6.setTextColor(getResources().getColor(R.color.colorFFFFFF));
                        commend7.setBackgroundResource(R.drawable.shape_8);
                        commend7.setTextColor(getResources().getColor(R.color.colorFFFFFF));
                        commend8.setBackgroundResource(R.drawable.shape_8);
                        commend8.setTextColor(getResources().getColor(R.color.colorFFFFFF));
                        commend = 2;
                        break;
                    case R.id.commend_3:
                        commend1.setBackgroundResource(R.drawable.shape_8);
                        commend1.setTextColor(getResources().getColor(R.color.colorFFFFFF));
                        commend2.setBackgroundResource(R.drawable.shape_8);
                        commend2.setTextColor(getResources().getColor(R.color.colorFFFFFF));
                        commend3.setBackgroundResource(R.drawable.shape_6);
                        commend3.setTextColor(getResources().getColor(R.color.color01D19F));
                        commend4.setBackgroundResource(R.drawable.shape_8);
                        commend4.setTextColor(getResources().getColor(R.color.colorFFFFFF));
                        commend5.setBackgroundResource(R.drawable.shape_8);
                        commend5.setTextColor(getResources().getColor(R.color.colorFFFFFF));
                        commend6.setBackgroundResource(R.drawable.shape_8);
                        commend6.setTextColor(getResources().getColor(R.color.colorFFFFFF));
                        commend7.setBackgroundResource(R.drawable.shape_8);
                        commend7.setTextColor(getResources().getColor(R.color.colorFFFFFF));
                        commend8.setBackgroundResource(R.drawable.shape_8);
                        commend8.setTextColor(getResources().getColor(R.color.colorFFFFFF));
                        commend = 3;
                        break;
                    case R.id.commend_4:
                        commend1.setBackgroundResource(R.drawable.shape_8);
                        commend1.setTextColor(getResources().getColor(R.color.colorFFFFFF));
                        commend2.setBackgroundResource(R.drawable.shape_8);
                        commend2.setTextColor(getResources().getColor(R.color.colorFFFFFF));
                        commend3.setBackgroundResource(R.drawable.shape_8);
                        commend3.setTextColor(getResources().getColor(R.color.colorFFFFFF));
                        commend4.setBackgroundResource(R.drawable.shape_6);
                        commend4.setTextColor(getResources().getColor(R.color.color01D19F));
                        commend5.setBackgroundResource(R.drawable.shape_8);
                        commend5.setTextColor(getResources().getColor(R.color.colorFFFFFF));
                        commend6.setBackgroundResource(R.drawable.shape_8);
                        commend6.setTextColor(getResources().getColor(R.color.colorFFFFFF));
                        commend7.setBackgroundResource(R.drawable.shape_8);
                        commend7.setTextColor(getResources().getColor(R.color.colorFFFFFF));
                        commend8.setBackgroundResource(R.drawable.shape_8);
                        commend8.setTextColor(getResources().getColor(R.color.colorFFFFFF));
                        commend = 4;
                        break;
                    case R.id.commend_5:
                        commend1.setBackgroundResource(R.drawable.shape_8);
                        commend1.setTextColor(getResources().getColor(R.color.colorFFFFFF));
                        commend2.setBackgroundResource(R.drawable.shape_8);
                        commend2.setTextColor(getResources().getColor(R.color.colorFFFFFF));
                        commend3.setBackgroundResource(R.drawable.shape_8);
                        commend3.setTextColor(getResources().getColor(R.color.colorFFFFFF));
                        commend4.setBackgroundResource(R.drawable.shape_8);
                        commend4.setTextColor(getResources().getColor(R.color.colorFFFFFF));
                        commend5.setBackgroundResource(R.drawable.shape_6);
                        commend5.setTextColor(getResources().getColor(R.color.color01D19F));
                        commend6.setBackgroundResource(R.drawable.shape_8);
                        commend6.setTextColor(getResources().getColor(R.color.colorFFFFFF));
                        commend7.setBackgroundResource(R.drawable.shape_8);
                        commend7.setTextColor(getResources().getColor(R.color.colorFFFFFF));
                        commend8.setBackgroundResource(R.drawable.shape_8);
                        commend8.setTextColor(getResources().getColor(R.color.colorFFFFFF));
                        commend = 5;
                        break;
                    case R.id.commend_6:
                        commend1.setBackgroundResource(R.drawable.shape_8);
                        commend1.setTextColor(getResources().getColor(R.color.colorFFFFFF));
                        commend2.setBackgroundResource(R.drawable.shape_8);
                        commend2.setTextColor(getResources().getColor(R.color.colorFFFFFF));
                        commend3.setBackgroundResource(R.drawable.shape_8);
                        commend3.setTextColor(getResources().getColor(R.color.colorFFFFFF));
                        commend4.setBackgroundResource(R.drawable.shape_8);
                        commend4.setTextColor(getResources().getColor(R.color.colorFFFFFF));
                        commend5.setBackgroundResource(R.drawable.shape_8);
                        commend5.setTextColor(getResources().getColor(R.color.colorFFFFFF));
                        commend6.setBackgroundResource(R.drawable.shape_6);
                        commend6.setTextColor(getResources().getColor(R.color.color01D19F));
                        commend7.setBackgroundResource(R.drawable.shape_8);
                        commend7.setTextColor(getResources().getColor(R.color.colorFFFFFF));
                        commend8.setBackgroundResource(R.drawable.shape_8);
                        commend8.setTextColor(getResources().getColor(R.color.colorFFFFFF));
                        commend = 6;
                        break;
                    case R.id.commend_7:
                        commend1.setBackgroundResource(R.drawable.shape_8);
                        commend1.setTextColor(getResources().getColor(R.color.colorFFFFFF));
                        commend2.setBackgroundResource(R.drawable.shape_8);
                        commend2.setTextColor(getResources().getColor(R.color.colorFFFFFF));
                        commend3.setBackgroundResource(R.drawable.shape_8);
                        commend3.setTextColor(getResources().getColor(R.color.colorFFFFFF));
                        commend4.setBackgroundResource(R.drawable.shape_8);
                        commend4.setTextColor(getResources().getColor(R.color.colorFFFFFF));
                        commend5.setBackgroundResource(R.drawable.shape_8);
                        commend5.setTextColor(getResources().getColor(R.color.colorFFFFFF));
                        commend6.setBackgroundResource(R.drawable.shape_8);
                        commend6.setTextColor(getResources().getColor(R.color.colorFFFFFF));
                        commend7.setBackgroundResource(R.drawable.shape_6);
                        commend7.setTextColor(getResources().getColor(R.color.color01D19F));
                        commend8.setBackgroundResource(R.drawable.shape_8);
                        commend8.setTextColor(getResources().getColor(R.color.colorFFFFFF));
                        commend = 7;
                        break;
                    case R.id.commend_8:
                        commend1.setBackgroundResource(R.drawable.shape_8);
                        commend1.setTextColor(getResources().getColor(R.color.colorFFFFFF));
                        commend2.setBackgroundResource(R.drawable.shape_8);
                        commend2.setTextColor(getResources().getColor(R.color.colorFFFFFF));
                        commend3.setBackgroundResource(R.drawable.shape_8);
                        commend3.setTextColor(getResources().getColor(R.color.colorFFFFFF));
                        commend4.setBackgroundResource(R.drawable.shape_8);
                        commend4.setTextColor(getResources().getColor(R.color.colorFFFFFF));
                        commend5.setBackgroundResource(R.drawable.shape_8);
                        commend5.setTextColor(getResources().getColor(R.color.colorFFFFFF));
                        commend6.setBackgroundResource(R.drawable.shape_8);
                        commend6.setTextColor(getResources().getColor(R.color.colorFFFFFF));
                        commend7.setBackgroundResource(R.drawable.shape_8);
                        commend7.setTextColor(getResources().getColor(R.color.colorFFFFFF));
                        commend8.setBackgroundResource(R.drawable.shape_6);
                        commend8.setTextColor(getResources().getColor(R.color.color01D19F));
                        commend = 8;
                        break;
                    // Sends the rating; on success commitCommend shows the toast, opens MainActivity
                    // and closes this screen, so Back does not return here.
                    case R.id.tv_commit:
                        commitCommend();
                        break;
                    // Calls the order's user directly; callPhone handles a missing number or a
                    // missing permission by returning early.
                    case R.id.iv_phone:
                        callPhone();
                        break;
                }
            }
        };
        // Registration order does not matter, but every id handled in the switch must be
        // registered here or its case can never run.
        v_goback.setOnClickListener(clickListener);
        star1.setOnClickListener(clickListener);
        star2.setOnClickListener(clickListener);
        star3.setOnClickListener(clickListener);
        star4.setOnClickListener(clickListener);
        star5.setOnClickListener(clickListener);
        commend1.setOnClickListener(clickListener);
        commend2.setOnClickListener(clickListener);
        commend3.setOnClickListener(clickListener);
        commend4.setOnClickListener(clickListener);
        commend5.setOnClickListener(clickListener);
        commend6.setOnClickListener(clickListener);
        commend7.setOnClickListener(clickListener);
        commend8.setOnClickListener(clickListener);
        tvCommit.setOnClickListener(clickListener);
        ivPhone.setOnClickListener(clickListener);
    }

    private void callPhone() {
        // Only a null number is rejected with a toast. Any other string, including an empty one,
        // is passed on to build the tel: URI.
        String phone = dataBean.getData().getUserMobile();
        if (phone == null) {
            ToastManager.getInstance().showToast(CommendActivity.this, "手机号为空");
            return;
        }
        // ACTION_CALL places the call at once instead of opening the dialer, which is why
        // CALL_PHONE must be granted at runtime.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        // When the permission is not granted, the method returns with no message and does not ask
        // for it here, so a tap does nothing until the permission is granted elsewhere.
        if (ActivityCompat.checkSelfPermission(CommendActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(intent);
    }

    private void commitCommend() {
        // The remark is optional: an empty field is sent as an empty string, not left out.
        String content = etContent.getText().toString();
        // Falls back to "-1" when no "superDeliveryId" was stored, so the request still goes out
        // with that value as deliveryId.
        String deliveryId = PreferencesUtils.getString(this, "superDeliveryId", "-1");
        String orderId = dataBean.getData().getOrderId();
        String userId = dataBean.getData().getUserId();
        // Builds the request body from the current selection. For example, after tapping the
        // fourth star and the third tag and typing "ok", the body holds evaluateType 3, starLevel
        // 8 and remark "ok", plus orderId and userId from the order and the stored deliveryId.
        HashMap<String, Object> ob = new MapUtils()
                .put("evaluateType", commend)
                .put("orderId", orderId)
                .put("remark", content)
                .put("starLevel", starChecked)
                .put("deliveryId", deliveryId)
                .put("userId", userId)
                .builder();
        // POSTs the map through RequestPost. The callback's Success receives the parsed body, and
        // onError receives a message for a failed request; both show feedback through
        // ToastManager.
        new RequestPost<BaseBean<CommendBean>>().go("http://203.0.113.10/api/superDeliveryOrder/deliveryEvaluateUser", ob, new CallBack<BaseBean<CommendBean>>() {
            @Override
            public void Success(BaseBean<CommendBean> data) {
                // Only state 200 counts as accepted. The finish() that follows leads to onDestroy,
                // which stops the one-minute timer.
                if (data.getState() == 200) {
                    ToastManager.getInstance().showToast(CommendActivity.this, "评价提交成功");
                    startActivity(new Intent(CommendActivity.this, MainActivity.class));
                    finish();
                } else {
                    // Any other state keeps the user on this screen with the server's message, so
                    // the rating can be changed and sent again.
                    ToastManager.getInstance().showToast(CommendActivity.this, data.getMessage());
                }
            }

            @Override
            public void onError(String message) {
                // The selection and the remark stay as they were, so the user can retry with the
                // same values.
                ToastManager.getInstance().showToast(CommendActivity.this, message);
            }
        });
    }
}

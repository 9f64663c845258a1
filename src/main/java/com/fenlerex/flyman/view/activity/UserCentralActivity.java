/*
 * Account centre screen: on creation it finds its views, builds a two-page ViewPager of daily and
 * all-time figures, wires one click listener, and posts the saved superDeliveryId to fetch profile
 * data that fills the header and both pages. Changing the photo runs a chain: ImagePicker crop,
 * onActivityResult, a Retrofit multipart upload, a second post storing the returned address, and a
 * Handler message that loads the new avatar. Other clicks open balance, recommend, task, message,
 * settings and order screens, or the dialer. Steps share fields, so init's call order matters.
 */
package com.fenlerex.flyman.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.squareup.picasso.Picasso;
import com.fenlerex.flyman.R;
import com.fenlerex.flyman.base.manager.ToastManager;
import com.fenlerex.flyman.base.rxnet.base.BaseBean;
import com.fenlerex.flyman.base.rxnet.utils.MapUtils;
import com.fenlerex.flyman.base.views.BaseActivity;
import com.fenlerex.flyman.bean.HeaderBean;
import com.fenlerex.flyman.bean.UserCenterBean;
import com.fenlerex.flyman.network.CallBack;
import com.fenlerex.flyman.network.RequestPost;
import com.fenlerex.flyman.url.RxUrl;
import com.fenlerex.flyman.utils.LogUtils;
import com.fenlerex.flyman.utils.PicassoImageLoader;
import com.fenlerex.flyman.utils.PreferencesUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class UserCentralActivity extends BaseActivity {
    /**
     * Request code for the picker; onActivityResult acts only when requestCode equals this and
     * resultCode is ImagePicker's items code.
     */
    private static final int IMAGE_PICKER = 200;
    private ImageView iv_status;
    private View one;
    private View two;
    private View v_goback;
    /**
     * Although this is a SimpleDraweeView, images reach it through Picasso, both in the profile
     * callback and in MyHandler.
     */
    private SimpleDraweeView iv_photo;
    private TextView tv_change_photo;
    private TextView tv_level;
    private TextView tv_invite_code;
    private TextView tv_balance;
    private TextView tv_credit;
    private LinearLayout ll_balance;
    private LinearLayout ll_recommend;
    private LinearLayout ll_task_central;
    private LinearLayout ll_system_message;
    private LinearLayout ll_contact_service;
    private LinearLayout ll_set_central;
    /**
     * Built first in init, on the main thread, so that uploadHeader's callback has a target for
     * message 101 carrying the new avatar address.
     */
    private MyHandler mHandler;
    /**
     * Holds the last profile response whose state was 200; it is assigned only in getUserDetails.
     */
    private BaseBean<UserCenterBean> detailsBean;
    private ViewPager viewPager;
    private View dot_1;
    private View dot_2;
    private LinearLayout linearFinishOrder;
    private TextView tvOrderToday;
    private TextView tvKmToday;
    private TextView tvAmountToday;
    private TextView tvOrderTotal;
    private TextView tvKmTotal;
    private TextView tvAmountTotal;
    /**
     * Backing list for MyViewPagerAdapter: index 0 is page one with the *Today fields and the
     * finished-order link, index 1 is page two with the *Total fields; the adapter's count and
     * positions come straight from it.
     */
    private ArrayList<View> views;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_central);
        init();

    }

    private void init() {
        // Order matters: getAllView fills viewPager and the dots before initViewPager uses them,
        // initViewPager assigns linearFinishOrder and the six figure TextViews, and setListener
        // and the getUserDetails callback then dereference those fields.
        mHandler = new MyHandler(UserCentralActivity.this);
        getAllView();
        setParams();
        initViewPager();
        setListener();
        getUserDetails();
    }

    private void getUserDetails() {
        // The empty string is the default when no id is stored; that case shows a toast, starts
        // LoginActivity and returns before any request, leaving this screen open underneath.
        String deliveryId = PreferencesUtils.getString(UserCentralActivity.this, "superDeliveryId", "");
        if ("".equals(deliveryId)){
            ToastManager.getInstance().showToast(UserCentralActivity.this,"登陆过期");
            startActivity(new Intent(UserCentralActivity.this,LoginActivity.class));
            return;
        }
        HashMap<String, Object> map = new MapUtils().put("deliveryId", deliveryId).builder();
        // Posts a map with the single key deliveryId; only state 200 updates the views, any other
        // state shows the server's message, and onError shows the error text.
        new RequestPost<UserCenterBean>().go("http://203.0.113.10/api/superDeliveryOrder/deliveryCenterInfo", map, new CallBack<BaseBean<UserCenterBean>>() {
            @Override
            public void Success(BaseBean<UserCenterBean> bean) {
                if (bean.getState()==200){
                    detailsBean = bean;
                    // Picasso fetches the returned photo address and fills iv_photo
                    // asynchronously.
                    Picasso.with(UserCentralActivity.this).load(bean.getData().getDeliveryURL()).into(iv_photo);
                    tv_level.setText(bean.getData().getLevelName());
                    tv_invite_code.setText(bean.getData().getDeliveryInvitationCode());
                    tv_balance.setText(bean.getData().getBalance());
                    tv_credit.setText(bean.getData().getCreditScore());
                    // Status 1 shows icon_status_success and 2 shows icon_status; any other value
                    // leaves the icon as the layout set it.
                    int status = bean.getData().getStatus();
                    if (1 == status) {
                        iv_status.setImageResource(R.mipmap.icon_status_success);
                    } else if (2 == status) {
                        iv_status.setImageResource(R.mipmap.icon_status);
                    }
                    // Units are appended by string concatenation, so an order count of 5 shows as
                    // "5单" and a distance of 3.2 as "3.2公里"; both pages are filled here whichever
                    // page is visible.
                    tvOrderToday.setText(bean.getData().getOrderCountToday()+"单");
                    tvKmToday.setText(bean.getData().getDistanceToday()+"公里");
                    tvAmountToday.setText(bean.getData().getMoneyToday()+"元");
                    tvOrderTotal.setText(bean.getData().getOrderCountAll()+"单");
                    tvKmTotal.setText(bean.getData().getDistanceAll()+"公里");
                    tvAmountTotal.setText(bean.getData().getMoneyAll()+"元");

                }else {
                    ToastManager.getInstance().showToast(UserCentralActivity.this,bean.getMessage());
                }
            }

            @Override
            public void onError(String e) {
                ToastManager.getInstance().showToast(UserCentralActivity.this,e);
            }
        });
    }

    /**
     * 获取view实体
     */
    private void getAllView() {
        v_goback = findViewById(R.id.v_goback);
        iv_photo = findViewById(R.id.iv_photo);
        tv_change_photo = findViewById(R.id.tv_change_photo);
        tv_level = findViewById(R.id.tv_level);
        tv_invite_code = findViewById(R.id.tv_invite_code);
        tv_balance = findViewById(R.id.tv_balance);
        tv_credit = findViewById(R.id.tv_credit);
        iv_status = findViewById(R.id.iv_status);
        ll_balance = findViewById(R.id.ll_balance);
        ll_recommend = findViewById(R.id.ll_recommend);
        ll_task_central = findViewById(R.id.ll_task_central);
        ll_system_message = findViewById(R.id.ll_system_message);
        ll_contact_service = findViewById(R.id.ll_contact_service);
        ll_set_central = findViewById(R.id.ll_set_central);
        viewPager = findViewById(R.id.viewPager);
        dot_1 = findViewById(R.id.dot_1);
        dot_2 = findViewById(R.id.dot_2);

    }

    /**
     * 设置监听
     */
    private void setListener() {
        // A fresh Intent is built on each click, but only the ll_balance case uses it; other
        // screens open through gotoActivity or their own Intent.
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                switch (v.getId()) {
                    case R.id.v_goback:
                        finish();
                        break;
                    case R.id.tv_change_photo:
                        updateHeader();
                        break;
                    case R.id.iv_photo:
                        break;
                    case R.id.tv_level:
                        break;
                    case R.id.tv_invite_code:
                        break;
                    case R.id.ll_balance:
                        intent.setClass(UserCentralActivity.this, BanlanceActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.ll_recommend:
                        gotoActivity(RecommendActivity.class);
                        break;
                    case R.id.ll_task_central:
                        gotoActivity(TaskCentralActivity.class);
                        break;
                    case R.id.ll_system_message:
                        gotoActivity(SystemMessageActivity.class);
                        break;
                    case R.id.ll_contact_service:
                        // ACTION_DIAL only opens the dialer with the number filled in, so no call
                        // permission is needed and the user still places the call.
                        Intent dialIntent =  new Intent(Intent.ACTION_DIAL, Uri.parse("tel:01234567890"));//跳转到拨号界面，同时传递电话号码
                        startActivity(dialIntent);
                        break;
                    case R.id.ll_set_central:
                        gotoActivity(SettingsActivity.class);
                        break;
                    // This view sits inside the first ViewPager page rather than the main layout,
                    // which is why initViewPager, not getAllView, finds it.
                    case R.id.linear_finish_order:
                        startActivity(new Intent(UserCentralActivity.this,OrdersActivity1.class));
                        break;

                    default:
                        break;
                }
            }
        };
        v_goback.setOnClickListener(l);
        tv_change_photo.setOnClickListener(l);
        iv_photo.setOnClickListener(l);
        tv_level.setOnClickListener(l);
        tv_invite_code.setOnClickListener(l);
        ll_balance.setOnClickListener(l);
        ll_recommend.setOnClickListener(l);
        ll_task_central.setOnClickListener(l);
        ll_system_message.setOnClickListener(l);
        ll_contact_service.setOnClickListener(l);
        ll_set_central.setOnClickListener(l);
        linearFinishOrder.setOnClickListener(l);
    }

    /**
     * Configures the shared ImagePicker singleton for one image with a circular crop, then opens
     * its grid screen; the chosen image comes back through onActivityResult under IMAGE_PICKER.
     */
    private void updateHeader() {

        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PicassoImageLoader());   //设置图片加载器
        imagePicker.setMultiMode(false);
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setStyle(CropImageView.Style.CIRCLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
        Intent intent =new Intent(UserCentralActivity.this, ImageGridActivity.class);
        startActivityForResult(intent,IMAGE_PICKER);


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other resultCode is ignored without a toast; a matching resultCode with null data or
        // another request code shows the no-data toast instead.
        if (resultCode ==ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == IMAGE_PICKER) {
                   // With multi mode off the list carries the single cropped image, so index 0
                   // gives the path that becomes the File to upload.
                   ArrayList<ImageItem> image= (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                LogUtils.e("这是我的头像： "+image.get(0).path);
                    File file =new File(image.get(0).path);
                    upLoad(file);


            }else {
                 Toast.makeText(UserCentralActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }

    }

    private void upLoad(File file) {
        MultipartBody.Part image = MultipartBody.Part.createFormData("image", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        new Retrofit.Builder().baseUrl(RequestPost.server(RxUrl.BASE_URL))
                .addConverterFactory(GsonConverterFactory.create()).build()
                .create(RxUrl.class).uploadMemberIcon(image).enqueue(new Callback<BaseBean>() {
            @Override
            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                BaseBean bean = response.body();
                if (bean != null && bean.getState() == 200) {
                    uploadHeader(String.valueOf(bean.getData()));
                } else {
                    ToastManager.getInstance().showToast(UserCentralActivity.this, bean == null ? "上传失败" : bean.getMessage());
                }
            }

            @Override
            public void onFailure(Call<BaseBean> call, Throwable t) {
                ToastManager.getInstance().showToast(UserCentralActivity.this, "上传失败");
            }
        });
    }

    /**
     * Second step of the avatar change: posts the uploaded address with the saved user id, and on
     * state 200 hands the avatar string from the reply to mHandler, whose case 101 loads it into
     * iv_photo.
     */
    private void uploadHeader(String avatarUrl) {
        String userId = PreferencesUtils.getString(UserCentralActivity.this, "superDeliveryId", "");
        if ("".equals(userId)) {
            ToastManager.getInstance().showToast(UserCentralActivity.this, "请重新登陆");
            startActivity(new Intent(UserCentralActivity.this, LoginActivity.class));
            finish();
        }

        HashMap<String, Object> map = new MapUtils().put("userAvartarUrl", avatarUrl).put("userId", userId).builder();
        new RequestPost<HeaderBean>().go("http://203.0.113.10/api/superDelivery/uploadSuperDeliveryHeadImg", map, new CallBack<BaseBean<HeaderBean>>() {
            @Override
            public void Success(BaseBean<HeaderBean> bean) {
                if (bean.getState()==200){
                    // The avatar travels in the message Bundle under "header" with what = 101;
                    // handleMessage reads the same key and code, so both sides must change
                    // together.
                    Message message = new Message();
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("header", bean.getData().getAvatar());
                    message.setData(bundle1);
                    message.what = 101;
                    mHandler.sendMessage(message);
                }else {
                    ToastManager.getInstance().showToast(UserCentralActivity.this,bean.getMessage());
                }
            }

            @Override
            public void onError(String e) {
                ToastManager.getInstance().showToast(UserCentralActivity.this,e);
            }
        });
    }

    /**
     * 设置跳转
     */
    private void gotoActivity(Class<?> cls) {
        // Opens cls with an explicit Intent from this activity, adding no extras or flags.
        Intent intent = new Intent();
        intent.setClass(UserCentralActivity.this, cls);
        startActivity(intent);

    }

    /**
     * 设置参数
     */
    private void setParams() {

    }

    /**
     * Tag for the Log.e calls in the page-change listener.
     */
    private static final String TAG = "----------->";

    /**
     * 设置指示器状态
     */
    private void setDotStatus(int i) {
        // The page index picks which dot gets shape_13: for i = 1, dot_1 gets shape_12 and dot_2
        // gets shape_13; an index other than 0 or 1 leaves both unchanged.
        switch (i) {
            case 0:
                dot_1.setBackgroundResource(R.drawable.shape_13);
                dot_2.setBackgroundResource(R.drawable.shape_12);
                break;

            case 1:
                dot_1.setBackgroundResource(R.drawable.shape_12);
                dot_2.setBackgroundResource(R.drawable.shape_13);
                break;

            default:
                break;
        }
    }

    /**
     * 初始化vp
     */
    private void initViewPager() {
        // Both pages are inflated with a null parent, so they stay detached until the adapter adds
        // them; their children are therefore found through one and two rather than the activity's
        // findViewById.
        one = LayoutInflater.from(this).inflate(R.layout.user_central_item_1, null);
        two = LayoutInflater.from(this).inflate(R.layout.user_central_item_2, null);
        linearFinishOrder = one.findViewById(R.id.linear_finish_order);
        tvOrderToday = one.findViewById(R.id.tv_order_today);
        tvKmToday = one.findViewById(R.id.tv_km_today);
        tvAmountToday = one.findViewById(R.id.tv_amount_today);
        tvOrderTotal = two.findViewById(R.id.tv_order_total);
        tvKmTotal = two.findViewById(R.id.tv_km_total);
        tvAmountTotal = two.findViewById(R.id.tv_amount_total);

        // Insertion order sets page order, one at position 0 and two at position 1, matching dot_1
        // and dot_2 in setDotStatus.
        views = new ArrayList<>();
        views.add(one);
        views.add(two);
        viewPager.setAdapter(new MyViewPagerAdapter());

        // Only onPageSelected changes state, passing page 0 or 1 to setDotStatus; the other two
        // callbacks just log.
        ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                Log.e(TAG, "onPageScrolled");
            }

            @Override
            public void onPageSelected(int i) {
                Log.e(TAG, "onPageSelected" + i);
                switch (i) {
                    case 0:
                        setDotStatus(0);
                        break;
                    case 1:
                        setDotStatus(1);
                        break;

                    default:

                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                Log.e(TAG, "onPageScrollStateChanged");
            }
        };
        viewPager.setOnPageChangeListener(onPageChangeListener);
    }

    /**
     * Serves the prebuilt pages in views: instantiateItem adds the view for a position and returns
     * that same view as its key, which is why isViewFromObject can compare by identity, and
     * destroyItem removes it again by position.
     */
    private class MyViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position));
            return views.get(position);
        }
    }

    /**
     * 弱引用handler
     */
    class MyHandler extends Handler {
        /**
         * The activity given to the constructor is kept only through this WeakReference and cast
         * back to UserCentralActivity in handleMessage.
         */
        private WeakReference<Activity> mActivity;

        public MyHandler(Activity activity) {
            mActivity = new WeakReference<>(activity);
        }

        /**
         * The handler was created in onCreate, so messages are handled on the main thread and
         * views can be updated here.
         */
        @Override
        public void handleMessage(Message msg) {
            final UserCentralActivity theActivity = (UserCentralActivity) mActivity.get();
            switch (msg.what) {
                // Message 101 comes from uploadHeader; its "header" string is the new avatar
                // address that Picasso loads into iv_photo.
                case 101:
                    Bundle data = msg.getData();
                    String header = data.getString("header");
                    Picasso.with(UserCentralActivity.this).load(header).into(theActivity.iv_photo);
                    break;

                default:

                    break;
            }
        }
    }



}

/*
 * Main screen for a delivery courier: it loads the courier's profile, daily figures and a paged
 * list of released orders, and lets the courier switch between working and stopped. onCreate sends
 * the profile and figures requests, wires the views through init(), starts location updates and
 * begins a position upload that repeats every minute. The profile response saves the region codes
 * and asks for page 0 of the county's orders. Refreshes and later resumes reload page 0, pull-up
 * appends the next page, and the shared index field decides which responses still apply.
 */
package com.fenlerex.flyman.view.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.fenlerex.flyman.R;
import com.fenlerex.flyman.adapter.OrderListAdapter;
import com.fenlerex.flyman.base.manager.ActivityManager;
import com.fenlerex.flyman.base.manager.ToastManager;
import com.fenlerex.flyman.base.rxnet.base.BaseBean;
import com.fenlerex.flyman.base.rxnet.utils.MapUtils;
import com.fenlerex.flyman.base.views.BaseActivity;
import com.fenlerex.flyman.bean.DeliveryInfoBean;
import com.fenlerex.flyman.bean.MainBean;
import com.fenlerex.flyman.bean.OrderListBean;
import com.fenlerex.flyman.network.CallBack;
import com.fenlerex.flyman.network.RequestPost;
import com.fenlerex.flyman.utils.PreferencesUtils;
import com.fenlerex.flyman.views.ExpressView;
import com.fenlerex.flyman.views.RecyclerViewRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the refresh view's listener for pull and release events, and as the location listener
 * that keeps the latest coordinates for the periodic upload.
 */
public class MainActivity extends BaseActivity implements RecyclerViewRefreshView.OnRefreshListener, BDLocationListener {

    /**
     * Created in initHandler() on the main thread. Message 1 ends a refresh and message 12 builds
     * the order adapter from mListBean.
     */
    private Handler handler;

    private ExpressView expressView;
    /**
     * Wraps the recycler and supplies the header and footer views whose hint text and loading
     * spinner the refresh callbacks update.
     */
    private RecyclerViewRefreshView refreshView;
    private RecyclerView recycler;
    /**
     * Panel shown while the courier is stopped. Its visibility follows workStatus from the profile
     * and the slide animations in showStopWork and hideStopWork.
     */
    private LinearLayout ll_stop_work;

    private TextView tv_commend;
    private TextView tv_orders_num;
    private TextView tv_today_get;
    private TextView tv_orders;
    private TextView tv_order_staus;
    private TextView tv_stop_work;
    private TextView tv_start_work;
    /**
     * The next three views show the same score, order count and today's amount as tv_commend,
     * tv_orders_num and tv_today_get. getMainData fills both sets.
     */
    private TextView tvStopScore;
    private TextView tvOrderNum;
    private TextView tvTodayAmount;

    private View v_user;
    private View v_message;
    private View headerLoading;
    private View footerLoading;

    /**
     * Zero-based page number sent as currentPage. It is reset to 0 by header refresh and by later
     * resumes, and raised by footer refresh.
     */
    private int index = 0;
    /**
     * Request code passed to requestPermissions in init().
     */
    private final int REQUEST_PHONE_PERMISSIONS = 0;
    /**
     * True while a stop-panel slide is running. While it is set, a successful work-status response
     * does not start another slide.
     */
    private boolean isAnimation;
    /**
     * Lets onResume draw the score arc only once, 500 ms after the first resume.
     */
    private boolean isFirstOnRusme = true;
    private OrderListAdapter listAdapter;
    private AnimationDrawable headerAnimationDrawable;
    private AnimationDrawable footerAnimationDrawable;
    /**
     * Holds the page 0 response. Later pages are appended to its data list, which the adapter was
     * built from, so notifyDataSetChanged shows them.
     */
    private BaseBean<List<OrderListBean>> mListBean;
    /**
     * Toggled between 1 and 2 by setOrdersStatus, which swaps the two order-tab labels.
     */
    private int orderType = 1;
    private float serviceScore;
    /**
     * checkStatus from the profile. Only the value 2 lets the start-work button call startWork. It
     * stays 0 until the profile response arrives.
     */
    private int auditingStatus;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Skips the order reload on the first onResume, because getDeliveryInfo already requests page
     * 0 once the profile comes back.
     */
    private boolean isFirstIn = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        // Both requests run asynchronously. Their callbacks write to views that init() looks up,
        // so they rely on init() having run before a response is delivered.
        getDeliveryInfo();
        getMainData();
        init();
        initmap();
        // Runs the upload runnable on the next pass of the main loop. The runnable then reposts
        // itself, and onDestroy removes it.
        handlerthread.post(runnable);
    }

    /**
     * Handler bound to the main thread, used only for the repeating position upload.
     */
    private Handler handlerthread = new Handler();
    // Sends the courier's position, then again once a minute
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            uploaddata();
            // 1000 * 60 = 60000 ms. Each run schedules the next one, so uploads continue until
            // onDestroy removes the callback.
            handlerthread.postDelayed(runnable, 1000 * 60);
        }
    };


    /**
     * Latest coordinates from onReceiveLocation. They stay 0.0 until the first fix, so an upload
     * before that sends zeros.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;

    /**
     * Sends the stored courier id, parsed as an int, together with the latest latitude and
     * longitude. The response is ignored.
     */
    private void uploaddata() {
        String superDeliveryId = PreferencesUtils.getString(this, "superDeliveryId", "");
        HashMap<String, Object> params = new MapUtils().put("id", Integer.parseInt(superDeliveryId))
                .put("lat", mCurrentLat)
                .put("lng", mCurrentLon)
                .builder();

        new RequestPost<BaseBean>().go("http://203.0.113.10/api/superDeliveryOrder/getDeliveryLatLng", params, new CallBack<BaseBean>() {
            @Override
            public void onResponse(float progress, BaseBean baseBean) {
            }
        });
    }

    /**
     * Fetches the courier profile. On state 200 it saves the province, city and county codes and
     * the Alipay account, records the audit status, sets the stop panel from workStatus, and loads
     * the first order page for the county.
     */
    private void getDeliveryInfo() {
        String superDeliveryId = PreferencesUtils.getString(this, "superDeliveryId", "");
        // An empty stored id clears the saved preferences through PreferencesUtils.clearAll. The
        // request is still sent afterwards.
        if ("".equals(superDeliveryId)) {
            PreferencesUtils.clearAll(MainActivity.this);
        }
        HashMap<String, Object> params = new MapUtils().put("deliveryId", superDeliveryId).builder();
        new RequestPost<BaseBean<DeliveryInfoBean>>()
                .go("http://203.0.113.10/api/superDelivery/getSuperDeliveryInfo", params, new CallBack<BaseBean<DeliveryInfoBean>>() {

                    @Override
                    public void Success(BaseBean<DeliveryInfoBean> deliveryInfoBeanBaseBean) {
                        if (deliveryInfoBeanBaseBean.getState() == 200) {
                            PreferencesUtils.putString(MainActivity.this, "province_encoding", deliveryInfoBeanBaseBean.getData().getProvince());
                            PreferencesUtils.putString(MainActivity.this, "city_encoding", deliveryInfoBeanBaseBean.getData().getCity());
                            PreferencesUtils.putString(MainActivity.this, "county_encoding", deliveryInfoBeanBaseBean.getData().getCounty());
                            PreferencesUtils.putString(MainActivity.this, "alipay_account", deliveryInfoBeanBaseBean.getData().getAliPayAccount());

                            auditingStatus = deliveryInfoBeanBaseBean.getData().getCheckStatus();
                            int workStatus = deliveryInfoBeanBaseBean.getData().getWorkStatus();
                            // workStatus 2 shows the stop panel and 1 hides it. Any other value
                            // leaves the panel as the layout set it.
                            if (2 == workStatus) {
                                ll_stop_work.setVisibility(View.VISIBLE);
                            } else if (1 == workStatus) {
                                ll_stop_work.setVisibility(View.INVISIBLE);
                            }
                            // index is still 0 here at startup, so this loads page 0 and builds
                            // the adapter through message 12.
                            getOrderList(deliveryInfoBeanBaseBean.getData().getCounty());
                        } else {
                            ToastManager.getInstance().showToast(MainActivity.this, deliveryInfoBeanBaseBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(String error) {
                        ToastManager.getInstance().showToast(MainActivity.this, error);
                    }
                });
    }


    /**
     * Fetches the service score, order count and today's earnings. On state 200 it writes them,
     * with the 分, 单 and 元 suffixes, into both the stats views and the stop-panel views.
     */
    private void getMainData() {
        String superDeliveryId = PreferencesUtils.getString(this, "superDeliveryId", "");
        if ("".equals(superDeliveryId)) {
            PreferencesUtils.clearAll(MainActivity.this);
        }
        HashMap<String, Object> params = new MapUtils().put("deliveryId", superDeliveryId).builder();
        new RequestPost<BaseBean<MainBean>>()
                .go("http://203.0.113.10/api/superDeliveryOrder/deliveryCenter", params, new CallBack<BaseBean<MainBean>>() {

                    @Override
                    public void Success(BaseBean<MainBean> mainbean) {

                        if (mainbean.getState() == 200) {
                            // Kept in a field because showStopWork and onResume redraw the score
                            // arc from it.
                            serviceScore = mainbean.getData().getServiceScore();
                            tvStopScore.setText(serviceScore + " 分");
                            tvOrderNum.setText(mainbean.getData().getOrderCount() + "单");
                            tvTodayAmount.setText(mainbean.getData().getMoneyToday() + "元");
                            //这个是调出三个值
                            tv_commend.setText(serviceScore + " 分");
                            tv_orders_num.setText(mainbean.getData().getOrderCount() + "单");
                            tv_today_get.setText(mainbean.getData().getMoneyToday() + "元");

                        } else {
                            ToastManager.getInstance().showToast(MainActivity.this, mainbean.getMessage());
                        }
                    }

                    @Override
                    public void onError(String error) {
                        ToastManager.getInstance().showToast(MainActivity.this, error);
                    }
                });
    }


    /**
     * Requests a page of 20 released orders for the given area code, using the current index as
     * currentPage.
     */
    private void getOrderList(String countyCode) {
        HashMap<String, Object> params = new MapUtils().put("areaCode", countyCode)
                .put("currentPage", index)
                .put("pageSize", 20)
                .builder();
        // Captures the page this request was made for, so the callback can compare it with index
        // once the response arrives.
        final int page = index;
        new RequestPost<BaseBean<List<OrderListBean>>>()
                .go("http://203.0.113.10/api/superDeliveryOrder/getUserReleaseOrder", params, new CallBack<BaseBean<List<OrderListBean>>>() {

                    @Override
                    public void Success(BaseBean<List<OrderListBean>> baseBean) {
                        // A header refresh or resume may have reset index to 0 while this request
                        // was running. Example: page 2 requested, user pulls down, index becomes
                        // 0, then 2 > 0 drops the old page so it cannot be appended to the new
                        // list.
                        if (page > index) {
                            return;
                        }
                        // Page 0 replaces the whole result and rebuilds the adapter through the
                        // handler. Later pages are appended only when an adapter exists and both
                        // data lists are non-null.
                        if (page == 0) {
                            mListBean = baseBean;
                            handler.sendEmptyMessage(12);
                        } else if (listAdapter != null && mListBean.getData() != null && baseBean.getData() != null) {
                            mListBean.getData().addAll(baseBean.getData());
                            listAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        super.onError(error);
                        ToastManager.getInstance().showToast(MainActivity.this, error);
                    }
                });
    }

    /**
     * Looks up views, sets up the list, attaches click listeners and creates the handler, then
     * checks runtime permissions. getAllViews must run before setListener, because the listeners
     * are attached to the views it finds.
     */
    private void init() {
        getAllViews();
        initRecycle();
        setListener();
        initHandler();

        List<String> mPermissionList = new ArrayList<>();
        // Runtime permission checks exist only from Android M. On earlier versions the permissions
        // are granted at install, so initTencent runs directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (mPermissionList.size() == 0) {
                initTencent();
            } else {
                // Asks for only the missing permissions, in one request, with request code 0.
                requestPermissions(mPermissionList.toArray(new String[mPermissionList.size()]), REQUEST_PHONE_PERMISSIONS);
            }
        } else {
            initTencent();

        }
    }

    private void getAllViews() {
        v_user = findViewById(R.id.v_user);
        v_message = findViewById(R.id.v_message);
        tv_commend = findViewById(R.id.tv_commend);
        tv_orders_num = findViewById(R.id.tv_orders_num);
        tv_today_get = findViewById(R.id.tv_today_get);
        tv_orders = findViewById(R.id.tv_orders);
        tv_order_staus = findViewById(R.id.tv_order_staus);
        tv_stop_work = findViewById(R.id.tv_stop_work);
        ll_stop_work = findViewById(R.id.ll_stop_work);
        expressView = findViewById(R.id.expressView);
        tv_start_work = findViewById(R.id.tv_start_work);
        tvStopScore = findViewById(R.id.tv_stopwork_score);
        tvOrderNum = findViewById(R.id.tv_order_number);
        tvTodayAmount = findViewById(R.id.tv_today_amount);
    }

    /**
     * Header and footer layouts must be set before getHeaderView and getFooterView are read below.
     * Each layout's v_loading view needs an animation-list background, or the AnimationDrawable
     * cast fails.
     */
    private void initRecycle() {
        recycler = findViewById(R.id.recycler);
        refreshView = findViewById(R.id.refresh);
        Log.e("------>", "设置footer");
        refreshView.setFooterView(R.layout.footer2);
        Log.e("------>", "设置header");
        refreshView.setHeaderView(R.layout.header1);
        refreshView.setRefreshListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(manager);

        headerLoading = refreshView.getHeaderView().findViewById(R.id.v_loading);
        footerLoading = refreshView.getFooterView().findViewById(R.id.v_loading);
        headerAnimationDrawable = (AnimationDrawable) headerLoading.getBackground();
        footerAnimationDrawable = (AnimationDrawable) footerLoading.getBackground();
    }

    /**
     * Called for message 12 after a page 0 response. A state other than 200 shows the server
     * message and leaves any existing adapter in place.
     */
    private void setOrderAdapter() {
        if (mListBean.getState() == 200) {
            listAdapter = new OrderListAdapter(this, mListBean);
            recycler.setAdapter(listAdapter);
        } else {
            ToastManager.getInstance().showToast(this, mListBean.getMessage());
        }
    }

    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Message 1 comes from the refresh threads after a fixed one-second sleep, so the
                // spinner stops after that second whether or not the order response has arrived.
                switch (msg.what) {

                    case 1:
                        refreshView.onRefreshFinished();
                        stopHeaderAnimationDrawable();
                        stopFooterAnimationDrawable();
                        break;

                    case 12:
                        setOrderAdapter();
                        break;
                }
            }
        };
    }

    private void setListener() {

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    case R.id.v_user:
                        Intent intent = new Intent();
                        intent.setClass(MainActivity.this, UserCentralActivity.class);
                        startActivity(intent);
                        break;

                    case R.id.v_message:
                        Intent intent2 = new Intent();
                        intent2.setClass(MainActivity.this, SystemMessageActivity.class);
                        startActivity(intent2);
                        break;


                    // An audit status other than 2 only shows a 资料审核中 dialog. Status 2 sends the
                    // start-work request.
                    case R.id.tv_start_work:
                        if (2 != auditingStatus) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                            builder.setTitle("提示");
                            builder.setMessage("资料审核中");
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        } else {
                            startWork();
                        }
                        break;

                    case R.id.tv_stop_work:
                        stopWork();
                        break;

                    case R.id.tv_orders:
                        setOrdersStatus();
                        break;

                }
            }
        };

        v_user.setOnClickListener(clickListener);
        v_message.setOnClickListener(clickListener);
        // ll_stop_work gets the listener, but the switch has no case for its id, so taps on the
        // panel itself do nothing.
        ll_stop_work.setOnClickListener(clickListener);
        tv_start_work.setOnClickListener(clickListener);
        tv_stop_work.setOnClickListener(clickListener);
        tv_orders.setOnClickListener(clickListener);
    }

    /**
     * Sends workStatus "2" for the stored courier id. On state 200 the stop panel slides in,
     * unless a slide is already running, in which case the panel keeps its current state.
     */
    private void stopWork() {
        String superDeliveryId = PreferencesUtils.getString(this, "superDeliveryId", "");
        if ("".equals(superDeliveryId)) {
            PreferencesUtils.clearAll(MainActivity.this);
        }
        HashMap<String, Object> params = new MapUtils()
                .put("workStatus", "2")
                .put("superDeliveryId", superDeliveryId)
                .builder();
        new RequestPost<BaseBean>()
                .go("http://203.0.113.10/api/superDeliveryOrder/isWork", params, new CallBack<BaseBean>() {
                    @Override
                    public void Success(BaseBean object) {
                        super.Success(object);
                        if (object.getState() == 200) {
                            if (!isAnimation) {
                                showStopWork();
                            }
                        } else {
                            ToastManager.getInstance().showToast(MainActivity.this, object.getMessage());
                        }
                    }

                    @Override
                    public void onError(String error) {
                        super.onError(error);
                        ToastManager.getInstance().showToast(MainActivity.this, error);
                    }
                });
    }

    /**
     * Sends workStatus "1". On state 200 the stop panel slides out of view, unless a slide is
     * already running.
     */
    private void startWork() {
        String superDeliveryId = PreferencesUtils.getString(this, "superDeliveryId", "");
        if ("".equals(superDeliveryId)) {
            PreferencesUtils.clearAll(MainActivity.this);
        }
        HashMap<String, Object> params = new MapUtils()
                .put("workStatus", "1")
                .put("superDeliveryId", superDeliveryId)
                .builder();
        new RequestPost<BaseBean>()
                .go("http://203.0.113.10/api/superDeliveryOrder/isWork", params, new CallBack<BaseBean>() {
                    @Override
                    public void Success(BaseBean object) {
                        super.Success(object);
                        if (object.getState() == 200) {
                            if (!isAnimation) {
                                hideStopWork();
                            }
                        } else {
                            ToastManager.getInstance().showToast(MainActivity.this, object.getMessage());
                        }
                    }

                    @Override
                    public void onError(String error) {
                        super.onError(error);
                        ToastManager.getInstance().showToast(MainActivity.this, error);
                    }
                });

    }

    /**
     * Moves the panel up by its own height over 500 ms. It is made invisible only when the
     * animation ends, so it stays visible while it slides.
     */
    private void hideStopWork() {
        isAnimation = true;
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -ll_stop_work.getHeight());
        animation.setDuration(500);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimation = false;
                ll_stop_work.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        ll_stop_work.startAnimation(animation);
    }

    /**
     * Slides the panel down from one height above its place to its normal position over 500 ms.
     * When it ends, the panel is made visible and the score arc is drawn again with serviceScore
     * and 5.
     */
    private void showStopWork() {
        isAnimation = true;
        TranslateAnimation animation = new TranslateAnimation(0, 0, -ll_stop_work.getHeight(), 0);
        animation.setDuration(500);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimation = false;
                ll_stop_work.setVisibility(View.VISIBLE);
                expressView.startDrawArc(serviceScore, 5);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        ll_stop_work.startAnimation(animation);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The delay gives the first layout time to finish. serviceScore may still be 0 if the
        // figures response has not arrived yet.
        if (isFirstOnRusme) {
            isFirstOnRusme = false;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    expressView.startDrawArc(serviceScore, 5);
                }
            }, 500);
        }

        // Every resume after the first reloads page 0 using the county code saved by
        // getDeliveryInfo. An empty string is sent if the profile never succeeded.
        if (!isFirstIn) {
            index = 0;
            getOrderList(PreferencesUtils.getString(this, "county_encoding", ""));
        }
        isFirstIn = false;

    }


    @Override
    public void onFooterRefresh(RecyclerViewRefreshView view) {
        ((TextView) refreshView.getFooterView().findViewById(R.id.tv_hint)).setText("正在刷新...");
        startFooterAnimationDrawable();
        footerLoading.setVisibility(View.VISIBLE);
        index++;
        getOrderList(PreferencesUtils.getString(this, "county_encoding", ""));
        new Thread() {
            public void run() {
                try {
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(1);
            }
        }.start();
    }

    @Override
    public void onReleaseToHeaderRefresh() {
        ((TextView) refreshView.getHeaderView().findViewById(R.id.tv_hint)).setText("松开可以刷新");
        // Resets the spinner to its first frame and hides it while the user is only dragging.
        stopHeaderAnimationDrawable();
        headerLoading.setVisibility(View.GONE);
    }

    @Override
    public void onPullToHeaderRefresh() {
        ((TextView) refreshView.getHeaderView().findViewById(R.id.tv_hint)).setText("下拉可以刷新");
        stopHeaderAnimationDrawable();
        headerLoading.setVisibility(View.GONE);
    }

    @Override
    public void onReleaseToFooterRefresh() {
        ((TextView) refreshView.getFooterView().findViewById(R.id.tv_hint)).setText("松开可以刷新");
        stopFooterAnimationDrawable();
        footerLoading.setVisibility(View.GONE);
    }

    @Override
    public void onPullToFooterRefresh() {
        ((TextView) refreshView.getFooterView().findViewById(R.id.tv_hint)).setText("上拉可以刷新");
        stopFooterAnimationDrawable();
        footerLoading.setVisibility(View.GONE);
    }

    @Override
    public void onHeaderRefresh(RecyclerViewRefreshView view) {
        ((TextView) refreshView.getHeaderView().findViewById(R.id.tv_hint)).setText("正在刷新...");
        startHeaderAnimationDrawable();
        headerLoading.setVisibility(View.VISIBLE);
        index = 0;
        getOrderList(PreferencesUtils.getString(this, "county_encoding", ""));
        new Thread() {
            public void run() {
                try {
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(1);
            }
        }.start();
    }

    /**
     * The isRunning check keeps a repeated start from restarting the frame sequence.
     */
    private void startHeaderAnimationDrawable() {
        if (!headerAnimationDrawable.isRunning()) {
            headerAnimationDrawable.start();
        }
    }

    /**
     * Selecting frame 0 before stopping makes the next start begin from the first frame, not from
     * where the spinner stopped.
     */
    private void stopHeaderAnimationDrawable() {
        if (headerAnimationDrawable.isRunning()) {
            headerAnimationDrawable.selectDrawable(0);
            headerAnimationDrawable.stop();
        }
    }

    private void startFooterAnimationDrawable() {
        if (!footerAnimationDrawable.isRunning()) {
            footerAnimationDrawable.start();
        }
    }

    private void stopFooterAnimationDrawable() {
        if (footerAnimationDrawable.isRunning()) {
            footerAnimationDrawable.selectDrawable(0);
            footerAnimationDrawable.stop();
        }
    }


    /**
     * Runs only once the two runtime permissions are granted or not needed. It opens the private
     * "data" preferences without keeping the result.
     */
    private void initTencent() {
        getSharedPreferences("data", MODE_PRIVATE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        Log.d("tag", "onActivityResult code:" + requestCode);
    }


    /**
     * Back presses are consumed and passed to ActivityManager.DoubleExit. Returning true stops the
     * default back handling from finishing the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            ActivityManager.getInstance().DoubleExit(this);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * Only the two label texts are swapped. No order request is sent from here.
     */
    private void setOrdersStatus() {
        if (orderType == 1) {
            orderType = 2;
            tv_orders.setText("我的订单");
            tv_order_staus.setText("待抢订单");
        } else if (orderType == 2) {
            orderType = 1;
            tv_orders.setText("待抢订单");
            tv_order_staus.setText("我的订单");
        }
    }

    /**
     * Stores each fix for the next minute upload. A null location leaves the previous coordinates
     * in place.
     */
    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        if (bdLocation == null) {
            return;
        }
        mCurrentLat = bdLocation.getLatitude();
        mCurrentLon = bdLocation.getLongitude();

    }

    private LocationClient locationClient;

    /**
     * Requests GPS-enabled fixes in bd09ll coordinates every 3000 ms. This activity is registered
     * as the listener before start() so the first fix is not missed.
     */
    private void initmap() {
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(this);
        LocationClientOption locationClientOption = new LocationClientOption();
        locationClientOption.setOpenGps(true);
        locationClientOption.setCoorType("bd09ll");

        locationClientOption.setScanSpan(3000);
        locationClientOption.setLocationNotify(false);
        locationClient.setLocOption(locationClientOption);
        locationClient.start();
    }

    /**
     * Removes the pending upload so the minute loop stops, then unregisters the listener and stops
     * the location client started in initmap().
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handlerthread.removeCallbacks(runnable);
        locationClient.unRegisterLocationListener(this);
        locationClient.stop();
    }
}

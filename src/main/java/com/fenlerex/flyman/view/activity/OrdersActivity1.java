/*
 * Shows the courier's orders in a tabbed, pull-to-refresh list backed by the shared `data` list.
 * Tab taps, header pulls and footer pulls all change `pageindex` and call `getservice`, which
 * posts a paged query and appends any returned rows to `data`. The adapter renders each row from
 * its address, order type and status. Tapping a row whose status is 3 or 4 fetches that order's
 * details and opens `MapActivity` with them. `selectItem` keeps the highlighted tab in
 * `titles`/`lines` in step with `position`.
 */
package com.fenlerex.flyman.view.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lqr.adapter.LQRAdapterForAbsListView;
import com.lqr.adapter.LQRViewHolderForAbsListView;
import com.orhanobut.logger.Logger;
import com.fenlerex.flyman.R;
import com.fenlerex.flyman.base.manager.ToastManager;
import com.fenlerex.flyman.base.rxnet.base.BaseBean;
import com.fenlerex.flyman.base.rxnet.utils.MapUtils;
import com.fenlerex.flyman.base.views.BaseActivity;
import com.fenlerex.flyman.bean.DeliverSpositionModel;
import com.fenlerex.flyman.bean.GrabBean;
import com.fenlerex.flyman.network.CallBack;
import com.fenlerex.flyman.network.RequestPost;
import com.fenlerex.flyman.utils.PreferencesUtils;
import com.fenlerex.flyman.views.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OrdersActivity1 extends BaseActivity {
    private View v_goback;
    private TextView tv_title;
    private LinearLayout ll_all;
    private LinearLayout ll_unpay;
    private LinearLayout ll_unreceive;
    private LinearLayout ll_running;
    private LinearLayout ll_unget;
    private LinearLayout ll_wait_commend;
    private TextView tv_all;
    private TextView tv_unpay;
    private TextView tv_unreceive;
    private TextView tv_running;
    private TextView tv_unget;
    private TextView tv_wait_commend;
    private View v_all;
    private View v_unpay;
    private View v_unreceive;
    private View v_running;
    private View v_unget;
    private View v_wait_commend;
    private ListView recycler;
    /**
     * Renders each `DeliverSpositionModel.Data` in `data` with the `orders_unpay` row layout; it
     * is built in `init` after the views are bound.
     */
    private LQRAdapterForAbsListView<DeliverSpositionModel.Data> adapter;
    /**
     * Tab labels, indexed like `lines` and like the tab number passed to `selectItem` (0 = all … 5
     * = wait_commend).
     */
    private ArrayList<TextView> titles;
    private ArrayList<View> lines;
    /**
     * Index of the currently highlighted tab; it is also the tab re-queried on pull-to-refresh.
     */
    private int position = 0;
    private PullToRefreshView refreshview;
    /**
     * Zero-based page number sent as `currentPage`; it is reset to 0 whenever the list is cleared.
     */
    private int pageindex = 0;
    /**
     * Rows shown by the adapter. Pages are appended here, and the list is cleared only on a tab
     * tap or a header pull.
     */
    public  ArrayList<DeliverSpositionModel.Data> data=new ArrayList<>();
    private Handler handler;
    private View headerLoading;
    private View footerLoading;
    private AnimationDrawable headerAnimationDrawable;
    private AnimationDrawable footerAnimationDrawable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orders1);
        init();

    }

    /**
     * Views must be bound before listeners and the adapter use them. The first fetch runs last,
     * for the tab in the "number" extra (default 0).
     */
    private void init() {
        getAllViews();
        setParams();
        setListener();
        adapter = new LQRAdapterForAbsListView<DeliverSpositionModel.Data>(OrdersActivity1.this, data, R.layout.orders_unpay) {
            @Override
            public void convert(LQRViewHolderForAbsListView helper, final DeliverSpositionModel.Data item, int position) {
                // An empty start address shows "nearby purchase" with a "[purchase address]"
                // label; otherwise the address is shown under "[shipping address]".
                if(TextUtils.isEmpty(item.getStartAddress())){
                    helper.setText(R.id.startbeginname,"就近购买");
                    helper.setText(R.id.biaoti,"[购买地址]");
                }else{
                    helper.setText(R.id.startbeginname,item.getStartAddress());
                    helper.setText(R.id.biaoti,"[发货地址]");
                }
                helper.setText(R.id.endbeginname, item.getEndAddress());
               helper.setText(R.id.moneyzng, item.getTotalCount());

                // Statuses 3 (awaiting pickup), 4 (awaiting receipt) and 9 (cancelled) hide the
                // `goplay` view and its divider. Every other status shows them again, which
                // matters because row views are reused.
                if (item.getStatus() == 3 || item.getStatus() == 4 || item.getStatus() == 9) {
                    helper.getView(R.id.goplay).setVisibility(View.GONE);
                    helper.getView(R.id.Line).setVisibility(View.GONE);

                } else {
                    helper.getView(R.id.goplay).setVisibility(View.VISIBLE);
                    helper.getView(R.id.Line).setVisibility(View.VISIBLE);

                }
                // Order type 1 sets the address label to "[purchase address]" even when a start
                // address exists. Types 2 and 3 keep the label chosen above. Any other type leaves
                // `typedongzhuo` unset, so a reused row keeps its old text.
                if(item.getOrderType()==1){
                  helper.setText(R.id.typedongzhuo,"帮我买");
                    helper.setText(R.id.biaoti,"[购买地址]");
                }else if(item.getOrderType()==2){
                    helper.setText(R.id.typedongzhuo,"帮我取");


                }else if(item.getOrderType()==3){

                    helper.setText(R.id.typedongzhuo,"帮我送");
                }
                // Statuses 5 and 6 (finished or reviewed) are drawn in the accent colour, all
                // others in grey; the label text comes from `getStatusType`.
                if (item.getStatus() == 5 || item.getStatus() == 6) {
                    helper.setText(R.id.ordertype, getStatusType(item.getStatus()));
                    helper.setTextColor(R.id.ordertype, getResources().getColor(R.color.color00AD92));

                } else {
                    helper.setText(R.id.ordertype, getStatusType(item.getStatus()));
                    helper.setTextColor(R.id.ordertype, getResources().getColor(R.color.color7C7C7C));

                }
                // The listener is replaced on every bind, so a reused row always acts on the item
                // it currently shows. Only statuses 3 and 4 react to a tap.
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getStatus() == 3 || item.getStatus() == 4) {
                            String deliverId = PreferencesUtils.getString(OrdersActivity1.this, "superDeliveryId", "");
                            String orderId = item.getOrderId();
                            String orderSn = item.getOrderSn();
                            HashMap<String, Object> map = new MapUtils().put("deliveryId", deliverId)
                                    .put("orderId", orderId)
                                    .put("orderSn", orderSn).builder();
                            new RequestPost<BaseBean<GrabBean>>().go("http://203.0.113.10/api/superDeliveryOrder/getDeliveryOrderInfo", map, new CallBack<BaseBean<GrabBean>>() {
                                @Override
                                public void Success(BaseBean<GrabBean> response) {
                                    int state = response.getState();
                                    // On state 200 the whole response is passed to `MapActivity`
                                    // as the "grab" extra. Any other state is only logged, and the
                                    // user sees nothing.
                                    if (state == 200) {

                                        Intent intent = new Intent(OrdersActivity1.this, MapActivity.class);
                                        intent.putExtra("grab", response);
                                        startActivity(intent);
                                    } else {
                                        Logger.e(response.getMessage());
                                    }
                                }

                                @Override
                                public void onError(String ex) {
                                    ToastManager.getInstance().showToast(OrdersActivity1.this, ex);
                                }


                            });
                        }
                    }
                });


            }
        };
        recycler.setAdapter(adapter);
        // `selectItem` both fetches the first page and moves the tab highlight.
        selectItem(getIntent().getIntExtra("number", 0));
    }


    private void getAllViews() {
        v_goback = findViewById(R.id.v_goback);
        tv_title = findViewById(R.id.tv_title);
        ll_all = findViewById(R.id.ll_all);
        ll_unpay = findViewById(R.id.ll_unpay);
        ll_unreceive = findViewById(R.id.ll_unreceive);
        ll_running = findViewById(R.id.ll_running);
        ll_unget = findViewById(R.id.ll_unget);
        ll_wait_commend = findViewById(R.id.ll_wait_commend);
        tv_all = findViewById(R.id.tv_all);
        tv_unpay = findViewById(R.id.tv_unpay);
        tv_unreceive = findViewById(R.id.tv_unreceive);
        tv_running = findViewById(R.id.tv_running);
        tv_unget = findViewById(R.id.tv_unget);
        tv_wait_commend = findViewById(R.id.tv_wait_commend);
        v_all = findViewById(R.id.v_all);
        v_unpay = findViewById(R.id.v_unpay);
        v_unreceive = findViewById(R.id.v_unreceive);
        v_running = findViewById(R.id.v_running);
        v_unget = findViewById(R.id.v_unget);
        v_wait_commend = findViewById(R.id.v_wait_commend);
        recycler = findViewById(R.id.recycler);
        refreshview = findViewById(R.id.refreshview);
        // The order of `titles.add` and `lines.add` sets the tab indexes; both lists must stay in
        // the same order.
        titles = new ArrayList<>();
        lines = new ArrayList<>();
        titles.add(tv_all);
        titles.add(tv_unpay);
        titles.add(tv_unreceive);
        titles.add(tv_running);
        titles.add(tv_unget);
        titles.add(tv_wait_commend);
        lines.add(v_all);
        lines.add(v_unpay);
        lines.add(v_unreceive);
        lines.add(v_running);
        lines.add(v_unget);
        lines.add(v_wait_commend);

    }

    private void setParams() {
        tv_title.setText("订单管理");

    }

    private void setListener() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {

                    case R.id.v_goback:
                        finish();
                        break;
                    // Each tab tap empties the list and restarts at page 0 before `selectItem`,
                    // because `getservice` only ever appends.
                    case R.id.ll_all:

                             data.clear();
                             pageindex=0;
                             selectItem(0);
                        break;

                    case R.id.ll_unpay:
                            data.clear();
                            pageindex=0;
                            selectItem(1);
                        break;

                    case R.id.ll_unreceive:
                                 data.clear();
                                 pageindex=0;
                                 selectItem(2);
                           break;

                    case R.id.ll_running:
                                data.clear();
                                pageindex=0;
                                selectItem(3);
                          break;

                    case R.id.ll_unget:
                             data.clear();
                             pageindex=0;
                             selectItem(4);
                         break;
                }
            }
        };
        ll_all.setOnClickListener(listener);
        ll_unpay.setOnClickListener(listener);
        ll_unreceive.setOnClickListener(listener);
        ll_running.setOnClickListener(listener);
        ll_unget.setOnClickListener(listener);
        ll_wait_commend.setOnClickListener(listener);
        v_goback.setOnClickListener(listener);
        refreshview.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // Loads the next page of the current tab; the results are appended in
                // `getservice`'s callback, which notifies the adapter again.
                pageindex++;
                getservice(position);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
        refreshview.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // Reloads the current tab from page 0 after discarding every loaded row.
                data.clear();
                pageindex = 0;
                getservice(position);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * The fetch runs even when `p` already equals `position`, so the first call with tab 0 still
     * loads data. For example, with "number" = 2: the finished-orders query is sent, tab 0 is
     * greyed and its line hidden, tab 2 is highlighted, and `position` becomes 2.
     */
    private void selectItem(int p) {
        getservice(p);
        if (position == p) {
            return;
        }
        titles.get(position).setTextColor(getResources().getColor(R.color.color7C7C7C));
        lines.get(position).setVisibility(View.GONE);
        titles.get(p).setTextColor(getResources().getColor(R.color.color01D19F));
        lines.get(p).setVisibility(View.VISIBLE);
        position = p;
    }

    /**
     * Posts a page query of 20 rows for tab `p`, using the stored courier id and area code (each
     * defaults to "" when absent). The URL is picked by `p`: 0 = all orders, 1 = awaiting
     * evaluation, 2 = finished; other values keep `url` as "".
     */
    public void getservice(int p) {
        Map<String, Object> params = new HashMap<>();
        params.put("currentPage", pageindex);
        params.put("pageSize", 20);
        String deliverId = PreferencesUtils.getString(OrdersActivity1.this, "superDeliveryId", "");
        params.put("deliveryId", deliverId);
        String areaCode = PreferencesUtils.getString(OrdersActivity1.this, "county_encoding", "");
        params.put("areaCode", areaCode);
        String url = "";
        if (p == 0) {
             url = "http://203.0.113.10/api/superDeliveryOrder/getDeliveryAllOrders";  //全部订单

        } else if(p==1) {
             url = "http://203.0.113.10/api/superDeliveryOrder/getDeliveryWaitEvaluateOrders";
         }
        else if(p==2){
            url = "http://203.0.113.10/api/superDeliveryOrder/getDeliveryFinishOrders";//已完成订单
        }
        new RequestPost<DeliverSpositionModel>().go(url, params, new CallBack<DeliverSpositionModel>() {
            @Override
            public void Success(DeliverSpositionModel response) {
                int state = response.getState();
                if (state == 200) {
                    // Rows are added only on state 200 with a non-empty page. An empty later page
                    // leaves `data` as it was.
                    if (response.getData() != null && response.getData().size() > 0) {
                        data.addAll(response.getData());
                    }
                }

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // Both refresh indicators are completed in every outcome, so neither pull spinner
                // is left running.
                if (refreshview != null) {
                    refreshview.onFooterRefreshComplete();
                }
                if (refreshview != null) {
                    refreshview.onHeaderRefreshComplete();
                }
            }

            @Override
            public void onError(String ex) {
                ToastManager.getInstance().showToast(OrdersActivity1.this, ex);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if (refreshview != null) {
                    refreshview.onFooterRefreshComplete();
                    refreshview.onHeaderRefreshComplete();
                }
            }

        }, true);
    }


    /**
     * Maps a status code to its Chinese label, e.g. 3 → "awaiting pickup", 9 → "order cancelled".
     * Codes without a case, such as 0 or 10, give "".
     */
    private String getStatusType(int type) {
        String str = "";
        switch (type) {
            case -1:
                str = "订单已锁定";
                break;
            case 1:
                str = "待支付";
                break;
            case 2:
                str = "待抢单";
                break;
            case 3:
                str = "待取货";
                break;
            case 4:
                str = "待收货";
                break;
            case 5:
                str = "订单完成";
                break;
            case 6:
                str = "评价完成";
                break;
            case 7:
                str = "等待退款";
                break;
            case 8:
                str = "退款完成";
                break;
            case 9:
                str = "订单取消";
                break;
        }
        return str;
    }


}

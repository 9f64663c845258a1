/*
 * Drives the courier's main list, the delivery map screen, walk navigation and the rating screen
 * against FlymanServer, checking both what the screens show and what the server records. openMain
 * seeds a logged-in courier and waits for the first page of 20 rows; grabFirst builds on it,
 * grabbing row 0 and opening MapActivity with the intent that the grab started. Server state is
 * read back through courier and order, which post to the same API the app calls, so the asserts on
 * status, work status and rating fields see what the app sent. The expectations rest on seed data:
 * courier 1 with score 4.8, order 1001 in the first row, and 124567 as the accepted receipt code.
 */
package com.fenlerex.flyman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.fenlerex.flyman.adapter.OrderListAdapter;
import com.fenlerex.flyman.baidu.BNaviMainActivity;
import com.fenlerex.flyman.base.rxnet.base.BaseBean;
import com.fenlerex.flyman.bean.OrderListBean;
import com.fenlerex.flyman.utils.PreferencesUtils;
import com.fenlerex.flyman.baidu.WNaviGuideActivity;
import com.fenlerex.flyman.view.activity.CommendActivity;
import com.fenlerex.flyman.view.activity.MainActivity;
import com.fenlerex.flyman.view.activity.MapActivity;
import com.fenlerex.flyman.view.activity.SystemMessageActivity;
import com.fenlerex.flyman.view.activity.UserCentralActivity;
import com.fenlerex.flyman.views.RecyclerViewRefreshView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import server.FlymanServer;

/** The main screen, grabbing and delivering an order, walk navigation and rating the customer. */
public class DeliveryTest extends AppTest {

    /**
     * The recycler's first child is the container holding one view per row, so its child count is
     * the number of rows shown.
     */
    private static ViewGroup rows(MainActivity main) {
        return (ViewGroup) ((ViewGroup) main.findViewById(R.id.recycler)).getChildAt(0);
    }

    private MainActivity openMain() {
        loggedIn();
        MainActivity main = start(MainActivity.class);
        // Twenty rows is the first page of waiting orders in the seed data.
        waitFor(() -> rows(main).getChildCount() == 20);
        return main;
    }

    private JsonObject courier(String id) throws Exception {
        return call("api/superDelivery/getSuperDeliveryInfo", "deliveryId", id).getAsJsonObject("data");
    }

    private JsonObject order(String orderId) throws Exception {
        // Searches one page of up to 100 of courier 1's orders, returning null when the id is not
        // among them.
        for (JsonElement order : call("api/superDeliveryOrder/getDeliveryAllOrders", "deliveryId", "1",
                "currentPage", "0", "pageSize", "100").getAsJsonArray("data")) {
            if (order.getAsJsonObject().get("orderId").getAsString().equals(orderId)) {
                return order.getAsJsonObject();
            }
        }
        return null;
    }

    /** Grabs the first row's order and opens the delivery screen with the answer. */
    private MapActivity grabFirst() {
        MainActivity main = openMain();
        // Row 0 is order 1001, whose status the later tests read back.
        rows(main).getChildAt(0).findViewById(R.id.tv_get_order).performClick();
        waitForToast("抢单成功");
        // The test starts MapActivity with the intent the grab started, so the screen receives the
        // grab's answer.
        return start(MapActivity.class, started(main));
    }

    @Test
    public void mainScreenShowsFiguresAndTheAreasWaitingOrders() {
        MainActivity main = openMain();
        // The seed courier has score 4.8, no orders and no earnings today, and is not at work, so
        // the stop-work panel shows.
        assertEquals("4.8 分", text(main, R.id.tv_commend));
        assertEquals("0单", text(main, R.id.tv_orders_num));
        assertEquals("0.00元", text(main, R.id.tv_today_amount));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_stop_work).getVisibility());
        View row = rows(main).getChildAt(0);
        assertEquals("11.50元", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("帮我取", ((TextView) row.findViewById(R.id.tv_type_text)).getText().toString());
        assertEquals("文件", ((TextView) row.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("[发货地] 天府大道1号", ((TextView) row.findViewById(R.id.tv_start_position)).getText().toString());
        assertEquals("小于2公斤", ((TextView) row.findViewById(R.id.tv_weight)).getText().toString());
        // The panel's score and its ring are filled in after loading; the ring should sweep 360 ×
        // 4.8 / 5 = 345.6 degrees.
        waitFor(() -> text(main, R.id.tv_stopwork_score).equals("4.8 分"));
        waitFor(() -> Math.abs(scoreArc(main) - 360 * 4.8 / 5) < 0.01);

        // Tapping tv_orders keeps its text, and the user and message icons each start their own
        // screen.
        main.findViewById(R.id.tv_orders).performClick();
        assertEquals("我的订单", text(main, R.id.tv_orders));
        main.findViewById(R.id.v_user).performClick();
        assertEquals(UserCentralActivity.class.getName(), started(main).getComponent().getClassName());
        main.findViewById(R.id.v_message).performClick();
        assertEquals(SystemMessageActivity.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void pullingUpLoadsTheNextPageAndPullingDownReloads() throws Exception {
        MainActivity main = openMain();
        View refresh = main.findViewById(R.id.refresh);
        ScrollView recycler = main.findViewById(R.id.recycler);
        waitFor(() -> recycler.getHeight() > 0);
        // Scrolling to the bottom first makes the upward drag pull the footer instead of scrolling
        // the list.
        recycler.scrollTo(0, 100000);
        // A drag from y 300 to y 100 on the refresh view is a pull up.
        drag(refresh, 100, 300, 100, 100);
        View footer = ((RecyclerViewRefreshView) refresh).getFooterView();
        assertEquals("正在刷新...", ((TextView) footer.findViewById(R.id.tv_hint)).getText().toString());
        AnimationDrawable loading = (AnimationDrawable) footer.findViewById(R.id.v_loading).getBackground();
        assertTrue(loading.isRunning());
        // The next page adds two rows, 22 in all, and the footer animation stops once they have
        // loaded.
        waitFor(() -> rows(main).getChildCount() == 22 && !loading.isRunning());

        // Takes three orders through the API, so after the reload the list is expected to show 19
        // rows.
        for (String address : new String[]{"天府大道1号", "春熙路2号", "建设路3号"}) {
            call("api/superDeliveryOrder/deliveryRobbOrder", "deliveryId", "1", "startAddress", address,
                    "endAddress", order0(address));
        }
        recycler.scrollTo(0, 0);
        // From the top, a drag from y 60 to y 300 pulls the header down, which reloads.
        drag(refresh, 100, 60, 100, 300);
        waitFor(() -> rows(main).getChildCount() == 19);
    }

    /** The end address seeded with each start address of the first three orders. */
    private static String order0(String start) {
        // Any start address that matches neither of the first two prefixes gets the third end
        // address.
        return start.startsWith("天府") ? "红星路101号" : start.startsWith("春熙") ? "双林路102号" : "东大街103号";
    }

    @Test
    public void aPullUpAfterAFailedFirstPageWaitsForAReload() throws Exception {
        loggedIn();
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "county_encoding", "510104");
        // With the server stopped, the first page fails with the network toast.
        server.stop();
        MainActivity main = start(MainActivity.class);
        waitForToast("网络连接失败，请检查您的网络");
        // A new server on a new port, published again in the property, so later requests reach it.
        server = new FlymanServer(0);
        System.setProperty("flyman.server", server.url());
        RecyclerViewRefreshView refresh = main.findViewById(R.id.refresh);
        // A footer pull with no first page loaded is expected only to stop its animation; the
        // header pull afterwards loads the 20 rows.
        main.onFooterRefresh(refresh);
        AnimationDrawable loading = (AnimationDrawable) refresh.getFooterView().findViewById(R.id.v_loading).getBackground();
        waitFor(() -> !loading.isRunning());
        main.onHeaderRefresh(refresh);
        waitFor(() -> rows(main).getChildCount() == 20);
    }

    @Test
    public void aRowNotWaitingForAGrabIsHidden() {
        // Two orders parsed from JSON, one with status 2 and one with status 3.
        BaseBean<List<OrderListBean>> bean = new Gson().fromJson("{\"state\":200,\"data\":[{\"status\":2},{\"status\":3}]}",
                new TypeToken<BaseBean<List<OrderListBean>>>() {}.getType());
        OrderListAdapter adapter = new OrderListAdapter(RuntimeEnvironment.getApplication(), bean);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        // A status 2 row stays visible, and the status 3 row below is hidden with GONE.
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.itemView.getVisibility());
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.GONE, holder.itemView.getVisibility());
    }

    @Test
    public void startAndStopWork() throws Exception {
        MainActivity main = openMain();
        View panel = main.findViewById(R.id.ll_stop_work);
        main.findViewById(R.id.tv_start_work).performClick();
        // Starting work hides the panel as INVISIBLE and the server records workStatus 1; stopping
        // shows the panel again and records 2.
        waitFor(() -> panel.getVisibility() == View.INVISIBLE);
        assertEquals(1, courier("1").get("workStatus").getAsInt());
        main.findViewById(R.id.tv_stop_work).performClick();
        waitFor(() -> panel.getVisibility() == View.VISIBLE);
        assertEquals(2, courier("1").get("workStatus").getAsInt());
        // The ring is drawn again with the same 345.6-degree sweep once the panel returns.
        waitFor(() -> Math.abs(scoreArc(main) - 360 * 4.8 / 5) < 0.01);
    }

    /** The sweep of the score ring's done arc as the main screen's window draws it, or -1 with no ring. */
    private static float scoreArc(MainActivity main) {
        // Draws the whole window into an off-screen 480 × 800 bitmap so that the shadow canvas
        // records the arcs drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        main.getWindow().getDecorView().draw(canvas);
        // The check is for exactly two arc draws, and the sweep is read from the first one drawn.
        return shadowOf(canvas).getArcPaintHistoryCount() == 2 ? shadowOf(canvas).getDrawnArc(0).sweepAngle : -1;
    }

    @Test
    public void workCannotStartBeforeTheAudit() throws Exception {
        // Registers a second courier, id 2, straight through the API, so that its audit is still
        // pending.
        call("api/Common/sendAndSaveCheckCode", "mobile", "13900000009", "type", "1");
        call("api/superDelivery/superDeliveryRegister", "mobile", "13900000009", "password", "x", "city", "成都市",
                "checkCode", server.lastCode("13900000009"));
        // Switches the saved id to 2 without loggedIn, so no permissions are granted in this test.
        com.fenlerex.flyman.utils.PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "superDeliveryId", "2");
        MainActivity main = start(MainActivity.class);
        // rows returns null until the recycler has a child, hence the null check.
        waitFor(() -> rows(main) != null && rows(main).getChildCount() == 20);
        main.findViewById(R.id.tv_start_work).performClick();
        // The start click is answered with a dialog, and the server keeps workStatus 2.
        assertEquals("资料审核中", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(2, courier("2").get("workStatus").getAsInt());
    }

    @Test
    public void theCouriersPositionIsSent() throws Exception {
        // The test expects the position put in flyman.location, latitude first, to reach the
        // server.
        System.setProperty("flyman.location", "30.66,104.07");
        try {
            loggedIn();
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            waitFor(() -> {
                try {
                    // has("lat") keeps the lng read from running before the first upload arrives.
                    return courier("1").has("lat") && courier("1").get("lng").getAsDouble() == 104.07;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            // After destroy, the location changes and four seconds of looper time pass;
            // mCurrentLon staying at 104.07 shows that no update reached the destroyed activity.
            main.pause().stop().destroy();
            System.setProperty("flyman.location", "31.0,105.0");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            // Read by reflection, with access checks turned off.
            Field lng = MainActivity.class.getDeclaredField("mCurrentLon");
            lng.setAccessible(true);
            assertEquals(104.07, lng.getDouble(main.get()), 0);
        } finally {
            System.clearProperty("flyman.location");
        }
    }

    @Test
    public void backTwiceLeavesTheMainScreen() {
        MainActivity main = openMain();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows the toast; the second one finishes the screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void anOrderAlreadyGrabbedIsRefused() throws Exception {
        MainActivity main = openMain();
        // The first row's order is taken through the API before the tap, so the app's grab is
        // refused and no map screen starts.
        call("api/superDeliveryOrder/deliveryRobbOrder", "deliveryId", "1", "startAddress", "天府大道1号",
                "endAddress", "红星路101号");
        rows(main).getChildAt(0).findViewById(R.id.tv_get_order).performClick();
        waitForToast("订单已被抢或不存在");
        assertNull(started(main));
    }

    @Test
    public void grabFetchAndConfirmWithTheReceiptCode() throws Exception {
        MapActivity map = grabFirst();
        // The screen shows the trip distance and the destination, and centres the map on latitude
        // 30.6624; confirm stays disabled until the goods are fetched.
        assertEquals("全程2公里", text(map, R.id.tv_km));
        assertEquals("红星路101号", text(map, R.id.tv_addr_big));
        assertEquals(30.6624, ((MapView) map.findViewById(R.id.map_baidu)).getMap().getMapStatus().target.latitude, 1e-9);
        assertFalse(map.findViewById(R.id.tv_sure).isEnabled());

        // Fetching hides its own button, enables confirm and moves order 1001 to status 4.
        map.findViewById(R.id.tv_get_goods).performClick();
        waitFor(() -> map.findViewById(R.id.tv_get_goods).getVisibility() == View.GONE);
        assertTrue(map.findViewById(R.id.tv_sure).isEnabled());
        assertEquals(4, order("1001").get("status").getAsInt());

        EditText code = map.findViewById(R.id.et_check_code);
        // Five digits are refused locally, a wrong six-digit code is refused by the server, and
        // 124567 is accepted.
        code.setText("12456");
        map.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入6位验证码", ShadowToast.getTextOfLatestToast());
        code.setText("124568");
        map.findViewById(R.id.tv_sure).performClick();
        waitForToast("收货验证码错误");
        code.setText("124567");
        map.findViewById(R.id.tv_sure).performClick();
        // peekNextStartedActivity leaves the intent queued, so started can still take it on the
        // next line.
        waitFor(() -> shadowOf(map).peekNextStartedActivity() != null);
        Intent rate = started(map);
        assertEquals(CommendActivity.class.getName(), rate.getComponent().getClassName());
        // Confirmation moves order 1001 to status 5.
        assertEquals(5, order("1001").get("status").getAsInt());
    }

    @Test
    public void callingTheReceiverNeedsThePermission() {
        MapActivity map = grabFirst();
        // Without CALL_PHONE nothing starts; once it is granted, the other call icon fires
        // ACTION_CALL with the number as a tel URI.
        map.findViewById(R.id.iv_call).performClick();
        assertNull(started(map));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        map.findViewById(R.id.iv_call_sh).performClick();
        Intent call = started(map);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000001", call.getDataString());
    }

    @Test
    public void walkNavigationIsPlannedAndOpened() {
        MapActivity map = grabFirst();
        map.findViewById(R.id.linear_navi).performClick();
        Intent navi = started(map);
        // The start point is passed as text, longitude first, then latitude.
        assertEquals("104.0607,30.6653", navi.getStringExtra("startll"));
        // The planner is started with the navigation intent and starts the guide screen itself.
        BNaviMainActivity planner = start(BNaviMainActivity.class, navi);
        Intent guide = started(planner);
        assertEquals(WNaviGuideActivity.class.getName(), guide.getComponent().getClassName());
        WNaviGuideActivity guideActivity = start(WNaviGuideActivity.class, guide);
        View content = ((ViewGroup) guideActivity.findViewById(android.R.id.content)).getChildAt(0);
        // The guide screen's content view is a TextView whose text must start with the prefix
        // checked here.
        assertTrue(((TextView) content).getText().toString().startsWith("步行导航 剩余"));
    }

    @Test
    public void walkNavigationWithoutPointsFails() {
        // Started with no points in its intent, planning fails with a toast and the planner
        // finishes.
        BNaviMainActivity planner = start(BNaviMainActivity.class);
        assertEquals("路线规划失败", ShadowToast.getTextOfLatestToast());
        assertTrue(planner.isFinishing());
    }

    @Test
    public void theRatingIsSentOnce() throws Exception {
        MapActivity map = grabFirst();
        // The same fetch and confirm steps as in the test above, to reach the rating screen.
        map.findViewById(R.id.tv_get_goods).performClick();
        waitFor(() -> map.findViewById(R.id.tv_sure).isEnabled());
        ((EditText) map.findViewById(R.id.et_check_code)).setText("124567");
        map.findViewById(R.id.tv_sure).performClick();
        waitFor(() -> shadowOf(map).peekNextStartedActivity() != null);
        Intent intent = started(map);

        CommendActivity rate = start(CommendActivity.class, intent);
        // The rating screen shows the customer and the order amount taken from the intent.
        assertEquals("顾客1", text(rate, R.id.tv_user_name));
        assertEquals("11.50元", text(rate, R.id.tv_amount));
        // After star 3 and option 4 are tapped, option 4 gets the shape_6 background while option
        // 1 keeps shape_8.
        rate.findViewById(R.id.iv_star_3).performClick();
        rate.findViewById(R.id.commend_4).performClick();
        assertEquals(R.drawable.shape_6, shadowOf(rate.findViewById(R.id.commend_4).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.shape_8, shadowOf(rate.findViewById(R.id.commend_1).getBackground()).getCreatedFromResId());
        ((EditText) rate.findViewById(R.id.et_content)).setText("很好");
        rate.findViewById(R.id.tv_commit).performClick();
        waitForToast("评价提交成功");
        assertTrue(rate.isFinishing());
        assertEquals(MainActivity.class.getName(), started(rate).getComponent().getClassName());
        JsonObject order = order("1001");
        // After submitting, order 1001 is at status 6, with starLevel "6" and evaluateType "4" as
        // the server stored them.
        assertEquals(6, order.get("status").getAsInt());
        assertEquals("6", order.get("starLevel").getAsString());
        assertEquals("4", order.get("evaluateType").getAsString());

        // A second screen built from the same intent is refused by the server and stays open.
        CommendActivity again = start(CommendActivity.class, intent);
        again.findViewById(R.id.tv_commit).performClick();
        waitForToast("该订单不能评价");
        assertFalse(again.isFinishing());

        // A snapshot of the live threads, so that a thread started by the next screen's setup can
        // be told apart by its stack.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<CommendActivity> left = Robolectric.buildActivity(CommendActivity.class, intent).setup();
        // A one-element array lets the lambda store the thread it finds.
        Thread[] toMain = new Thread[1];
        waitFor(() -> (toMain[0] = Thread.getAllStackTraces().keySet().stream().filter(t -> !before.contains(t)
                && Arrays.toString(t.getStackTrace()).contains("CommendActivity")).findFirst().orElse(null)) != null);
        // Destroys the screen while that thread is still alive; once the thread ends, the
        // destroyed screen must have started nothing.
        left.pause().stop().destroy();
        waitFor(() -> !toMain[0].isAlive());
        assertNull(started(left.get()));
    }
}

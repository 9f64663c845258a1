/*
 * Drives order management, the user centre, avatar upload, balance and the information screens
 * against the local FlymanServer, checking texts, colours, visibility and started intents.
 * openOrders logs in, sets the "county_encoding" preference and starts OrdersActivity1; list,
 * rowsOf and rowText then read the ListView's adapter directly, building row views without needing
 * them on screen. Background loads are awaited with waitFor or waitForToast. Some tests stop the
 * shared server, and one replaces it and points "flyman.server" at the new one.
 */
package com.fenlerex.flyman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlerex.flyman.base.rxnet.base.BaseBean;
import com.fenlerex.flyman.bean.GrabBean;
import com.fenlerex.flyman.dialog.LoadingDialog;
import com.fenlerex.flyman.utils.PreferencesUtils;
import com.fenlerex.flyman.view.activity.BanlanceActivity;
import com.fenlerex.flyman.view.activity.LoginActivity;
import com.fenlerex.flyman.view.activity.MapActivity;
import com.fenlerex.flyman.view.activity.OrdersActivity1;
import com.fenlerex.flyman.view.activity.RecommendActivity;
import com.fenlerex.flyman.view.activity.RegProtocolActivity;
import com.fenlerex.flyman.view.activity.SettingsActivity;
import com.fenlerex.flyman.view.activity.StartActivity;
import com.fenlerex.flyman.view.activity.SuperCourseActivity;
import com.fenlerex.flyman.view.activity.SystemMessageActivity;
import com.fenlerex.flyman.view.activity.TaskCentralActivity;
import com.fenlerex.flyman.view.activity.UserCentralActivity;
import com.fenlerex.flyman.view.fragment.UserCentralFragmentOne;
import com.fenlerex.flyman.view.fragment.UserCentralFragmentTwo;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import server.FlymanServer;

/** Orders management, the user centre with its avatar change and balance, and the other screens. */
public class OrdersUserTest extends AppTest {

    /**
     * Login and the county preference are set before start, because the first page loads while the
     * activity starts.
     */
    private OrdersActivity1 openOrders() {
        loggedIn();
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "county_encoding", "510104");
        OrdersActivity1 orders = start(OrdersActivity1.class);
        return orders;
    }

    private static ListView list(Activity orders) {
        return orders.findViewById(R.id.recycler);
    }

    /**
     * Counts adapter rows, not the visible child views.
     */
    private static int rowsOf(Activity orders) {
        return list(orders).getAdapter().getCount();
    }

    /**
     * Builds a fresh row with a null convertView and reads one TextView from it.
     */
    private static String rowText(Activity orders, int row, int id) {
        return ((TextView) list(orders).getAdapter().getView(row, null, list(orders)).findViewById(id)).getText().toString();
    }

    private static int colorOf(Activity activity, int colorId) {
        return activity.getResources().getColor(colorId);
    }

    @Test
    public void orderTabsListTheCouriersOrders() {
        OrdersActivity1 orders = openOrders();
        // A loading dialog shows during the first load and is dismissed once the 20 rows arrive.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        waitFor(() -> rowsOf(orders) == 20);
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        assertEquals("订单管理", text(orders, R.id.tv_title));
        assertEquals("天府大道1号", rowText(orders, 0, R.id.startbeginname));
        assertEquals("就近购买", rowText(orders, 4, R.id.startbeginname));
        // Row 0 is a finished pickup order whose status is drawn in the colour checked below.
        assertEquals("评价完成", rowText(orders, 0, R.id.ordertype));
        assertEquals("帮我取", rowText(orders, 0, R.id.typedongzhuo));
        assertEquals(colorOf(orders, R.color.color00AD92), ((TextView) list(orders).getAdapter().getView(0, null, list(orders))
                .findViewById(R.id.ordertype)).getCurrentTextColor());

        // The unpaid tab loads no rows; its label turns to the active colour and its underline
        // moves from the all tab.
        orders.findViewById(R.id.ll_unpay).performClick();
        waitFor(() -> rowsOf(orders) == 0 && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(colorOf(orders, R.color.color01D19F), ((TextView) orders.findViewById(R.id.tv_unpay)).getCurrentTextColor());
        assertEquals(colorOf(orders, R.color.color7C7C7C), ((TextView) orders.findViewById(R.id.tv_all)).getCurrentTextColor());
        assertEquals(View.GONE, orders.findViewById(R.id.v_all).getVisibility());
        assertEquals(View.VISIBLE, orders.findViewById(R.id.v_unpay).getVisibility());

        orders.findViewById(R.id.ll_unreceive).performClick();
        waitFor(() -> rowsOf(orders) == 20);
        // The running tab's request fails at once with the bad-address toast, and the list then
        // shows no rows.
        orders.findViewById(R.id.ll_running).performClick();
        assertEquals("请求地址错误", ShadowToast.getTextOfLatestToast());
        list(orders).setSelection(10);
        waitFor(() -> list(orders).getChildCount() == 0);

        // A new OrdersActivity1 owns the latest dialog, so each instance makes its own loading
        // dialog.
        orders.finish();
        OrdersActivity1 again = start(OrdersActivity1.class);
        assertSame(again, ShadowDialog.getLatestDialog().getOwnerActivity());
    }

    @Test
    public void ordersPullToLoadMoreAndToRefresh() throws Exception {
        OrdersActivity1 orders = openOrders();
        // Waiting for a nonzero height ensures the list is laid out before scrolling.
        waitFor(() -> rowsOf(orders) == 20 && list(orders).getHeight() > 0);
        View refresh = orders.findViewById(R.id.refreshview);
        list(orders).setSelection(19);
        waitFor(() -> !list(orders).canScrollVertically(1));
        // Dragging up at the bottom loads the next page, which adds one row for 21; dragging down
        // at the top refreshes back to the 20 of page one.
        drag(refresh, 100, 300, 100, 100);
        waitFor(() -> rowsOf(orders) == 21);
        list(orders).setSelection(0);
        waitFor(() -> !list(orders).canScrollVertically(-1));
        drag(refresh, 100, 60, 100, 300);
        waitFor(() -> rowsOf(orders) == 20);

        // With the server stopped, a refresh reports the network-failure toast.
        server.stop();
        drag(refresh, 100, 60, 100, 300);
        waitForToast("网络连接失败，请检查您的网络");
        // Port 0 lets the new server take any free port, and the property is updated so requests
        // reach it.
        server = new FlymanServer(0);
        System.setProperty("flyman.server", server.url());
        drag(refresh, 100, 60, 100, 300);
        waitFor(() -> rowsOf(orders) == 20);
    }

    @Test
    public void anOrderInDeliveryOpensOnTheMap() throws Exception {
        // Courier 1 grabs order 1 and then picks up its goods through the server, so the order
        // list has an order in delivery.
        call("api/superDeliveryOrder/deliveryRobbOrder", "deliveryId", "1", "startAddress", "天府大道1号",
                "endAddress", "红星路101号");
        call("api/superDeliveryOrder/deliveryGetGoods", "deliveryId", "1", "orderId", "1001", "orderSn", "SN20260001");
        OrdersActivity1 orders = openOrders();
        waitFor(() -> rowsOf(orders) == 20);
        // Row 0 drawn into the reused row of a finished buy order, as the list does on a scroll.
        View row = list(orders).getAdapter().getView(0, list(orders).getAdapter().getView(3, null, list(orders)), list(orders));
        // The reused view must be fully reset: delivery label, pending-receipt status, grey colour
        // and a hidden pay button.
        assertEquals("[发货地址]", ((TextView) row.findViewById(R.id.biaoti)).getText().toString());
        assertEquals("待收货", ((TextView) row.findViewById(R.id.ordertype)).getText().toString());
        assertEquals(colorOf(orders, R.color.color7C7C7C), ((TextView) row.findViewById(R.id.ordertype)).getCurrentTextColor());
        assertEquals(View.GONE, row.findViewById(R.id.goplay).getVisibility());
        // Clicking opens MapActivity with the serialized grab result carrying order id 1001.
        row.performClick();
        waitFor(() -> shadowOf(orders).peekNextStartedActivity() != null);
        Intent map = started(orders);
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("1001", ((BaseBean<GrabBean>) map.getSerializableExtra("grab")).getData().getOrderId());
        MapActivity delivery = start(MapActivity.class, map);
        // The goods are already picked up, so the confirm button is enabled and the pick-up button
        // hidden.
        assertTrue(delivery.findViewById(R.id.tv_sure).isEnabled());
        assertEquals(View.GONE, delivery.findViewById(R.id.tv_get_goods).getVisibility());
    }

    @Test
    public void userCentreShowsTheCouriersFiguresOnTwoPages() {
        loggedIn();
        UserCentralActivity user = start(UserCentralActivity.class);
        // Waiting on the balance ensures the courier info has loaded before the other figures are
        // read.
        waitFor(() -> text(user, R.id.tv_balance).equals("209.00"));
        assertEquals("金牌骑手", text(user, R.id.tv_level));
        assertEquals("FX0001", text(user, R.id.tv_invite_code));
        assertEquals("100", text(user, R.id.tv_credit));
        assertEquals("0单", text(user, R.id.tv_order_today));
        assertEquals("21单", text(user, R.id.tv_order_total));
        assertEquals("52公里", text(user, R.id.tv_km_total));
        assertEquals("209.00元", text(user, R.id.tv_amount_total));
        ImageView photo = user.findViewById(R.id.iv_photo);
        // The default avatar may be set as the drawable or as the background, so either is
        // checked.
        assertEquals(R.drawable.ic_default_image, shadowOf(photo.getDrawable() != null ? photo.getDrawable()
                : photo.getBackground()).getCreatedFromResId());
        assertEquals(R.mipmap.icon_status_success,
                shadowOf(((android.widget.ImageView) user.findViewById(R.id.iv_status)).getDrawable()).getCreatedFromResId());

        // The second page is the grandparent of the total-orders text and stays hidden until
        // swiped to.
        View pageTwo = (View) user.findViewById(R.id.tv_order_total).getParent().getParent();
        assertEquals(View.GONE, pageTwo.getVisibility());
        // A leftward drag on the pager shows page two and swaps the two dot drawables.
        drag(user.findViewById(R.id.viewPager), 300, 50, 50, 50);
        assertEquals(View.VISIBLE, pageTwo.getVisibility());
        assertEquals(R.drawable.shape_13, shadowOf(user.findViewById(R.id.dot_2).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.shape_12, shadowOf(user.findViewById(R.id.dot_1).getBackground()).getCreatedFromResId());
    }

    @Test
    public void userCentreEntriesOpenTheirScreens() {
        loggedIn();
        UserCentralActivity user = start(UserCentralActivity.class);
        // entries and screens are parallel arrays: clicking entries[i] must start screens[i].
        int[] entries = {R.id.ll_balance, R.id.ll_recommend, R.id.ll_task_central, R.id.ll_system_message,
                R.id.ll_set_central, R.id.linear_finish_order};
        Class<?>[] screens = {BanlanceActivity.class, RecommendActivity.class, TaskCentralActivity.class,
                SystemMessageActivity.class, SettingsActivity.class, OrdersActivity1.class};
        for (int i = 0; i < entries.length; i++) {
            user.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), started(user).getComponent().getClassName());
        }
        // The contact entry starts an intent with a tel: URI instead of a screen.
        user.findViewById(R.id.ll_contact_service).performClick();
        assertEquals("tel:01234567890", started(user).getDataString());
        user.findViewById(R.id.v_goback).performClick();
        assertTrue(user.isFinishing());
    }

    @Test
    public void userCentreWithoutALoginSendsToLogin() {
        // Without a login, the centre shows the expired-login toast and starts LoginActivity.
        UserCentralActivity user = start(UserCentralActivity.class);
        assertTrue(ShadowToast.showedToast("登陆过期"));
        assertEquals(LoginActivity.class.getName(), started(user).getComponent().getClassName());
    }

    @Test
    public void theAvatarIsPickedUploadedAndStored() throws Exception {
        // One 4x4 PNG in public pictures gives the picker grid exactly one image.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "me.png"))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        loggedIn();
        UserCentralActivity user = start(UserCentralActivity.class);
        user.findViewById(R.id.tv_change_photo).performClick();
        Intent pick = started(user);
        ImageGridActivity grid = start(ImageGridActivity.class, pick);
        GridView images = (GridView) ((android.view.ViewGroup) grid.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, images.getAdapter().getCount());
        // Picking the image ends the grid with RESULT_CODE_ITEMS, and its result intent is fed
        // back to the user centre.
        images.performItemClick(images.getAdapter().getView(0, null, images), 0, 0);
        assertEquals(ImagePicker.RESULT_CODE_ITEMS, shadowOf(grid).getResultCode());
        shadowOf(user).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS, shadowOf(grid).getResultIntent());
        // The upload runs in the background, so the server's courier record is polled until its
        // avatar ends in "/images/1.png".
        waitFor(() -> {
            try {
                JsonObject courier = call("api/superDelivery/getSuperDeliveryInfo", "deliveryId", "1").getAsJsonObject("data");
                return courier.has("avatar") && courier.get("avatar").getAsString().endsWith("/images/1.png");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });

        // A result with no data shows the no-data toast.
        shadowOf(user).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS, null);
        assertEquals("没有数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void balanceShowsTheCouriersBalance() {
        loggedIn();
        BanlanceActivity balance = start(BanlanceActivity.class);
        waitFor(() -> text(balance, R.id.tv_balance).equals("209.00元"));
        assertEquals("余额", text(balance, R.id.tv_title));
    }

    @Test
    public void infoScreensShowTheirTitlesAndGoBack() {
        Class<?>[] screens = {RecommendActivity.class, TaskCentralActivity.class, SystemMessageActivity.class,
                SuperCourseActivity.class};
        String[] titles = {"有奖推荐", "任务中心", "消息通知", "超级课程"};
        for (int i = 0; i < screens.length; i++) {
            Activity screen = start((Class<? extends Activity>) screens[i]);
            assertEquals(titles[i], text(screen, R.id.tv_title));
            screen.findViewById(R.id.v_goback).performClick();
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void protocolPageShowsItsAddressUnderItsTitle() {
        // The page takes its address and title from the "url" and "title" extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegProtocolActivity.class)
                .putExtra("url", server.url() + "about").putExtra("title", "关于我们");
        RegProtocolActivity page = start(RegProtocolActivity.class, intent);
        assertEquals("关于我们", text(page, R.id.tv_title));
        assertEquals(server.url() + "about", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void startScreenClosesItself() {
        // StartActivity finishes itself as soon as it is started.
        assertTrue(start(StartActivity.class).isFinishing());
    }

    @Test
    public void userCentreFragmentsShowTheirPages() {
        Activity host = start(RecommendActivity.class);
        UserCentralFragmentOne one = new UserCentralFragmentOne();
        UserCentralFragmentTwo two = new UserCentralFragmentTwo();
        // commitNow attaches both fragments synchronously, so their views exist for the checks
        // below.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, one).add(android.R.id.content, two).commitNow();
        assertNotNull(one.getView().findViewById(R.id.tv_order_today));
        assertNotNull(two.getView().findViewById(R.id.tv_order_total));
    }
}

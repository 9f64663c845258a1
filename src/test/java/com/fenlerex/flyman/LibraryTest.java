/*
 * Tests the app's utility and library parts one at a time under Robolectric, driving each through
 * its public calls and checking what it returns, logs or starts. The AppTest helpers start,
 * started, waitFor and server launch activities, read the last started intent, wait for background
 * work and supply the local test server. install registers a bare package with the shadow package
 * manager so the map chooser finds it. Some state outlives a single test: the static key given to
 * Encrypt.setSliver, ARouter's registered route tables, and the "flyman.server" property, which
 * the request test clears before it stops the server.
 */
package com.fenlerex.flyman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.SpannedString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenlerex.flyman.adapter.CityRecyclerAdapter;
import com.fenlerex.flyman.base.rxnet.utils.MapUtils;
import com.fenlerex.flyman.bean.CityListBean;
import com.fenlerex.flyman.network.CallBack;
import com.fenlerex.flyman.network.RequestPost;
import com.fenlerex.flyman.utils.CashierInputFilterUtils;
import com.fenlerex.flyman.utils.GpsUtil;
import com.fenlerex.flyman.utils.LogUtils;
import com.fenlerex.flyman.utils.NavigationMapUtils;
import com.fenlerex.flyman.view.activity.CityActivity;
import com.fenlerex.flyman.view.activity.RecommendActivity;
import com.fenlerex.flyman.view.activity.StartActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zensario.encrypt.CryptoTools;
import com.zensario.encrypt.Encrypt;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The project's library parts, each through its own public calls. */
public class LibraryTest extends AppTest {

    /**
     * Returns the shared Robolectric application, used as the Context for services, packages and
     * Encrypt.
     */
    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void certificateAndTokenCarryTheDeviceId() throws Exception {
        // Granting the phone-state permission and setting the shadow's device id gives Encrypt a
        // known fifteen-digit id to embed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        Encrypt encrypt = new Encrypt();
        encrypt.init(app(), BuildConfig.ENCRYPT_KEY);
        String certificate = encrypt.getCertificate();
        // With no user set, the decoded certificate is "++" followed by the id, so the two fields
        // before the id are empty.
        assertFalse(certificate.endsWith("\n"));
        assertEquals("++860000000000001", CryptoTools.decodeByDes(certificate));
        String param = "currentPage=1&pageSize=20&areaCode=510107";
        String token = encrypt.getToken(param);
        assertFalse(token.contains("\n"));
        assertEquals(certificate + "+" + param, CryptoTools.decodeByDes(token));

        // The first getCertificate call comes before setUserInfo, yet the next call returns
        // "3+99+" plus the id, so user info set later still reaches the certificate.
        Encrypt user = new Encrypt();
        user.init(app(), BuildConfig.ENCRYPT_KEY);
        user.getCertificate();
        user.setUserInfo(3, 99L);
        assertEquals("3+99+860000000000001", CryptoTools.decodeByDes(user.getCertificate()));

        // Init with the key "short" yields an empty certificate; once setSliver supplies the build
        // key statically, the same instance yields the normal one.
        Encrypt early = new Encrypt();
        early.init(app(), "short");
        assertEquals("", early.getCertificate());
        Encrypt.setSliver(BuildConfig.ENCRYPT_KEY);
        assertEquals("++860000000000001", CryptoTools.decodeByDes(early.getCertificate()));
    }

    @Test
    public void anUnreadableDeviceIdIsReplacedByAKeptOne() throws Exception {
        // Without permission the id cannot be read, yet the certificate still carries fifteen
        // digits, and a second Encrypt gets the same ones, so the substitute id is kept rather
        // than made anew.
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        Encrypt first = new Encrypt();
        first.init(app(), BuildConfig.ENCRYPT_KEY);
        // substring(2) drops the leading "++" of empty user fields.
        String id = CryptoTools.decodeByDes(first.getCertificate()).substring(2);
        assertTrue(id.matches("[0-9]{15}"));
        Encrypt second = new Encrypt();
        second.init(app(), BuildConfig.ENCRYPT_KEY);
        assertEquals("++" + id, CryptoTools.decodeByDes(second.getCertificate()));
    }

    @Test
    public void mapNavigationOpensTheFirstInstalledMapApp() {
        // With no map package installed, startMap returns false and starts nothing.
        Activity activity = start(RecommendActivity.class);
        assertFalse(NavigationMapUtils.startMap(activity, 39.915, 116.404, "家"));
        assertNull(started(activity));

        // Expected coordinates are the GCJ-02 form of the BD-09 input, the same conversion
        // startMap applies.
        double[] gcj = GpsUtil.bd09_To_Gcj02(39.915, 116.404);
        install("com.google.android.apps.maps");
        assertTrue(NavigationMapUtils.startMap(activity, 39.915, 116.404, "家"));
        assertEquals("google.navigation:q=" + gcj[0] + "," + gcj[1], started(activity).getDataString());
        // Each newly installed package takes over from those installed before it, so these steps
        // walk the chooser's order of preference from lowest to highest.
        install("com.tencent.map");
        assertTrue(NavigationMapUtils.startMap(activity, 39.915, 116.404, "家"));
        assertEquals("http://apis.map.qq.com/uri/v1/routeplan?type=bus&to=家&tocoord=" + gcj[0] + "," + gcj[1]
                + "&policy=1&referer=myapp", started(activity).getDataString());

        install("com.autonavi.minimap");
        assertTrue(NavigationMapUtils.startMap(activity, 39.915, 116.404, "家"));
        assertEquals("androidamap://navi?sourceApplication=成都&poiname=家&lat=" + gcj[0] + "&lon=" + gcj[1] + "&dev=0",
                started(activity).getDataString());

        // The highest-ranked app is reached by its package name instead of a data URI.
        install("com.baidu.BaiduMap");
        assertTrue(NavigationMapUtils.startMap(activity, 39.915, 116.404, "家"));
        assertEquals("com.baidu.BaiduMap", started(activity).getPackage());
    }

    /**
     * A minimal PackageInfo with only the name is enough for lookups by package name to find it.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    @Test
    public void bd09IsConvertedToGcj02() {
        // Worked case: BD-09 (39.915, 116.404) becomes about (39.908656, 116.397627), checked to
        // within 1e-5.
        double[] gcj = GpsUtil.bd09_To_Gcj02(39.915, 116.404);
        assertEquals(39.908656, gcj[0], 1e-5);
        assertEquals(116.397627, gcj[1], 1e-5);
    }

    /**
     * Simulates typing all of source with the cursor at the end of dest; the filter's return is
     * what gets inserted, so "" means the input was refused and a returned source means it was
     * accepted.
     */
    private static CharSequence type(String source, String dest) {
        return new CashierInputFilterUtils().filter(source, 0, source.length(), new SpannedString(dest), dest.length(), dest.length());
    }

    @Test
    public void moneyInputKeepsToItsRules() {
        // Rules shown: digits pass and letters do not; a leading "." is refused; after a lone "0"
        // only "." may follow; a second "." is refused; at most two decimals, so "1.2" takes "3"
        // but "1.25" does not; a value past 2147483647 is refused; an empty input and
        // multi-character pastes give "".
        assertEquals("2", type("2", "1").toString());
        assertEquals("", type("a", "1").toString());
        assertEquals("", type(".", "").toString());
        assertEquals("", type("5", "0").toString());
        assertEquals(".", type(".", "0").toString());
        assertEquals("", type(".", "1.5").toString());
        assertEquals("3", type("3", "1.2").toString());
        assertEquals("", type("3", "1.25").toString());
        assertEquals("", type("1", "2147483647").toString());
        assertEquals("", type("", "12").toString());
        assertEquals("", type("1.2.3", "").toString());
        assertEquals("", type("1.5", "2.3").toString());
    }

    @Test
    public void theRouteTableTakesTheAcceptOrderRouteToStartActivity() throws Exception {
        // Before any route table is registered, navigation finds no target and starts nothing.
        Activity from = start(RecommendActivity.class);
        Navigator.startAcceptOrder(from, 7L, 2);
        assertNull(started(from));

        // What ARouter's build plugin makes loadRouterMap do on a phone: register each table class.
        Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
        register.setAccessible(true);
        for (String table : new String[]{"ARouter$$Root$$app", "ARouter$$Root$$arouterapi", "ARouter$$Providers$$arouterapi"}) {
            register.invoke(null, "com.alibaba.android.arouter.routes." + table);
        }
        // The private afterInit, called reflectively, finishes ARouter's setup once the tables are
        // in.
        Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
        afterInit.setAccessible(true);
        afterInit.invoke(null);

        Navigator.startAcceptOrder(from, 7L, 2);
        // ARouter starts the activity asynchronously, so the test waits for the intent.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = started(from);
        assertEquals(StartActivity.class.getName(), intent.getComponent().getClassName());
        // The order id 7 and the type 2 arrive as the "orderId" and "type" extras.
        assertEquals(7L, intent.getLongExtra("orderId", 0));
        assertEquals(2, intent.getIntExtra("type", 0));
        // Even with the tables loaded, startMain starts no activity.
        Navigator.startMain(from);
        assertNull(started(from));
    }

    /**
     * Rows of type '0' are section headers and rows of type '1' are cities; only the first city
     * carries province, city and county numbers, and Gson reads the single-quoted JSON leniently.
     */
    private static final String ROWS = "[{type:'0',city:'已开通城市'},{type:'0',city:'C'},"
            + "{type:'1',city:'成都市',provinceNum:'510000',cityNum:'510100',countryNum:'510104'},"
            + "{type:'1',city:'当前城市:成都'},{type:'1',city:'绵阳市'},{type:'0',city:'M'},{type:'1',city:'眉山市'},"
            + "{type:'1',city:'南充市'}]";

    @Test
    public void cityListStylesReportsAndFindsItsRows() {
        Activity activity = start(CityActivity.class);
        List<CityListBean> list = new Gson().fromJson(ROWS, new TypeToken<List<CityListBean>>() { }.getType());
        CityRecyclerAdapter adapter = new CityRecyclerAdapter(activity, list);
        List<String> clicked = new ArrayList<>();
        adapter.setOnCityClickListener((name, county, city, province) -> clicked.add(name + county + city + province));
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        recycler.setAdapter(adapter);
        // Row views are read as children of the recycler's first child, indexed by list position.
        ViewGroup rows = (ViewGroup) recycler.getChildAt(0);
        TextView header = rows.getChildAt(0).findViewById(R.id.tv_city);
        TextView city = rows.getChildAt(2).findViewById(R.id.tv_city);
        // Header rows and city rows get different background and text colours from the adapter.
        assertEquals(activity.getResources().getColor(R.color.y_bg_suoyin), ((ColorDrawable) header.getBackground()).getColor());
        assertEquals(activity.getResources().getColor(R.color.y_text_suoyin), header.getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.y_bg_city), ((ColorDrawable) city.getBackground()).getColor());
        assertEquals(activity.getResources().getColor(R.color.white), city.getCurrentTextColor());

        // Clicks hit two headers, the "current city" row and then the coded city; only the last
        // reaches the listener.
        for (int row : new int[]{0, 1, 3, 2}) {
            rows.getChildAt(row).findViewById(R.id.tv_city).performClick();
        }
        // The listener receives name, county, city and province, here concatenated in that order.
        assertEquals(List.of("成都市510104510100510000"), clicked);
        // Row 4 is followed by the header "M" and hides its divider; row 6 is followed by another
        // city and shows it.
        assertEquals(View.GONE, rows.getChildAt(4).findViewById(R.id.item_line).getVisibility());
        assertEquals(View.VISIBLE, rows.getChildAt(6).findViewById(R.id.item_line).getVisibility());

        // "M" gives 5, the header's index; "#" gives 0 here; a letter with no header gives -1, and
        // an empty list gives -1 even for "#".
        assertEquals(5, adapter.getPositionForSection("M"));
        assertEquals(0, adapter.getPositionForSection("#"));
        assertEquals(-1, adapter.getPositionForSection("Z"));
        assertEquals(-1, new CityRecyclerAdapter(activity, new ArrayList<>()).getPositionForSection("#"));
    }

    @Test
    public void logsReachTheAppsLog() {
        // d logs at priority 3 and e at 6; the check joins the priority to the message from its
        // first space on, ignoring any prefix.
        LogUtils.d("debug line");
        LogUtils.e("error line");
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(" line")) {
                lines.add(item.type + item.msg.substring(item.msg.indexOf(' ')));
            }
        }
        // Each test's application adds its adapter to Logger's static list, so a line may repeat.
        assertTrue(lines.containsAll(List.of("3 debug line", "6 error line")));
    }

    @Test
    public void mapUtilsBuildsOneLiveMap() {
        // put returns the builder, and a repeated key overwrites; builder() hands back the same
        // live map each time, so a later put, even of null, shows in an earlier result.
        MapUtils builder = MapUtils.Builder().put("a", 1).put("a", 2);
        HashMap<String, Object> map = builder.builder();
        builder.put("b", null);
        assertEquals(2, map.get("a"));
        assertTrue(map.containsKey("b"));
        assertSame(map, builder.builder());
    }

    /** What a request answers, as the main thread sees it. */
    private static String answer(String url, CallBack<?> callBack, String[] result) {
        // Posts with empty params and waits until the callback writes result[0], so the caller
        // must set it to null first.
        new RequestPost<>().go(url, new HashMap<>(), callBack);
        waitFor(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void requestsGoToTheServerSettingAndReportEachFailure() {
        // While "flyman.server" is set, server() swaps a URL's scheme and host for the test server
        // and keeps path and query; once the property is cleared, URLs pass through unchanged.
        assertEquals(server.url() + "api/Common/getOpenArea?x=1", RequestPost.server("http://203.0.113.10/api/Common/getOpenArea?x=1"));
        System.clearProperty("flyman.server");
        assertEquals("http://203.0.113.10/api/x", RequestPost.server("http://203.0.113.10/api/x"));

        String[] result = new String[1];
        // Only onError is overridden, since each request below is expected to fail.
        CallBack<Integer> unreadable = new CallBack<Integer>() {
            @Override
            public void onError(String msg) {
                result[0] = msg;
            }
        };
        // An empty URL fails at once on the calling thread with the bad-address message, so no
        // wait is needed.
        new RequestPost<>().go("", new HashMap<>(), unreadable);
        assertEquals("请求地址错误", result[0]);
        result[0] = null;
        // This endpoint's reply cannot be read as Integer data, which gives the parse-failure
        // message.
        assertEquals("数据解析失败", answer(server.url() + "api/Common/getOpenArea", unreadable, result));
        result[0] = null;
        // A missing resource gives the server-error message ending in the status 404.
        assertEquals("服务器错误：404", answer(server.url() + "images/none.png", unreadable, result));
        result[0] = null;
        // Once the server is stopped, the connection fails and the network message is reported.
        server.stop();
        assertEquals("网络连接失败，请检查您的网络", answer(server.url() + "api/Common/getOpenArea", unreadable, result));
    }
}

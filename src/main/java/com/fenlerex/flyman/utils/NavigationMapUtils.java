/*
 * Starts turn-by-turn navigation in the first installed map app. startMap tries Baidu, Gaode,
 * Tencent and Google in that order, and each builder returns null when its app is missing. The
 * first non-null Intent is launched. All but the Baidu builder first pass the point through
 * GpsUtil.bd09_To_Gcj02, and install checks scan the full package list each time.
 */
package com.fenlerex.flyman.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class NavigationMapUtils {

    //依次尝试已安装的地图应用进行导航
    public static boolean startMap(Context context, double lat, double lng, String name) {
        // Fixed priority: the first app found wins. If none is installed, nothing is launched and
        // false is returned.
        Intent intent = navByBaidu(context, lat, lng, name);
        if (intent == null) {
            intent = navByGaode(context, lat, lng, name);
            if (intent == null) {
                intent = navByTencent(context, lat, lng, name);
                if (intent == null) {
                    intent = navByGoogle(context, lat, lng, name);
                }
            }
        }
        if (intent != null) {
            context.startActivity(intent);
            return true;
        } else {
            return false;
        }
    }

    //百度地图
    private static Intent navByBaidu(Context context, double latitude, double longitude, String name) {

        // Baidu receives the raw latitude and longitude, with no conversion, unlike the other
        // three apps.
        if (isAvilible(context, "com.baidu.BaiduMap")) {
            String intentStr = "intent://map/direction?destination=latlng:"
                    + latitude + "," + longitude + "|name:" + name
                    + "&mode=driving&region=成都&src=微银#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
            try {
                // Parses the intent: URI into an Intent aimed at the Baidu app; on a syntax error
                // it returns null, so startMap moves on to the next app.
                return Intent.getIntent(intentStr);
            } catch (URISyntaxException e) {
                Log.e("intent", e.getMessage());
                return null;
            }
        }
        return null;
    }

    //高德地图
    private static Intent navByGaode(Context context, double latitude, double longitude, String name) {
        // The conversion runs before the install check, so it happens even when Gaode is absent;
        // ends[0] goes into lat and ends[1] into lon.
        double[] ends = GpsUtil.bd09_To_Gcj02(latitude, longitude);
        if (isAvilible(context, "com.autonavi.minimap")) {
            String intentStr = "androidamap://navi?sourceApplication=成都" + "&poiname=" + name + "&lat="
                    + ends[0] + "&lon=" + ends[1] + "&dev=0";
            try {
                return Intent.getIntent(intentStr);
            } catch (URISyntaxException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    //谷歌地图
    private static Intent navByGoogle(Context mContext, double latitude, double longtiude, String name) {
        double[] end = GpsUtil.bd09_To_Gcj02(latitude, longtiude);
        if (isAvilible(mContext, "com.google.android.apps.maps")) {
            // Uses the converted pair as "lat,lng"; setPackage keeps the view intent from
            // resolving to any app but Google Maps.
            Uri mUri = Uri.parse("google.navigation:q=" + end[0] + "," + end[1]);
            Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
            mIntent.setPackage("com.google.android.apps.maps");
            return mIntent;
        }
        return null;
    }

    //腾讯地图
    private static Intent navByTencent(Context context, double latitude, double longitude, String name) {
        double[] ends = GpsUtil.bd09_To_Gcj02(latitude, longitude);
        if (isAvilible(context, "com.tencent.map")) {
            // An http route-plan address with type=bus; setPackage makes the Tencent Map app
            // handle it instead of a browser.
            Uri mUri = Uri.parse("http://apis.map.qq.com/uri/v1/routeplan?type=bus&to=" + name
                    + "&tocoord=" + ends[0] + "," + ends[1] + "&policy=1&referer=myapp");
            Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
            mIntent.setPackage("com.tencent.map");
            return mIntent;
        }
        return null;
    }

    //判断手机是否安装了该软件
    public static boolean isAvilible(Context context, String packageName) {
        // Reads every installed package and logs each name at error level on every call, so one
        // startMap can scan the list up to four times.
        final PackageManager packageManager = context.getPackageManager();
        //获取手机系统的所有APP包名，然后存到一个List集合中
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        //如果pinfo（获取手机中安装App的信息）不为空，就执行循环，否则跳过
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                //拿出集合中的包名，赋值给pn,将执行对象装进List集合中
                String pn = pinfo.get(i).packageName;//pn = com.**.**
                pName.add(pn);
                Log.e("------->", "包名：" + pn);
            }
        }
        //如果包名集合中有我们传入的packageName,就返回true,否则返回false
        return pName.contains(packageName);
    }
}

/*
 * Runs walking navigation as a chain of asynchronous steps. The start and end extras become the
 * launch parameters, and route planning is asked for only after the engine reports a successful
 * init. A planned route opens WNaviGuideActivity. This screen shows nothing itself; every outcome
 * ends it, with a toast on either failure.
 */
package com.fenlerex.flyman.baidu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.walknavi.WalkNavigateHelper;
import com.baidu.mapapi.walknavi.adapter.IWEngineInitListener;
import com.baidu.mapapi.walknavi.adapter.IWRoutePlanListener;
import com.baidu.mapapi.walknavi.model.WalkNaviLaunchParam;
import com.baidu.mapapi.walknavi.model.WalkRoutePlanError;
import com.fenlerex.flyman.base.manager.ToastManager;

/**
 * 步行导航入口：初始化引擎，规划从 "startll" 到 "endll"（"lng,lat"）的步行路线，成功后打开诱导界面
 */
public class BNaviMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both points are parsed before the engine starts; a missing or comma-less extra puts a
        // null point into the param.
        final WalkNaviLaunchParam param = new WalkNaviLaunchParam()
                .stPt(toLatLng(getIntent().getStringExtra("startll")))
                .endPt(toLatLng(getIntent().getStringExtra("endll")));
        WalkNavigateHelper.getInstance().initNaviEngine(this, new IWEngineInitListener() {
            @Override
            public void engineInitSuccess() {
                routePlan(param);
            }

            @Override
            public void engineInitFail() {
                fail("导航引擎初始化失败");
            }
        });
    }

    private void routePlan(WalkNaviLaunchParam param) {
        WalkNavigateHelper.getInstance().routePlanWithParams(param, new IWRoutePlanListener() {
            @Override
            public void onRoutePlanStart() {
            }

            @Override
            public void onRoutePlanSuccess() {
                // The entry screen finishes as soon as the guide screen is started, so going back
                // from guidance does not land on it.
                startActivity(new Intent(BNaviMainActivity.this, WNaviGuideActivity.class));
                finish();
            }

            @Override
            public void onRoutePlanFail(WalkRoutePlanError error) {
                fail("路线规划失败");
            }
        });
    }

    /**
     * Shared end for both failures: toast the message with this activity as context, then close.
     */
    private void fail(String message) {
        ToastManager.getInstance().showToast(this, message);
        finish();
    }

    /**
     * Reads "lng,lat" and swaps it into LatLng's latitude-first order, so "116.4,39.9" gives
     * LatLng(39.9, 116.4). Parts past the second are ignored, and a non-numeric part makes
     * parseDouble throw.
     */
    private static LatLng toLatLng(String lngLat) {
        if (lngLat == null || !lngLat.contains(",")) {
            return null;
        }
        String[] parts = lngLat.split(",");
        return new LatLng(Double.parseDouble(parts[1]), Double.parseDouble(parts[0]));
    }
}

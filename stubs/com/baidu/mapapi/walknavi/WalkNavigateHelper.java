// Stand-in for the Baidu walk-navigation engine (not served by any reachable registry; an engine):
// plans a straight walk between the two points and guides along it, reporting the distance left
// through the listeners it is given.
package com.baidu.mapapi.walknavi;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.walknavi.adapter.IWEngineInitListener;
import com.baidu.mapapi.walknavi.adapter.IWNaviStatusListener;
import com.baidu.mapapi.walknavi.adapter.IWRouteGuidanceListener;
import com.baidu.mapapi.walknavi.adapter.IWRoutePlanListener;
import com.baidu.mapapi.walknavi.adapter.IWTTSPlayer;
import com.baidu.mapapi.walknavi.model.WalkNaviLaunchParam;
import com.baidu.mapapi.walknavi.model.WalkRoutePlanError;
import com.baidu.platform.comapi.walknavi.WalkNaviModeSwitchListener;

public class WalkNavigateHelper {
    private static WalkNavigateHelper instance;
    /** metres of the planned walk, or -1 with no route */
    private long distance = -1;
    private boolean navigating;
    private IWNaviStatusListener statusListener;

    public static WalkNavigateHelper getInstance() {
        if (instance == null) {
            instance = new WalkNavigateHelper();
        }
        return instance;
    }

    public void initNaviEngine(Activity activity, IWEngineInitListener listener) {
        // Always succeeds at once, unlike the real engine, which can report engineInitFail.
        listener.engineInitSuccess();
    }

    public void routePlanWithParams(WalkNaviLaunchParam param, IWRoutePlanListener listener) {
        listener.onRoutePlanStart();
        if (param.start == null || param.end == null) {
            distance = -1;
            listener.onRoutePlanFail(WalkRoutePlanError.PARAMS_ERROR);
            return;
        }
        double lat1 = Math.toRadians(param.start.latitude), lat2 = Math.toRadians(param.end.latitude);
        double dLat = lat2 - lat1, dLng = Math.toRadians(param.end.longitude - param.start.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        // A straight great-circle distance on a 6371000 m sphere is used as the route length,
        // where the real engine plans a walking route; one degree of latitude gives 111195 m.
        distance = Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
        listener.onRoutePlanSuccess();
    }

    private String remain() {
        return "剩余" + distance + "米";
    }

    public View onCreate(Activity activity) {
        TextView view = new TextView(activity);
        view.setText(distance < 0 ? "没有规划路线" : "步行导航 " + remain());
        return view;
    }

    public boolean startWalkNavi(Activity activity) {
        navigating = distance >= 0;
        return navigating;
    }

    public void setWalkNaviStatusListener(IWNaviStatusListener listener) {
        statusListener = listener;
    }

    public void switchWalkNaviMode(Activity activity, int mode, WalkNaviModeSwitchListener listener) {
    }

    public void setTTsPlayer(IWTTSPlayer player) {
        if (navigating) {
            player.playTTSText("开始步行导航，" + remain(), true);
        }
    }

    public void setRouteGuidanceListener(Activity activity, IWRouteGuidanceListener listener) {
        if (navigating) {
            // Reports the remaining distance once, when the listener is set, rather than as the
            // walk goes on.
            listener.onRemainDistanceUpdate(remain());
        }
    }

    public void startCameraAndSetMapView(Activity activity) {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void quit() {
        if (navigating && statusListener != null) {
            statusListener.onNaviExit();
        }
        navigating = false;
        distance = -1;
    }
}

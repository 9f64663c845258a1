// Stand-in for the Baidu walk-navigation engine (not served by any reachable registry; an engine):
// the start and end of the walk.
package com.baidu.mapapi.walknavi.model;

import com.baidu.mapapi.model.LatLng;

public class WalkNaviLaunchParam {
    public LatLng start;
    public LatLng end;

    public WalkNaviLaunchParam stPt(LatLng start) {
        this.start = start;
        return this;
    }

    public WalkNaviLaunchParam endPt(LatLng end) {
        this.end = end;
        return this;
    }
}

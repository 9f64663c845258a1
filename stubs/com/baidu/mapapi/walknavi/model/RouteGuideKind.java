// Stand-in for the Baidu walk-navigation engine (not served by any reachable registry; an engine):
// the kinds of guidance step.
package com.baidu.mapapi.walknavi.model;

public enum RouteGuideKind {
    NONE, FRONT, LEFT, RIGHT
}

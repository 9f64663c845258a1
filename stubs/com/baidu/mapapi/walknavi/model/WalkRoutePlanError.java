// Stand-in for the Baidu walk-navigation engine (not served by any reachable registry; an engine):
// why a route was not planned.
package com.baidu.mapapi.walknavi.model;

public enum WalkRoutePlanError {
    PARAMS_ERROR
}

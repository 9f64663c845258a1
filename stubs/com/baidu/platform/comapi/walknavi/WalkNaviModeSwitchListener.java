// Stand-in for the Baidu walk-navigation engine (not served by any reachable registry; an engine):
// told how a mode switch went.
package com.baidu.platform.comapi.walknavi;

public interface WalkNaviModeSwitchListener {
}

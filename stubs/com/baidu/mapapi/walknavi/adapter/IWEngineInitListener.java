// Stand-in for the Baidu walk-navigation engine (not served by any reachable registry; an engine):
// told whether the engine started.
package com.baidu.mapapi.walknavi.adapter;

public interface IWEngineInitListener {
    void engineInitSuccess();

    void engineInitFail();
}

// Stand-in for the Baidu walk-navigation engine (not served by any reachable registry; an engine):
// speaks the guidance text.
package com.baidu.mapapi.walknavi.adapter;

public interface IWTTSPlayer {
    int playTTSText(String text, boolean force);
}

// Stand-in for the Baidu map SDK (not served by any reachable registry; its map is a renderer):
// what an overlay is made from.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}

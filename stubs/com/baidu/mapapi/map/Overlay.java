// Stand-in for the Baidu map SDK (not served by any reachable registry; its map is a renderer):
// an overlay made from its options.
package com.baidu.mapapi.map;

public class Overlay {
    final OverlayOptions options;

    Overlay(OverlayOptions options) {
        this.options = options;
    }
}

// Stand-in for the Baidu map SDK (not served by any reachable registry; its map is a renderer):
// an image named by its resource id.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}

// Stand-in for the Baidu map SDK (not served by any reachable registry; its map is a renderer):
// makes image descriptors.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}

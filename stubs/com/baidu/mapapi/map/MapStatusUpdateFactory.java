// Stand-in for the Baidu map SDK (not served by any reachable registry; its map is a renderer):
// makes status changes.
package com.baidu.mapapi.map;

public class MapStatusUpdateFactory {

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }
}

// Stand-in for the Baidu location SDK (not served by any reachable registry; it reads a device):
// receives the positions a started client reports.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}

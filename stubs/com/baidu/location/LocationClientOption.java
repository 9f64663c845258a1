// Stand-in for the Baidu location SDK (not served by any reachable registry; it reads a device):
// the client's settings; the scan span is how often a position is reported.
package com.baidu.location;

public class LocationClientOption {
    int scanSpan;

    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setLocationNotify(boolean notify) {
    }
}

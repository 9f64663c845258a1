/*
 * Serializable record of one grabbed delivery: its ids and order number, an int status, pickup and
 * drop-off addresses, contact names and phones, coordinate strings for both ends, mileage, two
 * remarks and an expectedTime held as a long. Only status and expectedTime are numeric, so a
 * non-numeric JSON value for either makes the Gson parse fail; when the parse runs through
 * RequestPost, that failure becomes its parse-error message. Every other field stays text, and
 * nothing in this class parses it.
 */
package com.fenlerex.flyman.bean;

import java.io.Serializable;

public class GrabBean implements Serializable {
    private String deliveryId;
    private String orderId;
    private String orderSn;
    private int status;
    private String startAddress;
    private String endAddress;
    private String startName;
    private String endName;
    private String startPhone;
    private String endPhone;
    private String startLngLat;
    private String endLngLat;
    private String mileages;
    private String remark;
    private String goodsRemark;
    private long expectedTime;

    public String getDeliveryId() {
        return deliveryId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public int getStatus() {
        return status;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public String getStartName() {
        return startName;
    }

    public String getEndName() {
        return endName;
    }

    public String getStartPhone() {
        return startPhone;
    }

    public String getEndPhone() {
        return endPhone;
    }

    public String getStartLngLat() {
        return startLngLat;
    }

    public String getEndLngLat() {
        return endLngLat;
    }

    public String getMileages() {
        return mileages;
    }

    public String getRemark() {
        return remark;
    }

    public String getGoodsRemark() {
        return goodsRemark;
    }

    public long getExpectedTime() {
        return expectedTime;
    }
}

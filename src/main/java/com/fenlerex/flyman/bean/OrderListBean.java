/*
 * One row of the order list reply. status, orderType and goodsType are ints, so their JSON values
 * must be numbers that Gson can read as ints; otherwise the whole reply fails to parse, and
 * RequestPost turns that into its parse-error message. The counts, prices, weight, addresses,
 * remarks and createTime stay strings, and this class does no conversion on them.
 */
package com.fenlerex.flyman.bean;

public class OrderListBean {
    private int status;
    private int orderType;
    private int goodsType;
    private String totalCount;
    private String startAddress;
    private String endAddress;
    private String mileages;
    private String tipPrice;
    private String remark;
    private String goodsRemark;
    private String createTime;
    private String weight;

    public int getStatus() {
        return status;
    }

    public int getOrderType() {
        return orderType;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public String getMileages() {
        return mileages;
    }

    public String getTipPrice() {
        return tipPrice;
    }

    public String getRemark() {
        return remark;
    }

    public String getGoodsRemark() {
        return goodsRemark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getWeight() {
        return weight;
    }
}

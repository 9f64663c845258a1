/*
 * Wraps a list of delivery-order records on top of BaseModel. Each record is a Data object holding
 * order identifiers, prices, start and end names, phones, addresses and coordinates, goods details
 * and int status codes. Each Data field has a plain getter and setter with no checks, and the
 * class does no conversion of its own.
 */
package com.fenlerex.flyman.bean;

import java.util.ArrayList;

public class DeliverSpositionModel extends BaseModel {

    /**
     * Package-private and null until setData is called; getData returns this same list, not a
     * copy.
     */
    ArrayList<Data> data;

    public ArrayList<Data> getData() {
        return data;
    }

    public void setData(ArrayList<Data> data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each Data holds a reference to an outer DeliverSpositionModel,
     * and direct construction needs one, as in model.new Data().
     */
    public class Data {
        /**
         * superDeliveryId, lat and lng lack the private modifier, so code in this package can read
         * and write them without the accessors.
         */
        int superDeliveryId;

        private String createTime;
        private String deliveryId;
        /**
         * Prices and totals such as dispatchPrice, tipPrice and totalCount are kept as text
         * exactly as supplied; nothing here converts or adds them.
         */
        private String dispatchPrice;
        private String endAddress;
        /**
         * End and start coordinates are separate doubles left at 0.0 when never set, so an unset
         * point reads as latitude 0, longitude 0.
         */
        private double endLat;
        private double endLng;
        private String endName;
        /**
         * endPhone is held as a long, which keeps only the numeric value, so a number written with
         * a leading 0 comes back without it; for example, 0123 reads as 123.
         */
        private long endPhone;
        private int mileages;
        private String orderId;
        private String orderSn;
        /**
         * orderType, payType, status and sourceType are bare int codes whose meanings are not
         * defined in this class; an unset one reads as 0, the same as a real 0.
         */
        private int orderType;
        private int payType;
        private String remark;
        private int status;
        private String tipPrice;
        private String totalCount;
        private String transId;
        private int userId;
        private int weight;
        private String goodsType;
        private String goodsRemark;
        private String pickupNumber;
        /**
         * areaCode is also a long, so any leading zero is lost in the same way as with the phone
         * fields.
         */
        private long areaCode;
        private String startName;
        private long startPhone;
        private String startAddress;
         /**
          * lat and lng form a coordinate pair apart from the start and end ones; the class does
          * not tie them to either.
          */
         double  lng;
         double lat;
        private double startLat;
        private double startLng;
        private int sourceType;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        /**
         * Setters store the value as given with no range or null checks; for example,
         * setWeight(-5) is kept as -5.
         */
        public void setUserId(int userId) {
            this.userId=userId;
        }

        public int getUserId() {
            return userId;
        }

        public void setDeliveryId(String deliveryId) {
            this.deliveryId=deliveryId;
        }

        public String getDeliveryId() {
            return deliveryId;
        }

        public void setOrderSn(String orderSn) {
            this.orderSn=orderSn;
        }

        public String getOrderSn() {
            return orderSn;
        }

        public void setDispatchPrice(String dispatchPrice) {
            this.dispatchPrice=dispatchPrice;
        }

        public String getDispatchPrice() {
            return dispatchPrice;
        }

        public void setTipPrice(String tipPrice) {
            this.tipPrice=tipPrice;
        }

        public String getTipPrice() {
            return tipPrice;
        }




        public void setStartName(String startName) {
            this.startName=startName;
        }

        public String getStartName() {
            return startName;
        }

        /**
         * startPhone takes a long, so a caller holding the number as text must parse it first,
         * which drops any leading zero.
         */
        public void setStartPhone(long startPhone) {
            this.startPhone=startPhone;
        }

        public long getStartPhone() {
            return startPhone;
        }

        public void setStartAddress(String startAddress) {
            this.startAddress=startAddress;
        }

        public String getStartAddress() {
            return startAddress;
        }

        public void setStartLat(double startLat) {
            this.startLat=startLat;
        }

        public double getStartLat() {
            return startLat;
        }

        public void setStartLng(double startLng) {
            this.startLng=startLng;
        }

        public double getStartLng() {
            return startLng;
        }

        public void setEndName(String endName) {
            this.endName=endName;
        }

        public String getEndName() {
            return endName;
        }

        public void setEndPhone(long endPhone) {
            this.endPhone=endPhone;
        }

        public long getEndPhone() {
            return endPhone;
        }

        public void setEndAddress(String endAddress) {
            this.endAddress=endAddress;
        }

        public String getEndAddress() {
            return endAddress;
        }

        public void setEndLat(double endLat) {
            this.endLat=endLat;
        }

        public double getEndLat() {
            return endLat;
        }

        public void setEndLng(double endLng) {
            this.endLng=endLng;
        }

        public double getEndLng() {
            return endLng;
        }

        /**
         * mileages and weight are whole ints, so a fractional value has to be rounded by the
         * caller before it can be stored.
         */
        public void setMileages(int mileages) {
            this.mileages=mileages;
        }

        public int getMileages() {
            return mileages;
        }

        public void setWeight(int weight) {
            this.weight=weight;
        }

        public int getWeight() {
            return weight;
        }

        public void setRemark(String remark) {
            this.remark=remark;
        }

        public String getRemark() {
            return remark;
        }

        public void setAreaCode(long areaCode) {
            this.areaCode=areaCode;
        }

        public long getAreaCode() {
            return areaCode;
        }

        public void setPickupNumber(String pickupNumber) {
            this.pickupNumber=pickupNumber;
        }

        public String getPickupNumber() {
            return pickupNumber;
        }

        public void setPayType(int payType) {
            this.payType=payType;
        }

        public int getPayType() {
            return payType;
        }

        public void setTransId(String transId) {
            this.transId=transId;
        }

        public String getTransId() {
            return transId;
        }

        public void setOrderType(int orderType) {
            this.orderType=orderType;
        }

        public int getOrderType() {
            return orderType;
        }

        public void setSourceType(int sourceType) {
            this.sourceType=sourceType;
        }

        public int getSourceType() {
            return sourceType;
        }

        /**
         * createTime is a String kept in whatever format was supplied; no date parsing happens
         * here.
         */
        public void setCreateTime(String createTime) {
            this.createTime=createTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setStatus(int status) {
            this.status=status;
        }

        public int getStatus() {
            return status;
        }

        public void setTotalCount(String totalCount) {
            this.totalCount=totalCount;
        }

        public String getTotalCount() {
            return totalCount;
        }

        public void setGoodsType(String goodsType) {
            this.goodsType=goodsType;
        }

        public String getGoodsType() {
            return goodsType;
        }

        public void setGoodsRemark(String goodsRemark) {
            this.goodsRemark=goodsRemark;
        }

        public String getGoodsRemark() {
            return goodsRemark;
        }

        /**
         * Reads the package-private field, which same-package code may also have changed directly
         * without going through setSuperDeliveryId.
         */
        public int getSuperDeliveryId() {
            return superDeliveryId;
        }

        public void setSuperDeliveryId(int superDeliveryId) {
            this.superDeliveryId = superDeliveryId;
        }

        /**
         * lat stays 0.0 until setLat runs or the field is set directly.
         */
        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }
    }


}

/*
 * Holds a short summary of today's money, order count, service score and delivery id as plain
 * fields with getters and setters and no logic.
 */
package com.fenlerex.flyman.bean;

public class MainBean {

    private String moneyToday;
    private String orderCount;
    /**
     * serviceScore is a float, so fractional scores such as 4.5 are kept, unlike the int in
     * UserBean and the String in DeliveryInfoBean.
     */
    private float serviceScore;
    private String deliveryId;


    public String getDeliveryId() {
        return deliveryId;
    }

    public void setDeliveryId(String deliveryId) {
        this.deliveryId=deliveryId;
    }

    public String getMoneyToday() {
        return moneyToday;
    }

    public void setMoneyToday(String moneyToday) {
        this.moneyToday = moneyToday;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public float getServiceScore() {
        return serviceScore;
    }

    public void setServiceScore(float serviceScore) {
        this.serviceScore = serviceScore;
    }
}

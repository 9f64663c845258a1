/*
 * Personal-center reply: delivery URL, level, invitation code, balance, credit score, an int
 * status, and today's and all-time order counts, distances and money totals. Every figure except
 * status stays a string, so it can be displayed without number conversion; the balance screen does
 * this by appending 元 to getBalance(). Any arithmetic on these values needs parsing first, and
 * this class does none.
 */
package com.fenlerex.flyman.bean;

public class UserCenterBean {
    private String deliveryURL;
    private String levelName;
    private String deliveryInvitationCode;
    private String balance;
    private String creditScore;
    private int status;
    private String orderCountToday;
    private String distanceToday;
    private String moneyToday;
    private String orderCountAll;
    private String distanceAll;
    private String moneyAll;

    public String getDeliveryURL() {
        return deliveryURL;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getDeliveryInvitationCode() {
        return deliveryInvitationCode;
    }

    public String getBalance() {
        return balance;
    }

    public String getCreditScore() {
        return creditScore;
    }

    public int getStatus() {
        return status;
    }

    public String getOrderCountToday() {
        return orderCountToday;
    }

    public String getDistanceToday() {
        return distanceToday;
    }

    public String getMoneyToday() {
        return moneyToday;
    }

    public String getOrderCountAll() {
        return orderCountAll;
    }

    public String getDistanceAll() {
        return distanceAll;
    }

    public String getMoneyAll() {
        return moneyAll;
    }
}

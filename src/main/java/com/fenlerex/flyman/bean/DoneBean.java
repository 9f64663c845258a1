/*
 * Serializable holder of a finished order: order and user ids, user name, score, mobile and order
 * sum, all kept as unparsed strings. It has no setters, so its values arrive through
 * deserialization matched on field names.
 */
package com.fenlerex.flyman.bean;

import java.io.Serializable;

public class DoneBean implements Serializable {
    private String orderId;
    private String userId;
    private String userName;
    private String userScore;
    private String orderSumAccount;
    private String userMobile;

    public String getOrderId() {
        return orderId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserScore() {
        return userScore;
    }

    public String getOrderSumAccount() {
        return orderSumAccount;
    }

    public String getUserMobile() {
        return userMobile;
    }
}

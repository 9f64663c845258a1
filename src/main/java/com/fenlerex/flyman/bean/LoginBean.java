/*
 * Holds the login reply's token, superDeliveryId and mobile; the balance screen reads a stored
 * preference under that same superDeliveryId key.
 */
package com.fenlerex.flyman.bean;

public class LoginBean {
    private String token;
    private String superDeliveryId;
    private String mobile;

    public String getToken() {
        return token;
    }

    public String getSuperDeliveryId() {
        return superDeliveryId;
    }

    public String getMobile() {
        return mobile;
    }
}

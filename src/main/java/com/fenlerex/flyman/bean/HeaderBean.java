/*
 * Holds one avatar string, read through its getter; there is no setter.
 */
package com.fenlerex.flyman.bean;

public class HeaderBean {
    private String avatar;

    public String getAvatar() {
        return avatar;
    }
}

package com.fenlerex.flyman.bean;

public class BeseMoel {
    private int state;
    private String message;

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }
}

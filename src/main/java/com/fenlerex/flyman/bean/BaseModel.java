/*
 * Status code and message of every reply; the activities treat state 200 as success and otherwise
 * show the message.
 */
package com.fenlerex.flyman.bean;

import java.io.Serializable;

/**
 * 服务器应答的状态和消息
 */
public class BaseModel implements Serializable {
    private int state;
    private String message;

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }
}

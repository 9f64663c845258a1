package com.fenlerex.flyman.base.rxnet.base;

import java.io.Serializable;

/**
 * 服务器返回的统一结构：{"state":200,"message":"...","data":...}
 */
public class BaseBean<T> implements Serializable {
    private int state;
    private String message;
    private T data;

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}

/*
 * Adds the typed payload to BaseModel's state and message; Gson fills T from the type that
 * RequestPost reads off the callback.
 */
package com.fenlerex.flyman.base.rxnet.base;

import com.fenlerex.flyman.bean.BaseModel;

import java.io.Serializable;

/**
 * 服务器返回的统一结构：{"state":200,"message":"...","data":...}
 */
public class BaseBean<T> extends BaseModel implements Serializable {
    private T data;

    public T getData() {
        return data;
    }
}

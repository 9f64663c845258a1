/*
 * On a parsed reply RequestPost calls onResponse with progress 1 and then Success; otherwise it
 * calls only onError.
 */
package com.fenlerex.flyman.network;

/**
 * 请求回调；它的类型参数就是应答要解析成的类型。每个方法默认什么都不做。
 */
public abstract class CallBack<T> {

    public void Success(T t) {
    }

    public void onError(String msg) {
    }

    public void onResponse(float progress, T t) {
    }
}

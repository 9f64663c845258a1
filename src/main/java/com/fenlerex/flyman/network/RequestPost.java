package com.fenlerex.flyman.network;

/**
 * The other spelling of {@link RequstPost}; the code is there.
 */
public class RequestPost<T> extends RequstPost<T> {
}

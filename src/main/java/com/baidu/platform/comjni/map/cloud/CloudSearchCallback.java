/*
 * Turns the result of one HTTP request into calls on the held client. A failure reports -3 for a
 * network error and 1 for any other error. A success stores the body in lastResponse, then parses
 * it at once when isMainThread() holds, or else by posting a ParseResponseTask to mainHandler.
 */
package com.baidu.platform.comjni.map.cloud;

import com.baidu.mapapi.http.HttpClient;

class CloudSearchCallback extends HttpClient.ProtoResultCallback {
    final a client;

    CloudSearchCallback(a client) {
        this.client = client;
    }

    @Override
    public void onFailed(HttpClient.HttpStateError error) {
        if (error == HttpClient.HttpStateError.NETWORK_ERROR) {
            this.client.reportStatus(-3);
        } else {
            this.client.reportStatus(1);
        }
    }

    @Override
    public void onSuccess(String response) {
        this.client.lastResponse = response;
        if (this.client.isMainThread()) {
            this.client.parseResponse(response);
        } else {
            this.client.mainHandler.post(new ParseResponseTask(this, response));
        }
    }
}

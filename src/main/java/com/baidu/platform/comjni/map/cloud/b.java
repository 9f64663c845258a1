package com.baidu.platform.comjni.map.cloud;

import com.baidu.mapapi.http.HttpClient;

class b extends HttpClient.ProtoResultCallback {
    final a a;

    b(a client) {
        super();
        this.a = client;
    }

    @Override
    public void onFailed(HttpClient.HttpStateError error) {
        if (error == HttpClient.HttpStateError.NETWORK_ERROR) {
            this.a.a(-3);
            return;
        }
        else {
            this.a.a(1);
            return;
        }
    }

    @Override
    public void onSuccess(String response) {
        this.a.h = response;
        if (this.a.a()) {
            this.a.f(response);
            return;
        }
        else {
            this.a.g.post(new c(this, response));
            return;
        }
    }
}

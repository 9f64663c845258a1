package com.baidu.platform.comjni.map.cloud;

// Hands a response that arrived off the main thread to the client, on the main thread.
class c implements Runnable {
    final String a;
    final b b;

    c(b callback, String response) {
        this.b = callback;
        this.a = response;
    }

    @Override
    public void run() {
        this.b.a.f(this.a);
    }
}

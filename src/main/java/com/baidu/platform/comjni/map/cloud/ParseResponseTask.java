package com.baidu.platform.comjni.map.cloud;

// Hands a response that arrived off the main thread to the client, on the main thread.
class ParseResponseTask implements Runnable {
    final String response;
    final CloudSearchCallback callback;

    ParseResponseTask(CloudSearchCallback callback, String response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        // Reaches the client through the callback, so the task keeps no reference of its own to
        // it.
        this.callback.client.parseResponse(this.response);
    }
}

// Stand-in for the Baidu map SDK's HTTP client (not served by any reachable registry):
// fetches a GET request on its own thread and hands the body, or the failure, to the callback.
package com.baidu.mapapi.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AsyncHttpClient {

    public void get(final String url, final HttpClient.ProtoResultCallback callback) {
        new Thread() {
            @Override
            public void run() {
                HttpClient.HttpStateError error;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        try (InputStream in = connection.getInputStream()) {
                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            byte[] buffer = new byte[4096];
                            for (int n; (n = in.read(buffer)) > 0; ) {
                                out.write(buffer, 0, n);
                            }
                            callback.onSuccess(out.toString("UTF-8"));
                            return;
                        }
                    }
                    error = HttpClient.HttpStateError.SERVER_ERROR;
                } catch (IOException e) {
                    error = HttpClient.HttpStateError.NETWORK_ERROR;
                }
                callback.onFailed(error);
            }
        }.start();
    }
}

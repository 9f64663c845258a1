// Stand-in for the Baidu map SDK's HTTP client (not served by any reachable registry):
// the callback type, its errors, the phone info appended to requests, and the SDK's key check.
// getAuthToken is that key check, a licence check: this stand-in always refuses (null).
package com.baidu.mapapi.http;

import android.os.Build;

public class HttpClient {

    public static String getAuthToken() {
        return null;
    }

    public static String getPhoneInfo() {
        return "&os=android&sv=" + Build.VERSION.SDK_INT + "&mb=" + Build.MODEL;
    }

    public enum HttpStateError {
        NETWORK_ERROR, SERVER_ERROR
    }

    public abstract static class ProtoResultCallback {
        public abstract void onSuccess(String response);

        public abstract void onFailed(HttpStateError error);
    }
}

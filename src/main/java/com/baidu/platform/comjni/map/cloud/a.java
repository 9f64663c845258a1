/*
 * Builds signed cloud search request URLs, sends them through an asynchronous HTTP client and
 * turns JSON responses into result objects for one registered listener. Each public request method
 * first stores a search type (10001, 10002 or 10003) and a token flag in fields. reportStatus and
 * parseResponse later read the search type left by the most recent request to pick the result
 * class and callback. Registration and every callback take listenerLock, so the listener cannot be
 * swapped in the middle of a delivery.
 */
package com.baidu.platform.comjni.map.cloud;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.cloud.CloudListener;
import com.baidu.mapapi.cloud.CloudRgcResult;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.cloud.DetailSearchResult;
import com.baidu.mapapi.http.AsyncHttpClient;
import com.baidu.mapapi.http.HttpClient;
import com.baidu.platform.comjni.util.AppMD5;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

public class a implements ICloudCenter {
    String lastResponse;
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Guards listener: held by the setter and around every callback.
     */
    protected final Lock listenerLock = new ReentrantLock();
    private CloudListener listener;
    /**
     * 10001 maps to CloudSearchResult, 10002 to DetailSearchResult and 10003 to CloudRgcResult;
     * any other value makes reportStatus and parseResponse deliver nothing.
     */
    private int searchType;
    private boolean addToken = true;
    /**
     * Nothing here clears addSign, so signUrl always appends a sign parameter.
     */
    private boolean addSign = true;
    private AsyncHttpClient httpClient = new AsyncHttpClient();

    // Reports an empty result with the given status to the listener.
    void reportStatus(int status) {
        switch (this.searchType) {
            case 10001:
                this.listenerLock.lock();
                try {
                    // Requires a listener registered through a(CloudListener); with none set, this
                    // call throws a NullPointerException.
                    this.listener.onGetSearchResult(new CloudSearchResult(), status);
                } finally {
                    this.listenerLock.unlock();
                }
                break;
            case 10002:
                this.listenerLock.lock();
                try {
                    this.listener.onGetDetailSearchResult(new DetailSearchResult(), status);
                } finally {
                    this.listenerLock.unlock();
                }
                break;
            case 10003:
                this.listenerLock.lock();
                try {
                    this.listener.onGetCloudRgcResult(new CloudRgcResult(), status);
                } finally {
                    this.listenerLock.unlock();
                }
                break;
        }
    }

    // Whether the current thread is the main thread.
    final boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    // Sends the request; false when no url could be built.
    private boolean sendRequest(String url) {
        // Null means signUrl rejected the input; the caller then sees false and no request is
        // made.
        if (url == null) {
            return false;
        }

        // True only means the request was handed to httpClient, not that it succeeded.
        this.httpClient.get(url, new CloudSearchCallback(this));
        return true;
    }

    // Appends token, phone info and signature to the request url.
    private String signUrl(String url) {
        if (url != null && !url.equals("")) {
            String token = HttpClient.getAuthToken();
            String uri;
            String sign;

            // Without an auth token the listener gets status -4 before null is returned, so the
            // caller also gets false.
            if (token == null) {
                reportStatus(-4);
                return null;
            }

            String buffer = url;
            if (this.addToken) {
                // The parameter starts with '&', so url must already carry a query string.
                buffer = url + "&token=" + AppMD5.encodeUrlParamsValue(token);
            }

            buffer = buffer + HttpClient.getPhoneInfo();
            if (this.addSign) {
                // The sign covers the encoded query as built so far, token and phone info
                // included, and is appended last so it never covers itself; for 'x?q=1&token=T'
                // the signed text starts with 'q=1&token=T' and continues with the phone info.
                uri = Uri.parse(buffer).buildUpon().build().getEncodedQuery();
                sign = AppMD5.getSignMD5String(uri);
                buffer = buffer + "&sign=" + sign;
            }

            return buffer;
        }

        return null;
    }

    // Parses the response and passes the result to the listener.
    final void parseResponse(String response) {
        JSONObject object;
        try {
            object = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
            // Unparseable JSON is reported as status 1 with an empty result.
            reportStatus(1);
            return;
        }

        switch (searchType) {
            case 10001:
                CloudSearchResult cloudSearchResult = new CloudSearchResult();

                try {
                    // A field parse failure is only logged; the partly filled result is still
                    // delivered with whatever status it holds.
                    cloudSearchResult.parseFromJSON(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                listenerLock.lock();
                try {
                    listener.onGetSearchResult(cloudSearchResult, cloudSearchResult.status);
                } finally {
                    listenerLock.unlock();
                }
                break;
            case 10002:
                DetailSearchResult detailSearchResult = new DetailSearchResult();

                try {
                    detailSearchResult.parseFromJSON(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                listenerLock.lock();
                try {
                    listener.onGetDetailSearchResult(detailSearchResult, detailSearchResult.status);
                } finally {
                    listenerLock.unlock();
                }
                break;
            case 10003:
                CloudRgcResult cloudRgcResult = new CloudRgcResult();

                try {
                    cloudRgcResult.parseFromJSON(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                listenerLock.lock();
                try {
                    listener.onGetCloudRgcResult(cloudRgcResult, cloudRgcResult.status);
                } finally {
                    listenerLock.unlock();
                }
                break;
        }

    }

    @Override
    public void a(CloudListener listener) {
        // Taking the lock makes a swap wait for any callback in progress.
        this.listenerLock.lock();
        this.listener = listener;
        this.listenerLock.unlock();
    }

    @Override
    public boolean a(String url) {
        this.searchType = 10001;
        this.addToken = false;
        return this.sendRequest(this.signUrl(url));
    }

    @Override
    public boolean b(String url) {
        this.searchType = 10002;
        this.addToken = false;
        return this.sendRequest(this.signUrl(url));
    }

    @Override
    public boolean c(String url) {
        this.searchType = 10003;
        // Unlike a(String) and b(String), search type 10003 sends the token parameter.
        this.addToken = true;
        return this.sendRequest(this.signUrl(url));
    }
}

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
    String h;
    Handler g = new Handler(Looper.getMainLooper());
    protected final Lock a = new ReentrantLock();
    private CloudListener c;
    private int b;
    private boolean d = true;
    private boolean e = true;
    private AsyncHttpClient f = new AsyncHttpClient();

    // Reports an empty result with the given status to the listener.
    void a(int status) {
        CloudSearchResult cloudSearchResult;
        DetailSearchResult detailSearchResult;
        CloudRgcResult cloudRgcResult;
        switch (this.b) {
            case 10001:
                cloudSearchResult = new CloudSearchResult();
                this.a.lock();
                try {
                    this.c.onGetSearchResult(cloudSearchResult, status);
                } finally {
                    this.a.unlock();
                }
                break;
            case 10002:
                detailSearchResult = new DetailSearchResult();
                this.a.lock();
                try {
                    this.c.onGetDetailSearchResult(detailSearchResult, status);
                } finally {
                    this.a.unlock();
                }
                break;
            case 10003:
                cloudRgcResult = new CloudRgcResult();
                this.a.lock();
                try {
                    this.c.onGetCloudRgcResult(cloudRgcResult, status);
                } finally {
                    this.a.unlock();
                }
                break;
        }
    }

    // Whether the current thread is the main thread.
    final boolean a() {
        return Looper.myLooper() == Looper.getMainLooper()?true:false;
    }

    // Sends the request; false when no url could be built.
    private boolean d(String url) {
        if (url == null) {
            return false;
        }

        this.f.get(url, new b(this));
        return true;
    }

    // Appends token, phone info and signature to the request url.
    private String e(String url) {
        if (url != null && !url.equals("")) {
            String token = HttpClient.getAuthToken();
            String uri;
            String sign;

            if (token == null) {
                a(-4);
                return null;
            }

            String buffer = url;
            if (this.d) {
                buffer = url + "&token=" + AppMD5.encodeUrlParamsValue(token);
            }

            buffer = buffer + HttpClient.getPhoneInfo();
            if (this.e) {
                uri = Uri.parse(buffer).buildUpon().build().getEncodedQuery();
                sign = AppMD5.getSignMD5String(uri);
                buffer = buffer + "&sign=" + sign;
            }

            return buffer;
        }

        return null;
    }

    // Parses the response and passes the result to the listener.
    final void f(String response) {
        JSONObject object;
        try {
            object = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
            a(1);
            return;
        }

        CloudSearchResult cloudSearchResult;
        DetailSearchResult detailSearchResult;
        CloudRgcResult cloudRgcResult;
        switch (b) {
            case 10001:
                cloudSearchResult = new CloudSearchResult();

                try {
                    cloudSearchResult.parseFromJSON(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                a.lock();
                try {
                    c.onGetSearchResult(cloudSearchResult, cloudSearchResult.status);
                } finally {
                    a.unlock();
                }
                break;
            case 10002:
                detailSearchResult = new DetailSearchResult();

                try {
                    detailSearchResult.parseFromJSON(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                a.lock();
                try {
                    c.onGetDetailSearchResult(detailSearchResult, detailSearchResult.status);
                } finally {
                    a.unlock();
                }
                break;
            case 10003:
                cloudRgcResult = new CloudRgcResult();

                try {
                    cloudRgcResult.parseFromJSON(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                a.lock();
                try {
                    c.onGetCloudRgcResult(cloudRgcResult, cloudRgcResult.status);
                } finally {
                    a.unlock();
                }
                break;
        }

    }

    @Override
    public void a(CloudListener listener) {
        this.a.lock();
        this.c = listener;
        this.a.unlock();
    }

    @Override
    public boolean a(String url) {
        this.b = 10001;
        this.d = false;
        return this.d(this.e(url));
    }

    @Override
    public boolean b(String url) {
        this.b = 10002;
        this.d = false;
        return this.d(this.e(url));
    }

    @Override
    public boolean c(String url) {
        this.b = 10003;
        this.d = true;
        return this.d(this.e(url));
    }
}

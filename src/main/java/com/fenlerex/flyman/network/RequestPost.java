/*
 * go rewrites the address through server, turns every parameter into a form field and reads the
 * target type off the callback. It then enqueues the call on one OkHttpClient shared by all
 * instances. OkHttp reports back on its own thread, so every outcome goes through answer. answer
 * posts to the main looper, closes the loading dialog when one was asked for, and then calls the
 * callback.
 */
package com.fenlerex.flyman.network;

import android.os.Handler;
import android.os.Looper;

import com.fenlerex.flyman.base.views.BaseActivity;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * POSTs the params as form fields and answers on the main thread, parsed into the callback's own
 * type argument.
 */
public class RequestPost<T> {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Gson gson = new Gson();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The JVM property flyman.server, when set, replaces the scheme, host and port of the address.
     */
    public static String server(String url) {
        // When flyman.server is set to an https address on port 8443, an http request keeps its
        // path and query but goes to that host over https on port 8443. When the property is
        // absent, or either text fails to parse, url comes back unchanged. A server with no
        // explicit port brings its scheme's default port.
        String server = System.getProperty("flyman.server");
        HttpUrl target = HttpUrl.parse(url);
        HttpUrl base = server == null ? null : HttpUrl.parse(server);
        if (target == null || base == null) {
            return url;
        }
        return target.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build().toString();
    }

    public void go(String url, Map<String, Object> params, CallBack callBack) {
        go(url, params, callBack, false);
    }

    public void go(String url, Map<String, Object> params, final CallBack callBack, final boolean showLoading) {
        // A bad address is reported straight away on the calling thread, before any dialog is
        // shown, so there is no dialog to cancel.
        HttpUrl address = HttpUrl.parse(server(url));
        if (address == null) {
            callBack.onError("请求地址错误");
            return;
        }
        // The dialog appears only when it is asked for and a BaseActivity instance is registered.
        if (showLoading && BaseActivity.Instance != null) {
            BaseActivity.Instance.showloding();
        }
        FormBody.Builder form = new FormBody.Builder();
        // Each value becomes text through String.valueOf, so a null value is sent as "null"; the
        // map itself must not be null.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            form.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        // Read now, so the background callback only needs the Type.
        final Type type = typeOf(callBack);
        client.newCall(new Request.Builder().url(address).post(form.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(callBack, null, "网络连接失败，请检查您的网络", showLoading);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read even for error statuses; string() consumes it, so it can be
                // read only once.
                String body = response.body().string();
                // Non-2xx statuses skip parsing, so a 500 reaches onError as 服务器错误：500.
                if (!response.isSuccessful()) {
                    answer(callBack, null, "服务器错误：" + response.code(), showLoading);
                    return;
                }
                Object bean = null;
                // A body that Gson cannot map to the type throws a RuntimeException subclass;
                // catching it leaves bean null.
                try {
                    bean = gson.fromJson(body, type);
                } catch (RuntimeException e) {
                    // unreadable body, reported below
                }
                // The error text is used only when bean is null, which covers both a failed parse
                // and a body that parses to null.
                answer(callBack, bean, "数据解析失败", showLoading);
            }
        });
    }

    /**
     * Takes the first type argument of the callback's direct superclass, so an anonymous new
     * CallBack<BaseBean<UserCenterBean>>(){} gives BaseBean<UserCenterBean>. A callback that is
     * not a direct parameterized subclass, such as a subclass of a subclass, gives Object.class.
     * Gson then builds generic maps and lists instead of beans.
     */
    private static Type typeOf(CallBack callBack) {
        Type type = callBack.getClass().getGenericSuperclass();
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
    }

    /**
     * Everything here runs on the main thread, so callbacks may touch views. The dialog closes
     * before the callback is called, and onResponse(1, bean) always comes before Success.
     */
    private static void answer(final CallBack callBack, final Object bean, final String error, final boolean showLoading) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (showLoading) {
                    BaseActivity.cancleloding();
                }
                if (bean == null) {
                    callBack.onError(error);
                } else {
                    callBack.onResponse(1, bean);
                    callBack.Success(bean);
                }
            }
        });
    }
}

/*
 * Wraps the shared HttpEngine for string and map based requests. query and queryPath turn the
 * params string into a RequestBody with a decoded media type, then hand it to execute, which logs
 * the path and body and posts them through the engine's encrypted call. send issues a GET with a
 * header-free map and turns any failure into an empty HttpResult. executeAsync runs queryPath on
 * the TaskExecutor and delivers the result on the main thread.
 */
package app.http.client;

import android.util.Log;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.core.util.asset.ThreadHelper.TaskExecutor;
import app.assets.crypto.MainThread;

public class ApiClient {

    public ApiClient() {

        init();
    }


    public interface ResponseCallback {

        void onResponse(HttpResult result);

    }


    /**
     * Goes through send with null parameters, so a failed request gives an empty HttpResult
     * instead of an exception.
     */
    public HttpResult queryDefault(String path) {

        return send(path, null);
    }

    /**
     * 获取http返回对象
     */
    public HttpResult query(String path, String params) {

        String mediaType = app.support.text.codec.strings.StringDecoder.decode(new byte[]{}, 95);

        RequestBody body
                = RequestBody.create(MediaType.parse(mediaType), params);
        return execute(path, body);
    }

    /**
     * 在后台线程请求，结果回调到主线程
     */
    public void executeAsync(final String path,
                             final String data,
                             final ResponseCallback callback) {

        TaskExecutor.getInstance().execute(new Runnable() {

            @Override
            public void run() {

                // This blocking call runs on the executor's thread, keeping the network work off
                // the caller's thread.
                final HttpResult result = queryPath(path, data);

                MainThread.runOnMainThread(new Runnable() {

                    @Override
                    public void run() {

                        // A null callback is accepted; the request still runs and its result is
                        // simply dropped.
                        if (callback != null) {

                            callback.onResponse(result);
                        }
                    }
                });
            }
        });
    }

    public HttpResult queryPath(String path, String params) {

        String mediaType = app.support.text.codec.strings.TextDecoder.decode(new byte[]{}, 59);

        RequestBody body
                = RequestBody.create(MediaType.parse(mediaType), params);

        return execute(path, body);
    }

    public final HttpResult execute(String path, RequestBody body) {

        String message = app.support.text.codec.strings.StringDecoder.decode(new byte[]{}, 56)
                + path
                + app.support.text.codec.strings.StringDecoder.decode(new byte[]{}, 197)
                + body.toString();

        Log.i(app.support.text.codec.strings.StringDecoder.decode(new byte[]{}, 102),
                message);

        return HttpEngine.getInstance().postEncrypted(path, body);
    }

    /**
     * 直接发送请求
     */
    public HttpResult send(String path, Map<String, String> requestParams) {
        // Every exception from the engine is caught here, so callers cannot tell a failed GET from
        // an empty response.
        try {
            return HttpEngine.getInstance().get(path, requestParams);
        } catch (Exception e) {
            return new HttpResult();
        }
    }

    /**
     * Final because the constructor calls it, so a subclass cannot override it before its own
     * fields exist.
     */
    public final void init() {
        HttpEngine.getInstance();
    }
}

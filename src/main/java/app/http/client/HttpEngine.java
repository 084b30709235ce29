/*
 * Singleton wrapper over one OkHttpClient built with timeouts from RequestParams and no proxy. The
 * synchronous calls build a request, run it on the calling thread and copy the status code, status
 * message and body into a new HttpResult. On failure they log, and the result keeps its defaults.
 * getAsync enqueues the call and reports to ApiClient.ResponseCallback from OkHttp's thread.
 * buildUrl adds query parameters for the GET-style paths.
 */
package app.http.client;

import java.io.IOException;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.assets.crypto.Logger2;

public class HttpEngine {
    // status code handed to listeners when an async request fails
    public static int failureStatusCode = -1;

    public static String TAG = "HttpClientManager";

    /**
     * Only guards the first creation of instance in getInstance.
     */
    public static ReentrantLock LOCK = new ReentrantLock();
    public OkHttpClient httpClient;
    public RequestParams settings;
    public static HttpEngine instance;

    public static String getTag() {
        return TAG;
    }

    /**
     * Checks instance before and after taking LOCK, so later callers skip locking and the lock
     * holder builds at most one instance.
     */
    public static HttpEngine getInstance() {
        if (instance == null) {
            LOCK.lock();
            if (instance == null) {
                instance = new HttpEngine();
            }
            LOCK.unlock();
        }
        return instance;
    }

    public HttpEngine() {
       try {
           settings=new RequestParams();

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Timeouts are in seconds and come from the RequestParams fields.
        builder.connectTimeout(settings.connectTimeout, TimeUnit.SECONDS);
        builder.readTimeout(settings.readTimeout, TimeUnit.SECONDS);
        builder.writeTimeout(settings.writeTimeout, TimeUnit.SECONDS);
        // Proxy.NO_PROXY makes every connection direct and ignores any system proxy setting.
        builder.proxy(Proxy.NO_PROXY);
        httpClient = builder.build();
       }catch(Exception e){
           // setup errors are ignored; the client then stays unset
       }
    }

    public HttpResult get(String url) {
        // A null parameter map leaves the URL unchanged in buildUrl.
        return get(url, null);
    }

    public HttpResult get(String url, Map<String, String> params) {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(buildUrl(url, params));
        requestBuilder.get();
        Request request = requestBuilder.build();

        HttpResult result = new HttpResult();
        try {
            // This is a blocking call, so it must run off the main thread, because Android rejects
            // network I/O there.
            Response response = httpClient.newCall(request).execute();
            result.setStatusCode(response.code());
            // The HTTP reason phrase is stored in the contentType slot.
            result.setContentType(response.message());
            // string() reads the whole body into memory. On any exception the result keeps
            // statusCode 500 and an empty body.
            result.setBody(response.body().string());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public HttpResult postJson(String url, RequestBody body) {
        // Logs the URL and body.toString() between fixed labels before sending.
        Logger2.logEvent(TAG, u6b1au77d8u8070u7e92u6b1a.u6b1au8070u8070u8070.u6b1au8070u8070u8070.u6b1au6b1au77d8u8975u77d8.u6b1au6b1au77d8u8975u77d8.u6b1au6b1au77d8u8975u77d8.欚欚矘襵矘(new byte[]{}, 250) + url
                + u6b1au77d8u8070u7e92u6b1a.u6b1au8070u8070u8070.u6b1au8070u8070u8070.u6b1au6b1au77d8u8975u77d8.u6b1au6b1au77d8u8975u77d8.u6b1au8070u8070u8070_2.欚欚矘襵矘(new byte[]{}, 201)
                + body.toString());
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.post(body);
        Request request = requestBuilder.build();

        HttpResult result = new HttpResult();
        try {
            Response response = httpClient.newCall(request).execute();
            result.setStatusCode(response.code());
            result.setContentType(response.message());
            // Unlike get, this keeps the reply as raw bytes in bodyBytes and leaves body at its
            // default.
            result.setBodyBytes(response.body().bytes());
        } catch (Exception e) {
            Logger2.logDebug(TAG,e.getMessage());
        }
        return result;
    }

    public void getAsync(String url, Map<String, String> params, final ApiClient.ResponseCallback callback, String method) {
        try {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(buildUrl(url, params));
            // The method is given a null body, so it must be one OkHttp allows without a body,
            // such as GET. Otherwise build throws and the catch below takes over.
            requestBuilder.method(method, null);
            Request request = requestBuilder.build();

            // Created before enqueueing, so whichever callback fires fills this same object.
            final HttpResult result = new HttpResult();
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Logger2.logEvent(HttpEngine.getTag(),
                            u6b1au77d8u8070u7e92u6b1a.u6b1au8070u8070u8070.u6b1au8070u8070u8070.u6b1au6b1au77d8u8975u77d8.u6b1au6b1au77d8u8975u77d8.u6b1au8070u8070u8070_2.欚欚矘襵矘(new byte[]{}, 130) + response.toString());
                    // With no callback, the response is only logged.
                    if(callback!=null) {
                        result.setStatusCode(response.code());
                        result.setContentType(response.message());
                        result.setBody(response.body().string());
                        callback.onResponse(result);
                    }
                }
                @Override
                public void onFailure(Call call, IOException e) {
                    Logger2.logEvent(HttpEngine.getTag(),
                            u6b1au77d8u8070u7e92u6b1a.u6b1au8070u8070u8070.u6b1au8070u8070u8070.u6b1au6b1au77d8u8975u77d8.u6b1au6b1au77d8u8975u77d8.u6b1au8070u8070u8070_2.欚欚矘襵矘(new byte[]{}, 212) + e.toString());
                    if(callback!=null) {
                        // failureStatusCode is -1 unless it has been changed and marks a transport
                        // failure. The exception message takes the contentType slot.
                        result.setStatusCode(HttpEngine.failureStatusCode);
                        result.setContentType(e.getMessage());
                        callback.onResponse(result);
                    }
                }
            });
        }catch (Exception e){
e.printStackTrace();
        }
    }
    /**
     * For the first entry, when url lacks a marker string, this adds one joiner, then the key, a
     * separator and the value. Every other entry, and the first one when url already has the
     * marker, gets a second joiner and separator. Keys and values go in unencoded, in the map's
     * iteration order.
     */
    public final String buildUrl(String url, Map<String, String> params) {
        // An empty map also returns the URL unchanged, because the loop adds nothing.
        if (params == null) return url;
        StringBuilder builder = new StringBuilder(url);
        boolean isFirstParam = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (isFirstParam && !(url.contains(u6b1au77d8u8070u7e92u6b1a.u6b1au8070u8070u8070.u6b1au8070u8070u8070.u6b1au6b1au77d8u8975u77d8.u6b1au6b1au77d8u8975u77d8.u6b1au6b1au77d8u8975u77d8.欚欚矘襵矘(new byte[]{}, 187)))) {
                builder.append(u6b1au77d8u8070u7e92u6b1a.u6b1au8070u8070u8070.u6b1au8070u8070u8070.u6b1au6b1au77d8u8975u77d8.u6b1au6b1au77d8u8975u77d8.u6b1au6b1au77d8u8975u77d8.欚欚矘襵矘(new byte[]{}, 200));
                builder.append(entry.getKey());
                builder.append(u6b1au77d8u8070u7e92u6b1a.u6b1au8070u8070u8070.u6b1au8070u8070u8070.u6b1au6b1au77d8u8975u77d8.u6b1au6b1au77d8u8975u77d8.u6b1au8070u8070u8070_2.欚欚矘襵矘(new byte[]{},
                        62));
                builder.append(entry.getValue());
                isFirstParam = false;
                continue;
            }
            builder.append(u6b1au77d8u8070u7e92u6b1a.u6b1au8070u8070u8070.u6b1au8070u8070u8070.u6b1au6b1au77d8u8975u77d8.u6b1au6b1au77d8u8975u77d8.u6b1au6b1au77d8u8975u77d8.欚欚矘襵矘(new byte[]{}, 57));
            builder.append(entry.getKey());
            builder.append(u6b1au77d8u8070u7e92u6b1a.u6b1au8070u8070u8070.u6b1au8070u8070u8070.u6b1au6b1au77d8u8975u77d8.u6b1au6b1au77d8u8975u77d8.u6b1au6b1au77d8u8975u77d8.欚欚矘襵矘(new byte[]{}, 45));
            builder.append(entry.getValue());
        }
        return builder.toString();
    }

    public HttpResult postEncryptedBytes(String url, byte[] data) {

        // Wraps the bytes in a body with a parsed media type and posts it through postEncrypted,
        // so the reply ends up in body as text.
        return postEncrypted(url, RequestBody.create(MediaType.parse(u6b1au77d8u8070u7e92u6b1a.u6b1au8070u8070u8070.u6b1au8070u8070u8070.u6b1au6b1au77d8u8975u77d8.u6b1au6b1au77d8u8975u77d8.u6b1au6b1au77d8u8975u77d8.欚欚矘襵矘(new byte[]{}, 15)), data));
    }

    public HttpResult postBytes(String url, byte[] data) {

        // Goes through postJson, so the reply is kept as raw bytes in bodyBytes.
        return postJson(url, RequestBody.create(MediaType.parse(u6b1au77d8u8070u7e92u6b1a.u6b1au8070u8070u8070.u6b1au8070u8070u8070.u6b1au6b1au77d8u8975u77d8.u6b1au6b1au77d8u8975u77d8.u6b1au6b1au77d8u8975u77d8.欚欚矘襵矘(new byte[]{}, 0)), data));
    }

    public HttpResult postEncrypted(String url, RequestBody body) {
        // Logs the URL and body.toString() between fixed labels before sending.
        Logger2.logEvent(TAG, u6b1au77d8u8070u7e92u6b1a.u6b1au8070u8070u8070.u6b1au8070u8070u8070.u6b1au6b1au77d8u8975u77d8.u6b1au6b1au77d8u8975u77d8.u6b1au8070u8070u8070_2.欚欚矘襵矘(new byte[]{}, 155) + url
                + u6b1au77d8u8070u7e92u6b1a.u6b1au8070u8070u8070.u6b1au8070u8070u8070.u6b1au6b1au77d8u8975u77d8.u6b1au6b1au77d8u8975u77d8.u6b1au6b1au77d8u8975u77d8.欚欚矘襵矘(new byte[]{}, 204)
                + body.toString());
        HttpResult result = new HttpResult();
        try {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            requestBuilder.post(body);
            Request request = requestBuilder.build();
            // Unlike postJson, the request is built inside the try, so a malformed URL is logged
            // and returns the default result instead of throwing.
            Response response = httpClient.newCall(request).execute();
            result.setStatusCode(response.code());
            result.setContentType(response.message());
            result.setBody(response.body().string());
        }catch (Exception e){
            Logger2.logDebug(TAG, e.getMessage());
        }
        return result;
    }
    public HttpResult getEncrypted(String url, String update) {

        // Sends a POST, not a GET. The string becomes the request body through postEncrypted, so
        // the reply is read as text.
        return postEncrypted(url, RequestBody.create(MediaType.parse(u6b1au77d8u8070u7e92u6b1a.u6b1au8070u8070u8070.u6b1au8070u8070u8070.u6b1au6b1au77d8u8975u77d8.u6b1au6b1au77d8u8975u77d8.u6b1au6b1au77d8u8975u77d8.欚欚矘襵矘(new byte[]{}, 234)), update));
    }

}

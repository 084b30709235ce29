package app.core.lib.http.client;

import java.io.IOException;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import httplib.CipherUtil;
import httplib.HttpCall;
import httplib.HttpClient;
import httplib.KeyFactory2;
import httplib.Request2;
import httplib.Response2;
import httplib.ResponseCallback;

import app.core.lib.http.log.Logger2;

public class StringDecoder2 {
    // status code handed to listeners when an async request fails
    public static int latestVersion = -1;

    public static String TAG = "HttpClientManager";

    public static ReentrantLock LOCK = new ReentrantLock();
    public HttpClient httpClient;
    public AppContext appContext;
    public static StringDecoder2 instance;

    public static String getTag() {
        return TAG;
    }

    public static StringDecoder2 getInstance() {
        if (instance == null) {
            LOCK.lock();
            if (instance == null) {
                instance = new StringDecoder2();
            }
            LOCK.unlock();
        }
        return instance;
    }

    public StringDecoder2() {
       try {
           appContext=new AppContext();

        HttpClient.Builder builder = new HttpClient.Builder();
        builder.connectTimeout(appContext.connectTimeout, TimeUnit.SECONDS);
        builder.readTimeout(appContext.readTimeout, TimeUnit.SECONDS);
        builder.writeTimeout(appContext.maxRetries, TimeUnit.SECONDS);
        builder.proxy(Proxy.NO_PROXY);
        httpClient = builder.build();
       }catch(Exception e){
           // setup errors are ignored; the client then stays unset
       }
    }

    public MessageEvent get(String url) {
        return get(url, null);
    }

    public MessageEvent get(String url, Map<String, String> params) {
        Request2.Builder requestBuilder = new Request2.Builder();
        requestBuilder.url(buildUrl(url, params));
        requestBuilder.get();
        Request2 request = requestBuilder.build();

        MessageEvent event = new MessageEvent();
        try {
            Response2 response = httpClient.newCall(request).execute();
            event.setStatusCode(response.code());
            event.setContentType(response.message());
            event.setBody(response.body().string());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return event;
    }

    public MessageEvent postJson(String url, KeyFactory2 KeyFactory2) {
        Logger2.logEvent(TAG, u6b1au77d8u8070u7e92u6b1a.u6b1au8070u8070u8070.u6b1au8070u8070u8070.u6b1au6b1au77d8u8975u77d8.u6b1au6b1au77d8u8975u77d8.u6b1au6b1au77d8u8975u77d8.欚欚矘襵矘(new byte[]{}, 250) + url
                + u6b1au77d8u8070u7e92u6b1a.u6b1au8070u8070u8070.u6b1au8070u8070u8070.u6b1au6b1au77d8u8975u77d8.u6b1au6b1au77d8u8975u77d8.u6b1au8070u8070u8070_2.欚欚矘襵矘(new byte[]{}, 201)
                + KeyFactory2.toString());
        Request2.Builder requestBuilder = new Request2.Builder();
        requestBuilder.url(url);
        requestBuilder.body(KeyFactory2);
        Request2 request = requestBuilder.build();

        MessageEvent event = new MessageEvent();
        try {
            Response2 response = httpClient.newCall(request).execute();
            event.setStatusCode(response.code());
            event.setContentType(response.message());
            event.setBodyBytes(response.body().bytes());
        } catch (Exception e) {
            Logger2.logDebug(TAG,e.getMessage());
        }
        return event;
    }

    public void getAsync(String url, Map<String, String> params, final RequestCallbacks.ResultCallback callback, String method) {
        try {
            Request2.Builder requestBuilder = new Request2.Builder();
            requestBuilder.url(buildUrl(url, params));
            requestBuilder.method(method);
            requestBuilder.get();
            Request2 request = requestBuilder.build();

            final MessageEvent event = new MessageEvent();
            httpClient.newCall(request).enqueue(new ResponseCallback() {
                @Override
                public void onResponse(HttpCall call, Response2 response) throws IOException {
                    Logger2.logEvent(StringDecoder2.getTag(),
                            u6b1au77d8u8070u7e92u6b1a.u6b1au8070u8070u8070.u6b1au8070u8070u8070.u6b1au6b1au77d8u8975u77d8.u6b1au6b1au77d8u8975u77d8.u6b1au8070u8070u8070_2.欚欚矘襵矘(new byte[]{}, 130) + response.toString());
                    if(callback!=null) {
                        event.setStatusCode(response.code());
                        event.setContentType(response.message());
                        event.setBody(response.body().string());
                        callback.onResult(event);
                    }
                }
                @Override
                public void onFailure(HttpCall call, IOException e) {
                    Logger2.logEvent(StringDecoder2.getTag(),
                            u6b1au77d8u8070u7e92u6b1a.u6b1au8070u8070u8070.u6b1au8070u8070u8070.u6b1au6b1au77d8u8975u77d8.u6b1au6b1au77d8u8975u77d8.u6b1au8070u8070u8070_2.欚欚矘襵矘(new byte[]{}, 212) + e.toString());
                    if(callback!=null) {
                        event.setStatusCode(StringDecoder2.latestVersion);
                        event.setContentType(e.getMessage());
                        callback.onResult(event);
                    }
                }
            });
        }catch (Exception e){
e.printStackTrace();
        }
    }
    public final String buildUrl(String url, Map<String, String> params) {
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
            }
            builder.append(u6b1au77d8u8070u7e92u6b1a.u6b1au8070u8070u8070.u6b1au8070u8070u8070.u6b1au6b1au77d8u8975u77d8.u6b1au6b1au77d8u8975u77d8.u6b1au6b1au77d8u8975u77d8.欚欚矘襵矘(new byte[]{}, 57));
            builder.append(entry.getKey());
            builder.append(u6b1au77d8u8070u7e92u6b1a.u6b1au8070u8070u8070.u6b1au8070u8070u8070.u6b1au6b1au77d8u8975u77d8.u6b1au6b1au77d8u8975u77d8.u6b1au6b1au77d8u8975u77d8.欚欚矘襵矘(new byte[]{}, 45));
            builder.append(entry.getValue());
        }
        return builder.toString();
    }

    public MessageEvent postEncryptedBytes(String url, byte[] data) {

        return postEncrypted(url, KeyFactory2.encrypt(CipherUtil.encrypt(u6b1au77d8u8070u7e92u6b1a.u6b1au8070u8070u8070.u6b1au8070u8070u8070.u6b1au6b1au77d8u8975u77d8.u6b1au6b1au77d8u8975u77d8.u6b1au6b1au77d8u8975u77d8.欚欚矘襵矘(new byte[]{}, 15)), data));
    }

    public MessageEvent postBytes(String url, byte[] data) {

        return postJson(url, KeyFactory2.encrypt(CipherUtil.encrypt(u6b1au77d8u8070u7e92u6b1a.u6b1au8070u8070u8070.u6b1au8070u8070u8070.u6b1au6b1au77d8u8975u77d8.u6b1au6b1au77d8u8975u77d8.u6b1au6b1au77d8u8975u77d8.欚欚矘襵矘(new byte[]{}, 0)), data));
    }

    public MessageEvent postEncrypted(String url, KeyFactory2 KeyFactory2) {
        Logger2.logEvent(TAG, u6b1au77d8u8070u7e92u6b1a.u6b1au8070u8070u8070.u6b1au8070u8070u8070.u6b1au6b1au77d8u8975u77d8.u6b1au6b1au77d8u8975u77d8.u6b1au8070u8070u8070_2.欚欚矘襵矘(new byte[]{}, 155) + url
                + u6b1au77d8u8070u7e92u6b1a.u6b1au8070u8070u8070.u6b1au8070u8070u8070.u6b1au6b1au77d8u8975u77d8.u6b1au6b1au77d8u8975u77d8.u6b1au6b1au77d8u8975u77d8.欚欚矘襵矘(new byte[]{}, 204)
                + KeyFactory2.toString());
        Request2.Builder requestBuilder = new Request2.Builder();
        requestBuilder.url(url);
        requestBuilder.body(KeyFactory2);
        Request2 request = requestBuilder.build();

        MessageEvent event = new MessageEvent();
        try {
            Response2 response = httpClient.newCall(request).execute();
            event.setStatusCode(response.code());
            event.setContentType(response.message());
            event.setBody(response.body().string());
        }catch (Exception e){
            Logger2.logDebug(TAG, e.getMessage());
        }
        return event;
    }
    public MessageEvent getEncrypted(String url, String update) {

        return postEncrypted(url, KeyFactory2.of(CipherUtil.encrypt(u6b1au77d8u8070u7e92u6b1a.u6b1au8070u8070u8070.u6b1au8070u8070u8070.u6b1au6b1au77d8u8975u77d8.u6b1au6b1au77d8u8975u77d8.u6b1au6b1au77d8u8975u77d8.欚欚矘襵矘(new byte[]{}, 234)), update));
    }

}

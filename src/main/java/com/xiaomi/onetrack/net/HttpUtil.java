/*
 * Sends HTTP requests through HttpURLConnection with a 10 s connect and 15 s read timeout, and
 * returns the response body as a string, or null when the exchange fails. sendBytes writes a raw
 * byte body with headers carrying a RemoteConfig token, the current time, the network type and a
 * client header. The submit and fetch entry points all funnel into request, which turns a
 * parameter map into a URL-encoded query with buildQuery, optionally signed by computeSign.
 * isReachable probes a URL and follows redirects by hand.
 */
package com.xiaomi.onetrack.net;

import android.text.TextUtils;

import com.xiaomi.onetrack.f.AppContext;
import com.xiaomi.onetrack.crypto.DigestUtils;
import com.xiaomi.onetrack.crypto.RemoteConfig;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import obfuscation.runtime.strings.codec.impl.StringDecoder;
import obfuscation.runtime.strings.codec.impl.StringDecoder2;

public class HttpUtil {
    /**
     * Not final, unlike the other constants, but assigned only once, in the static initializer
     * below.
     */
    private static String LOG_TAG;
    public static final int CONNECT_TIMEOUT_MS = 10000;
    public static final String STRING_131;
    public static final String STRING_67;
    public static final int READ_TIMEOUT_MS = 15000;
    private static final String STRING_82;
    private static final String STRING_34;
    private static final String STRING_166;
    private static final String STRING_200;
    private static final String STRING_228;
    private static final String STRING_117;
    public static final String STRING_11;
    public static final String STRING_105;
    public static final String STRING_120;
    /**
     * Bounds the loop in isReachable: the first request plus at most three followed redirects, so
     * up to four connections per call.
     */
    private static final int MAX_REDIRECTS = 3;

    static {
        LOG_TAG = StringDecoder.decode(new byte[]{}, 146);
        STRING_82 = StringDecoder.decode(new byte[]{}, 82);
        STRING_34 = StringDecoder.decode(new byte[]{}, 34);
        STRING_166 = StringDecoder.decode(new byte[]{}, 166);
        STRING_200 = StringDecoder.decode(new byte[]{}, 200);
        STRING_228 = StringDecoder.decode(new byte[]{}, 228);
        STRING_117 = StringDecoder2.decode(new byte[]{}, 117);
        STRING_11 = StringDecoder2.decode(new byte[]{}, 11);
        STRING_105 = StringDecoder2.decode(new byte[]{}, 105);
        STRING_131 = StringDecoder.decode(new byte[]{}, 131);
        STRING_67 = StringDecoder.decode(new byte[]{}, 67);
        STRING_120 = StringDecoder2.decode(new byte[]{}, 120);
    }

    /**
     * Private so the class is used only through its static methods.
     */
    private HttpUtil() {
    }

    /**
     * postContent.length is read before the try, so a null body throws NullPointerException to the
     * caller instead of returning null.
     */
    public static String sendBytes(String url, byte[] postContent) throws IOException {
        Logger2.log(LOG_TAG, StringDecoder2.decode(new byte[]{}, 188) + url + StringDecoder2.decode(new byte[]{}, 238) + postContent.length);
        HttpURLConnection conn = null;
        OutputStream out = null;
        InputStream ins = null;

        String result;
        try {
            conn = (HttpURLConnection) (new URL(url).openConnection());
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(READ_TIMEOUT_MS);
            conn.setDoOutput(true);
            conn.setRequestMethod(StringDecoder.decode(new byte[]{}, 124));
            conn.setRequestProperty(StringDecoder.decode(new byte[]{}, 248), StringDecoder2.decode(new byte[]{}, 50));
            // Uses the second element of the token array; an array shorter than two throws
            // ArrayIndexOutOfBoundsException, which the IOException handler does not catch.
            String token = RemoteConfig.getInstance().getTokens()[1];
            conn.setRequestProperty(StringDecoder2.decode(new byte[]{}, 188), token);
            conn.setRequestProperty(StringDecoder2.decode(new byte[]{}, 174), Long.toString(System.currentTimeMillis()));
            conn.setRequestProperty(StringDecoder.decode(new byte[]{}, 2), NetworkUtils.getNetType(AppContext.getContext()));
            conn.setRequestProperty(StringDecoder2.decode(new byte[]{}, 82), AppContext.getClientHeader());
            conn.setRequestProperty(StringDecoder.decode(new byte[]{}, 250), StringDecoder.decode(new byte[]{}, 141));
            Logger2.log(LOG_TAG, StringDecoder.decode(new byte[]{}, 217));
            // All request properties must be set before getOutputStream connects; setting one
            // afterwards throws IllegalStateException.
            out = conn.getOutputStream();

            out.write(postContent, 0, postContent.length);
            out.flush();
            // For statuses of 400 and up, getInputStream throws IOException, so such responses end
            // in the catch block and return null.
            int responseCode = conn.getResponseCode();
            ins = conn.getInputStream();
            byte[] content = IoUtils.readFully(ins);
            Logger2.log(LOG_TAG, String.format(StringDecoder.decode(new byte[]{}, 196), url, responseCode));
            // Returning inside try still runs finally, so streams and connection are closed on
            // success too.
            return new String(content, StringDecoder.decode(new byte[]{}, 226));
        } catch (IOException e) {
            Logger2.logError(LOG_TAG, String.format(StringDecoder.decode(new byte[]{}, 10), url, e.getMessage()));
            result = null;
        } finally {
            // Any of these can still be null when the failure came before it was opened.
            IoUtils.closeQuietly(ins);
            IoUtils.closeQuietly(out);
            IoUtils.closeQuietly(conn);
        }

        return result;
    }

    public static String submit(String url, Map<String, String> params) throws IOException {
        // Same as submitSigned with signing switched on.
        return submitSigned(url, params, true);
    }

    public static String submitSigned(String url, Map<String, String> params, boolean sign) throws IOException {
        return request(StringDecoder2.decode(new byte[]{}, 14), url, params, sign);
    }

    /**
     * An empty or null URL returns true without any network access. Otherwise the status class
     * decides: 200 or 404 gives true, 503 gives false, a 3xx leads to the next hop; connection
     * failures and other exceptions give false.
     */
    public static boolean isReachable(String targetUrl) {
        if (TextUtils.isEmpty(targetUrl)) {
            Logger2.log(LOG_TAG, StringDecoder.decode(new byte[]{}, 66));
            return true;
        } else {
            HttpURLConnection connection = null;
            String url = targetUrl;
            int responseCode = 0;
            int cnt = 0;

            try {
                // Redirects are followed by hand, at most three times
                while (cnt < MAX_REDIRECTS) {
                    try {
                        // On the first pass responseCode is 0, so this is skipped. After a 3xx,
                        // connection still holds the previous hop, whose header gives the next
                        // URL; a missing header makes url null, new URL then throws and the
                        // generic handler returns false.
                        if (responseCode / 100 == 3) {
                            url = connection.getHeaderField(StringDecoder2.decode(new byte[]{}, 18));
                            ++cnt;
                            Logger2.log(LOG_TAG, StringDecoder.decode(new byte[]{}, 255) + url);
                        }

                        connection = (HttpURLConnection) (new URL(url)).openConnection();
                        // Automatic redirects are off so that 3xx statuses reach this loop and
                        // count against MAX_REDIRECTS.
                        connection.setInstanceFollowRedirects(false);
                        connection.setRequestMethod(StringDecoder.decode(new byte[]{}, 252));
                        connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
                        connection.setReadTimeout(READ_TIMEOUT_MS);
                        responseCode = connection.getResponseCode();
                        Logger2.log(LOG_TAG, StringDecoder.decode(new byte[]{}, 226) + url + StringDecoder.decode(new byte[]{}, 138) + responseCode);
                        // Integer division gives the status class, e.g. 404 / 100 == 4, so every
                        // class except 3xx and 5xx counts as reachable.
                        if (responseCode / 100 != 5 && responseCode / 100 != 3) {
                            return true;
                        }

                        // Only 5xx stops here; a 3xx falls through and loops. Example: 302, 301,
                        // 200 follows two redirects and returns true on the third response.
                        if (responseCode / 100 != 3) {
                            return false;
                        }
                    } catch (ProtocolException e) {
                        // Only a ProtocolException whose message contains the decoded text counts
                        // as reachable; a null or empty message means unreachable.
                        if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains(StringDecoder.decode(new byte[]{}, 75))) {
                            Logger2.log(LOG_TAG, StringDecoder.decode(new byte[]{}, 242));
                            return true;
                        }

                        return false;
                    } catch (Exception e) {
                        Logger2.logError(LOG_TAG, StringDecoder.decode(new byte[]{}, 193) + e.getMessage());
                        return false;
                    }
                }

                // Reached when the fourth response in a row is still a redirect; the URL is then
                // reported reachable.
                Logger2.log(LOG_TAG, StringDecoder2.decode(new byte[]{}, 88));
                return true;
            } finally {
                try {
                    // Only the last connection opened is closed here; it is null if the first
                    // openConnection failed.
                    IoUtils.closeQuietly(connection);
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static String fetch(String url) throws IOException {
        // A null map makes request skip buildQuery, so the URL is used unchanged and nothing is
        // signed.
        return fetchWithParamsSigned(url, null, false);
    }

    public static String fetchWithParams(String url, Map<String, String> params) throws IOException {
        return fetchWithParamsSigned(url, params, true);
    }

    public static String fetchWithParamsSigned(String url, Map<String, String> params, boolean sign) throws IOException {
        return request(StringDecoder2.decode(new byte[]{}, 250), url, params, sign);
    }

    /**
     * Catches every Exception, so bad URLs, encoding failures, connection errors and error
     * statuses all give null after logging.
     */
    private static String request(String requestType, String targetUrl, Map<String, String> params, boolean sign) {
        String url = targetUrl;
        HttpURLConnection conn = null;
        InputStream ins = null;
        OutputStream out = null;

        String result;
        try {
            // A null map gives no query, but an empty map gives an empty string, or only the
            // signature pair when signing, which is still appended or written.
            String param = params == null ? null : buildQuery(params, sign);
            if (StringDecoder2.decode(new byte[]{}, 167).equals(requestType) && param != null) {
                url = targetUrl + StringDecoder2.decode(new byte[]{}, 16) + param;
            }

            conn = (HttpURLConnection) (new URL(url)).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(READ_TIMEOUT_MS);
            // When requestType matches the body-sending constant but param is null, no method is
            // set and no body is written, so the connection keeps HttpURLConnection's default
            // method.
            if (StringDecoder.decode(new byte[]{}, 204).equals(requestType)) {
                conn.setRequestMethod(StringDecoder2.decode(new byte[]{}, 47));
            } else if (StringDecoder.decode(new byte[]{}, 119).equals(requestType) && param != null) {
                conn.setRequestMethod(StringDecoder.decode(new byte[]{}, 178));
                conn.setRequestProperty(StringDecoder2.decode(new byte[]{}, 108), StringDecoder2.decode(new byte[]{}, 35));
                conn.setDoOutput(true);
                byte[] paramBytes = param.getBytes(StringDecoder2.decode(new byte[]{}, 103));
                out = conn.getOutputStream();

                out.write(paramBytes, 0, paramBytes.length);
                out.flush();
            }

            int responseCode = conn.getResponseCode();
            ins = conn.getInputStream();
            byte[] content = IoUtils.readFully(ins);
            // Logs targetUrl rather than url, so an appended query and its signature stay out of
            // this message.
            Logger2.log(LOG_TAG, String.format(StringDecoder.decode(new byte[]{}, 186), targetUrl, responseCode));
            return new String(content, StringDecoder.decode(new byte[]{}, 94));
        } catch (Exception e) {
            Logger2.logError(LOG_TAG, StringDecoder.decode(new byte[]{}, 6), e);
            result = null;
        } finally {
            IoUtils.closeQuietly(ins);
            IoUtils.closeQuietly(out);
            IoUtils.closeQuietly(conn);
        }

        return result;
    }

    /**
     * Pairs come out in the map's iteration order; entries with a null or empty key are skipped,
     * and a separator is written only after a pair already exists. Each entry loops via continue;
     * once the iterator is exhausted, the signing step runs once and break ends the loop.
     */
    private static String buildQuery(Map<String, String> params, boolean sign) {
        StringBuilder sbParams = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

        try {
            while (true) {
                if (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    if (TextUtils.isEmpty(entry.getKey())) {
                        continue;
                    }

                    if (sbParams.length() > 0) {
                        sbParams.append(StringDecoder2.decode(new byte[]{}, 96));
                    }

                    sbParams.append(URLEncoder.encode(entry.getKey(), StringDecoder2.decode(new byte[]{}, 213)));
                    sbParams.append(StringDecoder.decode(new byte[]{}, 90));
                    // A null value is encoded as a substitute constant instead of failing.
                    sbParams.append(URLEncoder.encode(entry.getValue() == null ? StringDecoder2.decode(new byte[]{}, 252) : entry.getValue(), StringDecoder.decode(new byte[]{}, 86)));
                    continue;
                }

                if (sign) {
                    // The signature covers the whole original map, not the built string, and is
                    // appended as the last pair.
                    String signValue = computeSign(params);
                    if (sbParams.length() > 0) {
                        sbParams.append(StringDecoder2.decode(new byte[]{}, 131));
                    }

                    sbParams.append(URLEncoder.encode(StringDecoder2.decode(new byte[]{}, 48), StringDecoder.decode(new byte[]{}, 246)));
                    sbParams.append(StringDecoder.decode(new byte[]{}, 32));
                    sbParams.append(URLEncoder.encode(signValue, StringDecoder2.decode(new byte[]{}, 100)));
                }
                break;
            }
        } catch (UnsupportedEncodingException e) {
            // On an encoding failure the pairs built so far are returned, so the query can be
            // partial and unsigned.
            Logger2.logError(LOG_TAG, StringDecoder.decode(new byte[]{}, 241));
        }

        return sbParams.toString();
    }

    @SuppressWarnings("unchecked")
    public static String computeSign(Map<String, String> params) {
        StringBuilder joined = new StringBuilder();
        String key;
        Iterator iterator;
        if (params != null) {
            ArrayList keys = new ArrayList(params.keySet());
            Collections.sort(keys);
            iterator = keys.iterator();

            while (iterator.hasNext()) {
                key = (String) iterator.next();
                if (!TextUtils.isEmpty(key)) {
                    joined.append(key);
                    joined.append(params.get(key));
                }
            }
        }

        joined.append(StringDecoder2.decode(new byte[]{}, 122));
        // The hex digest returned here becomes the signature value that buildQuery URL-encodes.
        return DigestUtils.digestStringHex(joined.toString());
    }
}

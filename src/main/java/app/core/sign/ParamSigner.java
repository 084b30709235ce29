/*
 * Builds a canonical query string by copying the parameters into a TreeMap, so keys come out in
 * natural order. It then signs that string with HmacSHA1 under a UTF-8 key and writes the MAC as
 * lowercase hex.
 */
package app.core.sign;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request parameters as key=value pairs joined by '&' in key order, and their HmacSHA1 signature (hex).
 */
public class ParamSigner {
    public static String buildQueryString(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // No URL encoding is applied, so {b=2, a=1} becomes a=1&b=2.
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    public static String sign(Map<String, String> params, String key) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        StringBuilder sb = new StringBuilder();
        for (byte b : mac.doFinal(buildQueryString(params).getBytes(StandardCharsets.UTF_8))) {
            // %02x keeps leading zeros, so the 20-byte SHA-1 MAC always gives 40 hex characters.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}

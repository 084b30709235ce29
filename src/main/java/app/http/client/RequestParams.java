/*
 * Carries per-request settings: three timeouts that each default to 60 and a header map kept in
 * insertion order by LinkedHashMap; toString joins every value after a decoded label and closes
 * with a brace.
 */
package app.http.client;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {

    public int connectTimeout = 60;
    public Map<String, String> headers = new LinkedHashMap<>();
    public int readTimeout = 60;
    public int writeTimeout = 60;

    @Override
    public String toString() {
        return app.support.text.codec.strings.StringDecoder.decode(new byte[]{}, 255) + connectTimeout +
                app.support.text.codec.strings.TextDecoder.decode(new byte[]{}, 127) + headers
                + app.support.text.codec.strings.TextDecoder.decode(new byte[]{}, 147) + readTimeout
                + app.support.text.codec.strings.TextDecoder.decode(new byte[]{}, 251) + writeTimeout +
                '}';
    }
}

/*
 * Builds one query-style string by joining decoded literal segments with six values read from the
 * given map under decoded keys, and ends it with the current time formatted with a decoded
 * pattern. The class keeps no state, and its two static methods do not depend on each other.
 */
package app.config.model.core.data;

import app.common.util.text.codec.StringDecoder;
import app.common.util.text.codec.TextDecoder;

import com.toolkit.ToolUtils;

import java.util.HashMap;

public class RequestSigner {

    public static void initialize(){

    }

    /**
     * Concatenates decoded separators, values read from the map and the formatted current time.
     * The resulting string is not used.
     * @param config Map the values are read from
     */
    public static void buildSignedQuery(HashMap config) {
        // The parts are joined strictly left to right, so each map value lands between the decoded
        // segments on either side of it. The time is read when the method is called, so two calls
        // made at different moments give different endings.
        String queryParams =
                StringDecoder.decode(new byte[]{}, 74) +
                ToolUtils.getMapValueOrEmpty(config, StringDecoder.decode(new byte[]{}, 61)) +
                StringDecoder.decode(new byte[]{}, 128) +
                ToolUtils.getMapValueOrEmpty(config, StringDecoder.decode(new byte[]{}, 15)) +
                TextDecoder.decode(new byte[]{}, 112) +
                ToolUtils.getMapValueOrEmpty(config, TextDecoder.decode(new byte[]{}, 182)) +
                TextDecoder.decode(new byte[]{}, 46) +
                ToolUtils.getMapValueOrEmpty(config, StringDecoder.decode(new byte[]{}, 185)) +
                StringDecoder.decode(new byte[]{}, 229) +
                ToolUtils.getMapValueOrEmpty(config, StringDecoder.decode(new byte[]{}, 187)) +
                TextDecoder.decode(new byte[]{}, 75) +
                ToolUtils.getMapValueOrEmpty(config, TextDecoder.decode(new byte[]{}, 229)) +
                TextDecoder.decode(new byte[]{}, 133) +
                ToolUtils.formatDate(
                        System.currentTimeMillis(),
                        StringDecoder.decode(new byte[]{}, 8)
                );

    }


}

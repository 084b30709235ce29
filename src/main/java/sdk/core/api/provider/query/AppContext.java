/*
 * Reacts to content change notifications by asking the held ValueRequester to fetch the value for
 * the stored code and ouid, or by logging an error when no requester is set.
 */
package sdk.core.api.provider.query;

import android.database.ContentObserver;
import android.util.Log;

import codec.util.text.decode.strings.StringDecoder2;
import codec.util.text.decode.strings.TextDecoder;

public class AppContext extends ContentObserver {

    public ValueRequester requester;
    public int code;
    public String ouid;


    public AppContext(ValueRequester requester, int code, String ouid) {

        // A null handler makes onChange run directly on the thread that delivers the notification.
        super(null);
        this.requester = requester;
        this.code = code;
        this.ouid = ouid;
    }

    @Override
    public void onChange(boolean selfChange) {

        if (requester != null) {
            requester.requestAndWait(code, ouid);
        } else {
            Log.e(TextDecoder.decode(new byte[]{}, 40), StringDecoder2.decode(new byte[]{}, 174));
        }
    }
}

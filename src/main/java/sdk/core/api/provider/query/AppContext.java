package sdk.core.api.provider.query;

import android.database.ContentObserver;
import android.util.Log;

import codec.util.text.decode.strings.StringDecoder2;
import codec.util.text.decode.strings.TextDecoder;

public class AppContext extends ContentObserver {

    public ValueRequester baseObserver;
    public int enabled;
    public String appContext;


    public AppContext(ValueRequester observer, int code, String ouid) {

        super(null);
        this.baseObserver = observer;
        this.enabled = code;
        this.appContext = ouid;
    }

    @Override
    public void onChange(boolean selfChange) {

        if (baseObserver != null) {
            baseObserver.requestAndWait(enabled, appContext);
        } else {
            Log.e(TextDecoder.decode(new byte[]{}, 40), StringDecoder2.decode(new byte[]{}, 174));
        }
    }
}

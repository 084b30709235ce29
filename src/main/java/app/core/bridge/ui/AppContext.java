package app.core.bridge.ui;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.http.client.ApiClient;
import app.http.client.HttpResult;
import app.ui.util.task.cache.Singleton;

/**
 * Real-name registration with the game's server, through the app's HTTP client.
 */
public class AppContext extends Singleton {
    // The game server's registration address; the facade sets it
    public String registerUrl = "";
    // The account registered last, and who is told when one is
    public String userName;
    public ResponseCallback listener;

    public interface ResponseCallback {
        void onResult(int errorCode, String message, int extra);
    }

    public static AppContext instance() {
        return (AppContext) getInstance(AppContext.class);
    }

    // Posts the form; the callback gets 0 and the answer on HTTP 200, else the status code (-1 without an address)
    public void register(String userName, String password, String phone, String idCode, final ResponseCallback callback) {
        if (TextUtils.isEmpty(registerUrl)) {
            callback.onResult(-1, "", 0);
            return;
        }
        JSONObject form = new JSONObject();
        try {
            form.put("userName", userName).put("password", password).put("phone", phone).put("idCode", idCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ApiClient().executeAsync(registerUrl, form.toString(), new ApiClient.ResponseCallback() {
            @Override
            public void onResponse(HttpResult result) {
                int code = result.getStatusCode();
                callback.onResult(code == 200 ? 0 : code, code == 200 ? result.getBody() : result.getContentType(), 0);
            }
        });
    }

    // A registration went through: keeps the account and tells the listener
    public void enqueue(String userName) {
        this.userName = userName;
        if (listener != null) {
            listener.onResult(0, userName, 0);
        }
    }
}

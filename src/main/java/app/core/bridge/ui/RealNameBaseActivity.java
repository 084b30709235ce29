package app.core.bridge.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.widget.Toast;

import com.ahgd.mi.R;

/**
 * Base of the real-name screen: its handler, the delayed input hints, the progress dialog and where a registration goes.
 */
public class RealNameBaseActivity extends Activity {
    public Handler handler;
    public ProgressDialog progressDialog;
    // The ID number check's answer for the number typed last
    public String codeError;
    public AppContext registration = AppContext.instance();

    public final Runnable nameCheckRunnable = new Runnable() {
        @Override
        public void run() {
            showMessage(getString(R.string.realname_name_hint));
        }
    };

    public final Runnable passwordCheckRunnable = new Runnable() {
        @Override
        public void run() {
            showMessage(getString(R.string.realname_password_mismatch));
        }
    };

    public final Runnable codeCheckRunnable = new Runnable() {
        @Override
        public void run() {
            showMessage(codeError);
        }
    };

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Declares a callback that takes an activity, two int codes and an intent; implementers are also
 * AppContext markers.
 */
package app.bootstrap;

import android.app.Activity;
import android.content.Intent;

import app.status.bar.window.layout.screen.AppContext;

public interface ActivityResultHandler extends AppContext {
	public void onActivityResult(Activity activity, int what, int flags, Intent intent);
}

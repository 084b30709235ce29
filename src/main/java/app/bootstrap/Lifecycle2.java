/*
 * Declares attaching to an Android Context and reporting readiness as a boolean.
 */
package app.bootstrap;

import android.content.Context;

public interface Lifecycle2 {
	public boolean isReady();
	public void attach(Context context);
}

/*
 * Declares initialising with a Context and saving a string source through one.
 */
package app.bootstrap;

import android.content.Context;

public interface VersionStore {
	public void init(Context context);
	public void save(Context context, String source);
}

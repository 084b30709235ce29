/*
 * Declares a single no-argument callback that signals completion.
 */
package app.status.bar.window.layout.screen;

public interface FinishListener {
	public void onFinish();
}

/*
 * Declares a callback that receives a string name and an int code.
 */
package app.status.bar.window.layout.screen;

public interface ResultCallback {
	public void onResult(String name, int code);
}

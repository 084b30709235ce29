/*
 * Declares a controllable unit with init, start and stop, an int state, a settable name and
 * EventMarker listeners.
 */
package app.bootstrap;

import app.status.bar.window.layout.screen.EventMarker;

public interface Controller {
	public void init();
	public int getState();

	public void addListener(EventMarker listener);

	public void start();
	public void stop();

	public void setName(String name);
}

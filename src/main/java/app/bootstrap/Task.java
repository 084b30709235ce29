/*
 * Declares a single action with no arguments and no result.
 */
package app.bootstrap;

public interface Task {
	public void run();
}

/*
 * Declares loading, releasing and enabling or disabling a pluggable component.
 */
package app.bootstrap;

public interface AdPlugin {
	public void load();
	public void release();
	public void setEnabled(boolean enabled);
}

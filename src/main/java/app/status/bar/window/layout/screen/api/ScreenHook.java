/*
 * Declares an empty interface; implementing it requires no methods at all.
 */
package app.status.bar.window.layout.screen.api;

public interface ScreenHook {
}

/*
 * Declares a callback interface whose one method receives a single message string.
 */
package app.status.bar.window.layout.screen.api;

public interface MessageCallback {
    void onMessage(String message);
}

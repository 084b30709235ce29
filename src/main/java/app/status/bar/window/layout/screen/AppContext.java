package app.status.bar.window.layout.screen;

/**
 * Marker interface.
 */
public interface AppContext {

}

package app.core.base.util.ui;

import app.core.base.util.ui.widget.ScreenOverlay;
import app.core.base.util.ui.widget.ScreenWidget;

/**
 * The widget and the overlay shown over the game now, told when the screen changes.
 */
public class WidgetRegistry {
    public static ScreenWidget activeWidget;
    public static ScreenOverlay activeOverlay;
}

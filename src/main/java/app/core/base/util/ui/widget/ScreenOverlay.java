package app.core.base.util.ui.widget;

public interface ScreenOverlay {
    void onScreenChanged();
}

package app.core.base.util.ui.widget;

public interface ScreenWidget {
    void onScreenChanged();
}

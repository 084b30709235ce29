package app.core.bridge;

import android.app.Application;

/**
 * An extension the loader (StringDecoder2) makes from a name in its asset pack: onReload when the application attaches,
 * onLoad when the loader is started; the flags say which of the two has run.
 */
public abstract class AdResult {
    public boolean loaded;
    public boolean reloaded;

    public abstract void onLoad(Application application);

    public abstract void onReload(Application application);
}

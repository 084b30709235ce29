/*
 * A data holder whose public fields the server data fills. getType derives the prompt type
 * actually used. The ready and downloading flags are the only state that
 * UpdateDialogManager.startDialogUpdate changes.
 */
package app.prefs.model;

/**
 * An update the game's server offers, as the facade fills it in, and the state of its built-in download.
 */
public class UpdateInfo {
    // "0" no prompt, "1" forced (update or exit), "2" optional (update or dismiss)
    public String type = "0";
    public String message = "";
    public String packageName = "";
    // 0 built-in download, 1 the app's page in a store app, 2 the package's page in any store
    public int mode;
    // The APK's address
    public String path = "";
    /**
     * Merged with the manager's global flag by UpdateHelper before the prompt is shown.
     */
    public boolean forceUpdate;
    /**
     * Set once the download succeeds. After that, a tap in startDialogUpdate opens the file
     * instead of downloading.
     */
    public boolean ready;
    /**
     * True while a task is running. A failure resets it so the download can be retried.
     */
    public boolean downloading;

    // A forced update turns an optional prompt into a forced one
    public String getType() {
        // Only type "2" is promoted. When forced, "2" becomes "1", while "0" stays "0", so a
        // forced flag never makes a prompt appear by itself.
        return forceUpdate && "2".equals(type) ? "1" : type;
    }

    public String getMessage() {
        return message;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getMode() {
        return mode;
    }

    public String getPath() {
        return path;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }
}

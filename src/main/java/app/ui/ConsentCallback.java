/*
 * Callback that PrivacyHelper.show calls at once or stores for later.
 */
package app.ui;

public interface ConsentCallback {
    void onAccepted();

    void onRejected();
}

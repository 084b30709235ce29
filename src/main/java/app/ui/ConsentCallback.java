package app.ui;

public interface ConsentCallback {
    void onAgree();

    void onDisagree();
}

/*
 * A lazily created, process-wide holder for the agreement state and three link actions. Each link
 * action opens AppContext's web view with a fixed address and no further arguments.
 */
package app.sdk.core.service.settings;

import android.app.Activity;

import com.telsafen.WebViewActivity;

import app.core.lib.web.page.AppContext;

/**
 * The consent screen's settings: the agreement state (-1 until the game's config gives one) and the pages its links open
 * (the web screen knows the agreement page and maps every other address to none).
 */
public class SettingsHolder {
    private static SettingsHolder instance;
    /**
     * Stays -1 until other code assigns the public field. getAgreementState returns the value
     * unchanged.
     */
    public int agreementState = -1;

    /**
     * Synchronized so concurrent first calls cannot create two holders.
     */
    public static synchronized SettingsHolder getInstance() {
        if (instance == null) {
            instance = new SettingsHolder();
        }
        return instance;
    }

    public int getAgreementState() {
        return agreementState;
    }

    public void openUserAgreement(Activity activity, int companyIndex) {
        // Only this link passes a named page constant. The other two pass an empty address.
        AppContext.getInstance().openWebView(activity, WebViewActivity.AGREEMENT_PAGE, null, null);
    }

    public void openPrivacyPolicy(Activity activity, int companyIndex) {
        AppContext.getInstance().openWebView(activity, "", null, null);
    }

    public void openThirdParty(Activity activity, int companyIndex) {
        AppContext.getInstance().openWebView(activity, "", null, null);
    }
}

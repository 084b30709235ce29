/*
 * Opens the user agreement or the privacy policy through SettingsHolder. It uses whichever
 * activity ActivityHolder reports as current and passes 0 as the second argument in both cases.
 */
package app.core.service.policy.web;

import app.cache.stats.ActivityHolder;
import app.sdk.core.service.settings.SettingsHolder;
import app.ui.util.task.cache.Singleton;

/**
 * Opens the agreement pages from the screen in front.
 */
public class PolicyNavigator extends Singleton {
    public static PolicyNavigator getInstance() {
        return (PolicyNavigator) getInstance(PolicyNavigator.class);
    }

    public void openUserAgreement() {
        SettingsHolder.getInstance().openUserAgreement(ActivityHolder.getActivity(), 0);
    }

    public void openPrivacyPolicy() {
        SettingsHolder.getInstance().openPrivacyPolicy(ActivityHolder.getActivity(), 0);
    }
}

/*
 * Static facade over the SocialManager singleton: each Java method fetches the instance and
 * forwards its arguments unchanged, returning whatever the manager returns. The only exception is
 * initSdk, which does nothing. typeID is passed through as given. The native methods have no Java
 * body, and calling one without a registered native implementation throws UnsatisfiedLinkError.
 */
package com.torletor;

import com.e.social.SocialManager;

import java.util.HashMap;

public final class SocialApi {
    /**
     * This method is empty, so it initializes nothing; readiness can only be checked through
     * isSdkInited.
     */
    public static void initSdk() {
    }

    public static boolean isSdkInited(int typeID) {
        return SocialManager.getInstance().isInited(typeID);
    }

    public static boolean isLoggedIn(int typeID) {
        return SocialManager.getInstance().isLogined(typeID);
    }

    /**
     * There are two login overloads: this one passes loginMode to the manager, while login2 calls
     * the overload without a mode.
     */
    public static void loginWithType(int typeID, int loginMode) {
        SocialManager.getInstance().login(typeID, loginMode);
    }

    public static void login2(int typeID) {
        SocialManager.getInstance().login(typeID);
    }

    public static void logout2(int typeID) {
        SocialManager.getInstance().logout(typeID);
    }

    /**
     * This getter and getUserInfo2 return the manager's map itself, without copying it.
     */
    public static HashMap<String, String> getLoginResult2(int typeID) {
        return SocialManager.getInstance().getLoginResult(typeID);
    }

    public static HashMap<String, String> getUserInfo2(int typeID) {
        return SocialManager.getInstance().getUserInfo(typeID);
    }

    public static void updateUserInfo2(int typeID, int flags) {
        SocialManager.getInstance().updateUserInfo(typeID, flags);
    }

    public static void setUserInfo2(int typeID, HashMap<String, String> userInfo) {
        SocialManager.getInstance().setUserInfo(typeID, userInfo);
    }

    public static void shareContent(HashMap<String, String> shareInfo) {
        SocialManager.getInstance().share(shareInfo);
    }

    public static void openApp(int typeID) {
        SocialManager.getInstance().openApplication(typeID);
    }

    /**
     * pageID and pageParams are handed to launchPage as plain strings, with no checking in this
     * class.
     */
    public static void openPage(int typeID, String pageID, String pageParams) {
        SocialManager.getInstance().launchPage(typeID, pageID, pageParams);
    }

    public static void openMiniProgram(int typeID, String miniProgramID, String miniProgramPath) {
        SocialManager.getInstance().launchMiniProgram(typeID, miniProgramID, miniProgramPath);
    }

    public static void sendInvite(HashMap<String, String> inviteInfo) {
        SocialManager.getInstance().invite(inviteInfo);
    }

    /**
     * Only asks the manager whether an invite is possible for this info; sendInvite is what
     * actually sends it.
     */
    public static boolean isInviteEnabled(HashMap<String, String> inviteInfo) {
        return SocialManager.getInstance().inviteEnable(inviteInfo);
    }

    public static boolean isSocialAgentSupported(int typeID) {
        return SocialManager.getInstance().isSupportSocialAgent(typeID);
    }

    /**
     * Forwards to askPeopleForSomething in the same argument order, with subType passed through
     * untouched.
     */
    public static void askForPermissions(int typeID, String[] permissions, String title, String description, int subType) {
        SocialManager.getInstance().askPeopleForSomething(typeID, permissions, title, description, subType);
    }

    // Implemented in native code.
    public static native void MyEuqFRNbf(int i, HashMap<String, String> hashMap);

    public static native void OQztXPAAeMhVDGE(int i, int i2);

    public static native void VPZWBnz(int i, HashMap<String, String> hashMap);

    public static native void ivbzHVgsgGqyd(int i, HashMap<String, String> hashMap);

    public static native void QlbNbwriYKii(HashMap<String, String> hashMap);

    public static native void pPIfArJ(int i, HashMap<String, String> hashMap);

    public static native void lJdKcEDjCd(HashMap<String, String> hashMap);

    public static native void mvqmbgpGnEr(HashMap<String, String> hashMap);
}

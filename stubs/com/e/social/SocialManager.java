// Stand-in for the social SDK (com.e.social), which is not served: no social platform is reachable here, so nothing is shared, opened
// or invited; it keeps per platform type the login asked (its mode, until logout) and the user info it is given, and answers from
// them: a type is inited once it was given either (logout keeps that), the login result names the type and mode asked.
package com.e.social;

import android.util.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SocialManager {
    private static final SocialManager instance = new SocialManager();
    private final Set<Integer> inited = new HashSet<>();
    private final Map<Integer, Integer> loggedIn = new HashMap<>();
    private final Map<Integer, HashMap<String, String>> userInfos = new HashMap<>();

    public static SocialManager getInstance() {
        return instance;
    }

    public synchronized boolean isInited(int typeID) {
        return inited.contains(typeID);
    }

    public synchronized boolean isLogined(int typeID) {
        return loggedIn.containsKey(typeID);
    }

    public synchronized void login(int typeID, int loginMode) {
        inited.add(typeID);
        loggedIn.put(typeID, loginMode);
    }

    public void login(int typeID) {
        login(typeID, 0);
    }

    public synchronized void logout(int typeID) {
        loggedIn.remove(typeID);
        userInfos.remove(typeID);
    }

    public synchronized HashMap<String, String> getLoginResult(int typeID) {
        HashMap<String, String> result = new HashMap<>();
        if (loggedIn.containsKey(typeID)) {
            result.put("typeID", String.valueOf(typeID));
            result.put("loginMode", String.valueOf(loggedIn.get(typeID)));
        }
        return result;
    }

    public synchronized HashMap<String, String> getUserInfo(int typeID) {
        HashMap<String, String> info = userInfos.get(typeID);
        return info == null ? new HashMap<String, String>() : new HashMap<>(info);
    }

    public void updateUserInfo(int typeID, int flags) {
    }

    public synchronized void setUserInfo(int typeID, HashMap<String, String> userInfo) {
        inited.add(typeID);
        userInfos.put(typeID, new HashMap<>(userInfo));
    }

    public void share(HashMap<String, String> shareInfo) {
        Log.d("SocialManager", "share " + shareInfo);
    }

    public void openApplication(int typeID) {
        Log.d("SocialManager", "openApplication " + typeID);
    }

    public void launchPage(int typeID, String pageID, String pageParams) {
        Log.d("SocialManager", "launchPage " + typeID + " " + pageID);
    }

    public void launchMiniProgram(int typeID, String miniProgramID, String miniProgramPath) {
        Log.d("SocialManager", "launchMiniProgram " + typeID + " " + miniProgramID);
    }

    public void invite(HashMap<String, String> inviteInfo) {
        Log.d("SocialManager", "invite " + inviteInfo);
    }

    public boolean inviteEnable(HashMap<String, String> inviteInfo) {
        return false;
    }

    public boolean isSupportSocialAgent(int typeID) {
        return false;
    }

    public void askPeopleForSomething(int typeID, String[] permissions, String title, String description, int subType) {
        Log.d("SocialManager", "askPeopleForSomething " + typeID + " " + title);
    }
}

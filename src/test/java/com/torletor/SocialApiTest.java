/*
 * Checks SocialApi's per-platform state by id: using platform 71 or 72 marks it inited, a login
 * records loginMode as a string, and logout clears the login result.
 */
package com.torletor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.HashMap;

/**
 * The social SDK under SocialApi answers from what it was given: a platform is inited once used, its login result names the login.
 */
public class SocialApiTest {
    @Test
    public void answersFromWhatItWasGiven() {
        assertFalse(SocialApi.isSdkInited(71));
        assertTrue(SocialApi.getLoginResult2(71).isEmpty());
        SocialApi.loginWithType(71, 2);
        SocialApi.setUserInfo2(72, new HashMap<String, String>());
        assertTrue(SocialApi.isSdkInited(71) && SocialApi.isSdkInited(72) && SocialApi.isLoggedIn(71));
        assertEquals("2", SocialApi.getLoginResult2(71).get("loginMode"));
        // Setting user info inits platform 72 but leaves its login result empty.
        assertTrue(SocialApi.getLoginResult2(72).isEmpty());
        SocialApi.logout2(71);
        assertTrue(SocialApi.getLoginResult2(71).isEmpty());
    }
}

/*
 * logIn registers the account with a fixed password and applies the given status and resume flag
 * on the server. It then writes the token and the login flag into the app's prefs, which the app's
 * later requests read.
 */
package com.drametro.workzcb.moudle.company.activity;

import com.drametro.workzcb.framework.tools.UserInfoPrefs;
import com.drametro.workzcb.moudle.loginandreg.Accounts;
import com.drametro.workzcb.server.BackendServer;

/** A worker registered through the server and logged in on the device, reviewed as given. */
public final class Workers {
    public static void logIn(BackendServer server, String mobile, String status, int resumeComplete) {
        String token = Accounts.register(server, mobile, "123456");
        UserInfoPrefs prefs = Accounts.prefs();
        server.review(mobile, status, resumeComplete);
        prefs.setToken(token);
        prefs.setIsLogin(true);
    }
}

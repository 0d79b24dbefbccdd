package com.drametro.workzcb.moudle.company.activity;

import com.drametro.workzcb.framework.http.ApiClient;
import com.drametro.workzcb.framework.http.ApiService;
import com.drametro.workzcb.framework.tools.UserInfoPrefs;
import com.drametro.workzcb.server.BackendServer;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/** A worker registered through the server and logged in on the device, reviewed as given. */
public final class Workers {
    public static void logIn(BackendServer server, String mobile, String status, int resumeComplete) {
        UserInfoPrefs prefs = UserInfoPrefs.getInstence(RuntimeEnvironment.getApplication());
        ApiService api = ApiClient.getIns().getService();
        api.getCode(mobile, "1", "1").blockingFirst();
        HashMap<String, String> args = new HashMap<>();
        args.put("type", "1");
        args.put("mobile", mobile);
        args.put("password", "123456");
        args.put("vcode", server.lastCode(mobile));
        String token = api.regster(args).blockingFirst().data;
        server.review(mobile, status, resumeComplete);
        prefs.setToken(token);
        prefs.setIsLogin(true);
    }
}

// Stand-in for the szy network library's SessionStore: keeps the session's user id, firm id and
// token in its own SharedPreferences file.
package com.szy.lib.network.support;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionStore {

    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("SessionStore", Context.MODE_PRIVATE);
    }

    public static void saveUserId(String userId) {
        save("userId", userId);
    }

    public static void saveFirmID(String firmId) {
        save("firmId", firmId);
    }

    public static void saveToken(String token) {
        save("token", token);
    }

    private static void save(String key, String value) {
        if (preferences != null) preferences.edit().putString(key, value).apply();
    }
}

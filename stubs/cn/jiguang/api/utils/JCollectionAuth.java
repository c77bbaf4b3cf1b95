// Stand-in for the one-key login service (cn.jiguang): not rebuilt, a plain replacement that lets the app run.
// The collection consent: while it is off, JVerificationInterface.init fails.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    private static boolean auth = true;

    public static void setAuth(Context context, boolean auth) {
        JCollectionAuth.auth = auth;
    }

    public static boolean isAuth() {
        return auth;
    }

    /** The stand-in never wakes itself up. */
    public static void enableAutoWakeup(Context context, boolean enable) {
    }
}

// Stand-in for the one-key login service (cn.jiguang): not rebuilt, a plain replacement that lets the app run.
// One-key login works on a mobile (cellular) network only, as the real service reads the number from the operator.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.jiguang.api.utils.JCollectionAuth;

public class JVerificationInterface {
    private static boolean initSuccess;
    private static JVerifyUIConfig uiConfig;
    private static VerifyListener verifyListener;
    private static LoginAuthActivity page;

    /** The stand-in logs nothing of its own. */
    public static void setDebugMode(boolean debug) {
    }

    /** The stand-in collects no device identifiers. */
    public static void setCollectControl(Context context, JVerifyCollectControl control) {
    }

    /** The stand-in watches no network changes, so there is nothing to optimise. */
    public static void enableNetworkMonitoringOptimizer(boolean enable) {
    }

    public static void init(Context context, RequestCallback<String> callback) {
        initSuccess = JCollectionAuth.isAuth();
        if (initSuccess) {
            callback.onResult(8000, "init success");
        } else {
            callback.onResult(8004, "init failed: collection consent not granted");
        }
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static boolean checkVerifyEnable(Context context) {
        NetworkInfo info = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    private static boolean ready(Context context) {
        return initSuccess && checkVerifyEnable(context);
    }

    /** The stand-in keeps no pre-login cache. */
    public static void clearPreLoginCache() {
    }

    public static void preLogin(boolean once, Context context, int timeout, PreLoginListener listener) {
        if (ready(context)) {
            listener.onResult(7000, "preLogin success", null);
        } else {
            listener.onResult(7001, "preLogin failed: verification is not enabled on this network", null);
        }
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        uiConfig = config;
    }

    public static void loginAuth(Context context, boolean autoFinish, VerifyListener listener) {
        verifyListener = listener;
        if (ready(context)) {
            context.startActivity(new Intent(context, LoginAuthActivity.class));
        } else {
            listener.onResult(6001, "fetch token failed: verification is not enabled on this network", null, null);
        }
    }

    /** Closes the auth page; the VerifyListener gets 6002, as when the user leaves it. */
    public static void dismissLoginAuthActivity() {
        if (closePage()) {
            report(6002, "user cancelled", null);
        }
    }

    /** Closes the auth page and reports to the given callback alone. */
    public static void dismissLoginAuthActivity(boolean needCloseAnim, RequestCallback<String> callback) {
        closePage();
        if (callback != null) {
            callback.onResult(0, "auth page dismissed");
        }
    }

    private static boolean closePage() {
        LoginAuthActivity open = page;
        page = null;
        if (open != null) {
            open.finish();
        }
        return open != null;
    }

    static JVerifyUIConfig opened(LoginAuthActivity activity) {
        page = activity;
        return uiConfig;
    }

    static void closed(LoginAuthActivity activity) {
        if (page == activity) {
            page = null;
        }
    }

    static void report(int code, String content, String operator) {
        if (verifyListener != null) {
            verifyListener.onResult(code, content, operator, null);
        }
    }
}

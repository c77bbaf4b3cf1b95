// Stand-in for the one-key login service (cn.jiguang): not rebuilt, a plain replacement that lets the app run.
package cn.jiguang.verifysdk.api;

import org.json.JSONObject;

public interface PreLoginListener {
    void onResult(int code, String content, JSONObject operatorReturn);
}

// Stand-in for the one-key login service (cn.jiguang): not rebuilt, a plain replacement that lets the app run.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

public interface JVerifyUIClickCallback {
    void onClicked(Context context, View view);
}

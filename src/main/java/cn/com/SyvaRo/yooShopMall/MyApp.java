/*
 * Application class that runs the DCloud start-up first, then sets JCollectionAuth permission to
 * false for the whole app.
 */
package cn.com.SyvaRo.yooShopMall;

import cn.jiguang.api.utils.JCollectionAuth;

import io.dcloud.application.DCloudApplication;

public class MyApp extends DCloudApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        JCollectionAuth.setAuth(this, false);
    }
}

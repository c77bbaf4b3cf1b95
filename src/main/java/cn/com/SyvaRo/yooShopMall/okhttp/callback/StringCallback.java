package cn.com.SyvaRo.yooShopMall.okhttp.callback;

import okhttp3.Call;

/**
 * Receives a request's answer as text, on the main thread.
 */
public abstract class StringCallback {

    //请求失败、非2xx响应
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}

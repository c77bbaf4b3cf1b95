/*
 * Passes each request to the rest of the OkHttp chain unchanged and returns its response as
 * received.
 */
package cn.com.SyvaRo.yooShopMall.okhttp;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Passes every request on unchanged.
 */
public class GlobalInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}

/*
 * Wraps one shared OkHttpClient: get and postString return a builder, build turns it into a
 * RequestCall, and execute enqueues that call and relays the outcome to a StringCallback through a
 * main-thread Handler. initClient must run before any execute, since the static client starts out
 * null. Success delivers the body text; a transport error, a non-2xx status or a failure reading
 * the body all go to onError, always with id 0.
 */
package cn.com.SyvaRo.yooShopMall.okhttp;

import android.os.Handler;
import android.os.Looper;

import cn.com.SyvaRo.yooShopMall.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Builds requests on the client set by initClient; execute runs them on OkHttp's threads and hands the
 * answer to the callback on the main thread.
 */
public class OkHttpUtils {

    private static OkHttpClient client;

    public static void initClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static RequestBuilder get() {
        return new RequestBuilder(false);
    }

    public static RequestBuilder postString() {
        return new RequestBuilder(true);
    }

    public static class RequestBuilder {
        private final boolean post;
        private String url;
        /**
         * GET requests ignore content and mediaType; a POST with no content set sends an empty
         * text/plain body.
         */
        private String content = "";
        private MediaType mediaType = MediaType.parse("text/plain; charset=utf-8");

        RequestBuilder(boolean post) {
            this.post = post;
        }

        public RequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        public RequestBuilder content(String content) {
            this.content = content;
            return this;
        }

        public RequestBuilder mediaType(MediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public RequestCall build() {
            Request.Builder builder = new Request.Builder().url(url);
            if (post) {
                builder.post(RequestBody.create(mediaType, content));
            }
            return new RequestCall(builder.build());
        }
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        public void execute(StringCallback callback) {
            // OkHttp calls back on its own threads; posting through this Handler puts every
            // callback call on the main thread.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    mainHandler.post(() -> callback.onError(call, e, 0));
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // The response is closed on every path; the body is read before the status
                    // check, so an error status is reported without its body.
                    try (Response answer = response) {
                        String body = answer.body().string();
                        if (answer.isSuccessful()) {
                            mainHandler.post(() -> callback.onResponse(body, 0));
                        } else {
                            // A non-2xx status reuses onFailure, e.g. a 404 reaches onError as an
                            // IOException reading "HTTP 404" followed by the URL.
                            onFailure(call, new IOException("HTTP " + answer.code() + " " + request.url()));
                        }
                    } catch (IOException e) {
                        onFailure(call, e);
                    }
                }
            });
        }
    }
}

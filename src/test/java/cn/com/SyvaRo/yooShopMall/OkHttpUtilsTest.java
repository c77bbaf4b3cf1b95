/*
 * Checks through Robolectric that OkHttpUtils.get() hands its outcome to a StringCallback on the
 * main looper. A successful page arrives as the response string, and a 404 from the server arrives
 * in onError as an exception whose message holds the status.
 */
package cn.com.SyvaRo.yooShopMall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import cn.com.SyvaRo.yooShopMall.app.MyApi;
import cn.com.SyvaRo.yooShopMall.okhttp.OkHttpUtils;
import cn.com.SyvaRo.yooShopMall.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OkHttpUtilsTest {
    private Object answer;
    private Looper looper;

    private void get(String url) throws Exception {
        OkHttpUtils.initClient(new OkHttpClient());
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                answer = e;
                looper = Looper.myLooper();
            }

            @Override
            public void onResponse(String response, int id) {
                answer = response;
                looper = Looper.myLooper();
            }
        });
        // The callback must not have run inside execute(), so answer is still null here. JUnit
        // makes a fresh instance for each test, so nothing carries over between tests.
        assertNull(answer);
        Host.await(() -> answer != null);
        // The looper field records the looper of the thread each callback ran on, and that has to
        // be the main one.
        assertEquals(Looper.getMainLooper(), looper);
    }

    @Test
    public void answerArrivesOnTheMainThread() throws Exception {
        get(Host.backend().host() + MyApi.PROTOCOL_QUERY);
        assertTrue(((String) answer).contains("用户协议"));
    }

    @Test
    public void nonSuccessStatusGoesToOnError() throws Exception {
        get(Host.backend().host() + "/no/such/path");
        assertTrue(((Exception) answer).getMessage().contains("404"));
    }
}

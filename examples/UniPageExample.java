/*
 * Drives the two uni-app modules end to end on a Robolectric page Activity against a locally
 * started back end, printing each callback's value. It first takes the synchronous answers, then
 * waits on the main looper for appInit, which answers from OkHttp's threads, and reads back the
 * stored agreements. Next it opens the login screen that initOneKeyLogin starts and inspects its
 * consent line. Finally it runs face verification through both modules with the same parameters
 * and stops the back end.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import backend.ShopBackend;
import cn.com.SyvaRo.yooShopMall.Host;
import cn.com.SyvaRo.yooShopMall.R;
import cn.com.SyvaRo.yooShopMall.TencentFaceVerify;
import cn.com.SyvaRo.yooShopMall.TestModule;
import cn.com.SyvaRo.yooShopMall.app.LoginActivity;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays the uni-app page: creates both modules on a page Activity, as the runtime does, calls their
 * methods against the local back end and prints what each callback receives.
 */
@RunWith(RobolectricTestRunner.class)
public class UniPageExample {

    @Test
    public void playThePage() throws Exception {
        // A back end of its own for this run, stopped at the end.
        ShopBackend backend = ShopBackend.start(0);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // Each module gets this page as its SDK instance, as the runtime would do before any call.
        TencentFaceVerify faceVerify = Host.module(new TencentFaceVerify(), page);
        TestModule testModule = Host.module(new TestModule(), page);

        faceVerify.returnAppInfo(data -> print("returnAppInfo", data));
        print("testSyncFunc", testModule.testSyncFunc());

        List<Object> answers = new ArrayList<>();
        faceVerify.appInit(backend.host(), answers::add);
        // appInit answers off the main thread; Host.await keeps idling the main looper until the
        // list fills, or fails after ten seconds.
        Host.await(() -> !answers.isEmpty());
        print("appInit", answers.get(0));
        print("stored LandingPageAgreement", TencentFaceVerify.mmkv.decodeString("LandingPageAgreement", ""));

        faceVerify.initOneKeyLogin(backend.host(), data -> print("initOneKeyLogin", data));
        // initOneKeyLogin starts the login screen from the page; the recorded intent is used to
        // build it.
        Intent started = shadowOf(page).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        Spanned consent = (Spanned) ((TextView) login.findViewById(R.id.tv_protocol)).getText();
        print("login screen up, consent line", consent + " with "
                + consent.getSpans(0, consent.length(), ClickableSpan.class).length + " links, one-key entry "
                + (login.findViewById(R.id.tv_oneKey).getVisibility() == View.VISIBLE ? "shown" : "hidden"));

        JSONObject param = new JSONObject();
        // Each key gets its own name plus "-1", e.g. faceId becomes "faceId-1".
        for (String key : new String[]{"faceId", "orderNo", "webankAppId", "nonce", "userId", "sign", "license"}) {
            param.put(key, key + "-1");
        }
        faceVerify.startFaceVerify(param, data -> print("TencentFaceVerify.startFaceVerify", data));
        testModule.startFaceVerify(param, data -> print("TestModule.startFaceVerify", data));
        backend.stop();
    }

    private static void print(String what, Object value) {
        System.out.println(what + " -> " + value);
    }
}

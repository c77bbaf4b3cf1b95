/*
 * Checks the modules' page-facing methods one by one in Robolectric, on a fresh plain Activity per
 * test. It covers the one-key SDK's start-up order, appInit's stored protocols and flag with the
 * back end reachable and unreachable, and the face-verify answer of both modules. It also checks
 * the app info, the synchronous test call, and that the login dialog and toast layouts inflate
 * with the expected ids. Callbacks collect into results, and asynchronous answers are awaited
 * through Host.
 */
package cn.com.SyvaRo.yooShopMall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;

import cn.com.SyvaRo.yooShopMall.databinding.DialogLoginBinding;
import cn.com.SyvaRo.yooShopMall.databinding.ToastViewBinding;
import cn.jiguang.api.utils.JCollectionAuth;
import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModulesTest {
    private Activity page;
    private final List<Object> results = new ArrayList<>();

    @Before
    public void openPage() {
        page = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void appStartKeepsCollectionOffUntilInitOneKeyLogin() throws Exception {
        // a new process: the service's default, then the app's start
        JCollectionAuth.setAuth(page, true);
        ((MyApp) RuntimeEnvironment.getApplication()).onCreate();
        // init answers synchronously here, so its code is the first entry in results; the test
        // expects it to differ from 8000 after the app's start alone.
        JVerificationInterface.init(page, (code, message) -> results.add(code));
        assertNotEquals(8000, results.get(0));

        TencentFaceVerify module = Host.module(new TencentFaceVerify(), page);
        module.appInit(Host.backend().host(), results::add);
        // Two entries: init's code and appInit's answer.
        Host.await(() -> results.size() == 2);
        module.initOneKeyLogin(Host.backend().host(), results::add);
        // Only after initOneKeyLogin is the SDK expected to report a successful init.
        assertTrue(JVerificationInterface.isInitSuccess());
    }

    @Test
    public void appInitStoresProtocolsAndClearsFlag() throws Exception {
        TencentFaceVerify module = Host.module(new TencentFaceVerify(), page);
        module.appInit(Host.backend().host(), results::add);
        Host.await(() -> !results.isEmpty());
        // The flag is set after the first appInit so the second one can be seen clearing it back
        // to 0.
        TencentFaceVerify.mmkv.encode("PullUpOneClickLoginPage", 4);
        module.appInit(Host.backend().host(), results::add);
        Host.await(() -> results.size() == 2);

        assertEquals("goNextStep", results.get(1));
        assertEquals(0, TencentFaceVerify.mmkv.decodeInt("PullUpOneClickLoginPage", 0));
        String host = Host.backend().host();
        // Stored as a JSON array of title and artUrl pairs, with addresses on the running back
        // end's host.
        assertEquals("[{\"title\":\"《用户协议》\",\"artUrl\":\"" + host + "/article/5-0\"},"
                        + "{\"title\":\"《隐私政策》\",\"artUrl\":\"" + host + "/article/5-1\"}]",
                TencentFaceVerify.mmkv.decodeString("LandingPageAgreement", null));
    }

    @Test
    public void appInitWithBackEndDownStoresEmptyAndGoesOn() throws Exception {
        TencentFaceVerify module = Host.module(new TencentFaceVerify(), page);
        // With the protocol query failing on port 1 of the loopback address, appInit is still
        // expected to answer goNextStep and store an empty string.
        module.appInit("http://127.0.0.1:1/app-api", results::add);
        Host.await(() -> !results.isEmpty());

        assertEquals("goNextStep", results.get(0));
        assertEquals("", TencentFaceVerify.mmkv.decodeString("LandingPageAgreement", null));
    }

    @Test
    public void startFaceVerifyReportsTheSdkReason() {
        JSONObject param = new JSONObject();
        for (String key : new String[]{"faceId", "orderNo", "webankAppId", "nonce", "userId", "sign", "license"}) {
            param.put(key, key + "-1");
        }
        // Both calls answer before returning: results holds two entries with no wait.
        Host.module(new TencentFaceVerify(), page).startFaceVerify(param, results::add);
        Host.module(new TestModule(), page).startFaceVerify(param, results::add);

        assertEquals(2, results.size());
        JSONObject refused = (JSONObject) results.get(0);
        assertEquals(0, refused.getIntValue("code"));
        // The SDK's refusal reason is expected in msg, with code 0.
        assertTrue(refused.getString("msg").contains("licence refused"));
        JSONObject test = (JSONObject) results.get(1);
        assertEquals(0, test.getIntValue("code"));
        // TestModule's message is expected to include TencentFaceVerify's message.
        assertTrue(test.getString("msg").contains(refused.getString("msg")));
    }

    @Test
    public void returnAppInfoDescribesTheApp() {
        Host.module(new TencentFaceVerify(), page).returnAppInfo(results::add);

        JSONObject info = (JSONObject) results.get(0);
        assertEquals("android", info.getString("platform"));
        // The OS version and brand come from Build, so the expected values follow the Robolectric
        // device.
        assertEquals(Build.VERSION.RELEASE, info.getString("osVersion"));
        assertEquals("1.0.0", info.getString("appWgtVersion"));
        assertEquals(Build.BRAND, info.getString("deviceBrand"));
    }

    @Test
    public void testSyncFuncAnswersSuccess() {
        // The synchronous call returns its JSON directly rather than through a callback.
        assertEquals("{\"code\":\"success\"}", Host.module(new TestModule(), page).testSyncFunc().toJSONString());
    }

    @Test
    public void dialogAndToastViewsInflate() {
        LayoutInflater inflater = page.getLayoutInflater();
        DialogLoginBinding dialog = DialogLoginBinding.inflate(inflater);
        // The binding fields resolve to the ids that LoginActivityTest looks up on the screens.
        assertEquals(R.id.sl_login, dialog.slLogin.getId());
        assertEquals(R.id.tv_protocol, dialog.tvProtocol.getId());
        assertEquals(R.id.tv_toast, ToastViewBinding.inflate(inflater).tvToast.getId());
    }
}

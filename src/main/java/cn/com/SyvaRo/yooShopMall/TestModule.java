/*
 * Exposes to uni-app pages a face liveness flow and a fixed synchronous reply. startFaceVerify
 * takes seven string parameters and runs the Tencent face SDK, which logs in first and then
 * verifies, and it answers code 1 on success or 0 otherwise. Failure messages use the error
 * object's string form, and the result handler also copes with a null result. testSyncFunc returns
 * a fixed object directly to the JS caller.
 */
package cn.com.SyvaRo.yooShopMall;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

public class TestModule extends UniModule {

    @UniJSMethod(uiThread = true)
    public void startFaceVerify(JSONObject param, UniJSCallback callback) {
        try {
            Log.e("TestModule", "testAsyncFunc--" + param);
            String faceId = param.getString("faceId");
            String orderNo = param.getString("orderNo");
            String webankAppId = param.getString("webankAppId");
            String nonce = param.getString("nonce");
            String userId = param.getString("userId");
            String sign = param.getString("sign");
            String license = param.getString("license");

            // Without a callback nothing runs, since there would be nowhere to send the result.
            if (callback != null) {
                Log.e("TestModule222", "abcdefg");
                txFaceSdk(faceId, orderNo, webankAppId, nonce, userId, sign, license, callback);
            }
        } catch (Exception e) {
            Log.e("TestModule333", "hijklmn");
            e.printStackTrace();
            // An exception while reading param, such as a null param, answers code 0 with the
            // exception text as msg.
            if (callback != null) {
                JSONObject data = new JSONObject();
                data.put("code", 0);
                data.put("msg", e.toString());
                callback.invoke(data);
            }
        }
    }

    /**
     * With uiThread false the framework may run this off the UI thread, and the returned object
     * {"code":"success"} goes straight back to the JS caller.
     */
    @UniJSMethod(uiThread = false)
    public JSONObject testSyncFunc() {
        JSONObject data = new JSONObject();
        data.put("code", "success");
        return data;
    }

    private void txFaceSdk(String faceId, String orderNo, String webankAppId, String nonce, String userId, String sign, String license, UniJSCallback callback) {
        // Requires an Activity context; otherwise it answers code 0 with an empty msg without
        // touching the SDK.
        if (mUniSDKInstance != null && mUniSDKInstance.getContext() instanceof Activity) {
            Bundle faceVerifyArgs = new Bundle();
            WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(faceId,                //faceId
                    orderNo,                //orderNo
                    webankAppId,                //appId
                    "1.0.0",            //版本号1.0.0
                    nonce,            //nonce
                    userId,                //userId
                    sign,                //sign签名字符串
                    FaceVerifyStatus.Mode.GRADE,//腾讯活体比对模式
                    license    //授权文件
            );
            // The input reaches initSdk in a Bundle under the key inputData, with the version
            // fixed at 1.0.0 and the GRADE mode.
            faceVerifyArgs.putSerializable("inputData", inputData);
            // Verification starts only after SDK login succeeds, and release follows each answer.
            WbCloudFaceVerifySdk.getInstance().initSdk(mUniSDKInstance.getContext(), faceVerifyArgs, new WbCloudFaceVerifyLoginListener() {
                @Override
                public void onLoginSuccess() {
                    Log.e("TestModule444", "444444444");
                    WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(mUniSDKInstance.getContext(), result -> {
                        JSONObject data = new JSONObject();
                        // A null result counts as failure with an empty msg. Otherwise msg is
                        // String.valueOf of the error, which gives "null" when getError returns
                        // null.
                        if (result != null && result.isSuccess()) {
                            data.put("code", 1);
                            data.put("msg", "");
                        } else {
                            data.put("code", 0);
                            data.put("msg", result != null ? String.valueOf(result.getError()) : "");
                        }
                        // There is no try block here, so release is reached only if invoke returns
                        // normally.
                        callback.invoke(data);
                        WbCloudFaceVerifySdk.getInstance().release();
                    });
                }

                // 登录失败
                @Override
                public void onLoginFailed(WbFaceError wbFaceError) {
                    Log.e("TestModule555", "5555555555");
                    JSONObject data = new JSONObject();
                    data.put("code", 0);
                    // msg is the error's toString form rather than its reason.
                    data.put("msg", wbFaceError.toString());
                    callback.invoke(data);
                    WbCloudFaceVerifySdk.getInstance().release();
                }
            });
        } else {
            JSONObject data = new JSONObject();
            data.put("code", 0);
            data.put("msg", "");
            callback.invoke(data);
        }
    }

}

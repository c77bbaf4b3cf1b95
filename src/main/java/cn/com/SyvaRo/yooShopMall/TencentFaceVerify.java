/*
 * Gives a uni-app page native methods for app start-up, one-click phone login and face liveness
 * checks. appInit must run first: it sets the shared API host, builds the global OkHttp client,
 * and opens the MMKV store kept in the static mmkv. It then fetches the agreement list into that
 * store before answering "goNextStep". initOneKeyLogin reads the same store and uses the
 * PullUpOneClickLoginPage key as a once-per-start flag that appInit clears. startFaceVerify hands
 * JS parameters to the Tencent face SDK and answers code 1 on success or 0 on any failure, while
 * returnAppInfo reports device and version details.
 */
package cn.com.SyvaRo.yooShopMall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import cn.com.SyvaRo.yooShopMall.app.LoginActivity;
import cn.com.SyvaRo.yooShopMall.app.MyApi;
import cn.com.SyvaRo.yooShopMall.app.beans.ProtocolQueryBean;
import cn.com.SyvaRo.yooShopMall.okhttp.GlobalInterceptor;
import cn.com.SyvaRo.yooShopMall.okhttp.HttpsUtils;
import cn.com.SyvaRo.yooShopMall.okhttp.LoggerInterceptor;
import cn.com.SyvaRo.yooShopMall.okhttp.OkHttpUtils;
import cn.com.SyvaRo.yooShopMall.okhttp.callback.StringCallback;
import cn.jiguang.api.utils.JCollectionAuth;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyCollectControl;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.hjq.gson.factory.GsonFactory;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;
import com.tencent.mmkv.MMKV;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class TencentFaceVerify extends UniModule {
    /**
     * Shared by the methods here and set only in appInit; until then it is null, so
     * initOneKeyLogin fails inside its try block and opens no page.
     */
    public static MMKV mmkv;
    /**
     * Public and static, so it stays reachable after initOneKeyLogin returns; each call to
     * initOneKeyLogin replaces it.
     */
    public static UniJSCallback myCallback;

    //初始化app，查询一键登录弹窗的隐私协议内容
    @UniJSMethod(uiThread = true)
    public void appInit(String host, UniJSCallback callback) {
        // An exception during setup still answers "goNextStep", so the page moves on even when the
        // client or the store could not be set up.
        try {
            // MyApi.HOST is static and shared; initOneKeyLogin later overwrites it with its own
            // host argument.
            MyApi.HOST = host;
            // Collection permission is switched off here; initOneKeyLogin switches it back on just
            // before JVerification init.
            JCollectionAuth.setAuth(mUniSDKInstance.getContext(), false);

            //初始化okhttputils，设置证书、拦截器、读写超时时间等okhttp配置
            HttpsUtils.SSLParams sslParams = HttpsUtils.getSslSocketFactory(null, null, null);
            // Connect and read timeouts are both 30 seconds (30 * 1000 ms); no write timeout is
            // set, so the builder's default applies.
            OkHttpClient okhttpclient = new OkHttpClient.Builder()
                    .sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager)
                    .addInterceptor(new LoggerInterceptor("数据请求"))
                    .addInterceptor(new GlobalInterceptor())
                    .connectTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                    .readTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                    .build();
            // Registers the client globally, so the request in queryProtocols and later
            // OkHttpUtils requests go through it.
            OkHttpUtils.initClient(okhttpclient);

            MMKV.initialize(mUniSDKInstance.getContext());
            mmkv = MMKV.defaultMMKV();
            // Clearing the one-click status makes the first initOneKeyLogin after each appInit run
            // the full JVerification init and pre-login again.
            mmkv.removeValueForKey("PullUpOneClickLoginPage");
            Log.e("appInit", "appInit!!!!!");
            // The JS callback is answered only from the request callbacks, not here.
            queryProtocols(callback);
        } catch (Exception e) {
            e.printStackTrace();
            callback.invoke("goNextStep");
        }
    }

    /**
     * Stores the agreement list under LandingPageAgreement and answers "goNextStep" from both the
     * error and the response callback.
     */
    private void queryProtocols(UniJSCallback callback) {
        OkHttpUtils
                .get()
                .url(MyApi.HOST + MyApi.PROTOCOL_QUERY)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("protocolQueryError", e.toString());
                        // A failed request stores an empty string, while a reply with no items
                        // stores "[]", so this key can hold either form.
                        mmkv.encode("LandingPageAgreement", "");
                        callback.invoke("goNextStep");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("protocolQuery", response);

                        ProtocolQueryBean protocolQueryBean = GsonFactory.getSingletonGson().fromJson(response, ProtocolQueryBean.class);
                        ArrayList<ProtocolQueryBean.ProtocolQueryModel> arrayList = new ArrayList<>();
                        // Only code 0 with a non-empty data list yields entries; any other code,
                        // or an empty or missing list, leaves arrayList empty and stores "[]".
                        if (protocolQueryBean.getCode() == 0) {
                            if (protocolQueryBean.getData() != null && !protocolQueryBean.getData().isEmpty()) {
                                for (int i = 0; i < protocolQueryBean.getData().size(); i++) {
                                    ProtocolQueryBean.ProtocolQueryModel protocolQueryModel = new ProtocolQueryBean.ProtocolQueryModel();
                                    // Each title is wrapped in book-title brackets, for example
                                    // Privacy Policy becomes 《Privacy Policy》; only the title and
                                    // artUrl are copied.
                                    protocolQueryModel.setTitle("《" + protocolQueryBean.getData().get(i).getTitle() + "》");
                                    protocolQueryModel.setArtUrl(protocolQueryBean.getData().get(i).getArtUrl());
                                    arrayList.add(protocolQueryModel);
                                }
                            }
                        }
                        // Overwrites any list stored by an earlier appInit call.
                        mmkv.encode("LandingPageAgreement", new Gson().toJson(arrayList));
                        callback.invoke("goNextStep");
                    }
                });
    }

    //    用一个标志位用来看是否preLogin过，防止每次都进行preLogin
    @UniJSMethod(uiThread = true)
    public void initOneKeyLogin(String host, UniJSCallback myCallback) {
        Log.e("initOneKeyLogin", "host:" + host);
        try {
            // Stored before anything else, so it is in place even when the method skips straight
            // to LoginActivity.
            TencentFaceVerify.myCallback = myCallback;
            MyApi.HOST = host;
            // Status values written below: 2 when init returns anything but 8000, 3 when the
            // network check fails or preLogin returns anything but 7000, and 4 when preLogin
            // returns 7000. Any non-zero value skips the SDK work on later calls until appInit
            // clears it.
            if (mmkv.decodeInt("PullUpOneClickLoginPage", 0) == 0) {
                //关闭调试模式
                JVerificationInterface.setDebugMode(false);
                //设置SDK权限
                JCollectionAuth.setAuth(mUniSDKInstance.getContext(), true);
                // Wakeup is disabled, and imei, mac, imsi and cell collection are each switched
                // off on the builder, all before init is called.
                JCollectionAuth.enableAutoWakeup(mUniSDKInstance.getContext(), false);
                //设置SDK属性
                JVerifyCollectControl.Builder collectControl = new JVerifyCollectControl.Builder();
                collectControl.imei(false);
                collectControl.mac(false);
                collectControl.imsi(false);
                collectControl.cell(false);
                JVerificationInterface.setCollectControl(mUniSDKInstance.getContext(), collectControl.build());
                JVerificationInterface.enableNetworkMonitoringOptimizer(false);
                //极光初始化，要在preLogin之前，不要轻易modify
                JVerificationInterface.init(mUniSDKInstance.getContext(), (code, message) -> {
                    Log.e("JVerificationInit", code + "----------" + message);
                    if (code == 8000) {
//                    检查当前网络环境是否支持认证
                        if (JVerificationInterface.checkVerifyEnable(mUniSDKInstance.getContext())) {
//                    清除缓存
                            JVerificationInterface.clearPreLoginCache();
                            //预取号
                            JVerificationInterface.preLogin(false, mUniSDKInstance.getContext(), 5000, (code1, message1, object) -> {
                                Log.e("preLogin", code1 + "----------" + message1);
                                // preLogin was started with a 5000 ms timeout; whatever code comes
                                // back, the status is written before goToLoginPage runs.
                                if (code1 == 7000) {
                                    mmkv.encode("PullUpOneClickLoginPage", 4);
                                } else {
                                    mmkv.encode("PullUpOneClickLoginPage", 3);
                                }
                                goToLoginPage();
                            });
                        } else {
                            mmkv.encode("PullUpOneClickLoginPage", 3);
                            goToLoginPage();
                        }
                    } else {
                        mmkv.encode("PullUpOneClickLoginPage", 2);
                        goToLoginPage();
                    }
                });
            } else {
                // The status is already non-zero from an earlier call since the last appInit, so
                // no SDK work is done and the page opens at once.
                goToLoginPage();
            }
        } catch (Exception e) {
            // Failures are only printed; myCallback is not invoked here.
            e.printStackTrace();
        }
    }

    private void goToLoginPage() {
        // Starts LoginActivity from the module's context with no extras.
        Context context = mUniSDKInstance.getContext();
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @UniJSMethod(uiThread = true)
    public void startFaceVerify(JSONObject param, UniJSCallback callback) {
        try {
            Log.e("TestModule", "testAsyncFunc--" + param);
            // fastjson getString gives null for a missing key, and these values are passed on as
            // they are to the SDK input.
            String faceId = param.getString("faceId");
            String orderNo = param.getString("orderNo");
            String webankAppId = param.getString("webankAppId");
            String nonce = param.getString("nonce");
            String userId = param.getString("userId");
            String sign = param.getString("sign");
            String license = param.getString("license");

            // With no callback the call does nothing, since there would be nowhere to send the
            // result.
            if (callback != null) {
                txFaceSdk(faceId, orderNo, webankAppId, nonce, userId, sign, license, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception while reading param, for example when param is null, answers code 0
            // with the exception text as msg.
            if (callback != null) {
                JSONObject data = new JSONObject();
                data.put("code", 0);
                data.put("msg", e.toString());
                callback.invoke(data);
            }
        }
    }

    private void txFaceSdk(String faceId, String orderNo, String webankAppId, String nonce, String userId, String sign, String license, UniJSCallback callback) {
        // The face SDK is started only from an Activity context; otherwise the caller gets code 0
        // with an empty msg.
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
            // Verification starts only from onLoginSuccess; onLoginFailed answers without starting
            // it.
            WbCloudFaceVerifySdk.getInstance().initSdk(mUniSDKInstance.getContext(), faceVerifyArgs, new WbCloudFaceVerifyLoginListener() {
                @Override
                public void onLoginSuccess() {
                    Log.e("TestModule444", "444444444");
                    WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(mUniSDKInstance.getContext(), result -> {
                        try {
                            // Success maps to code 1 with an empty msg; failure maps to code 0
                            // with the error's reason as msg.
                            if (result.isSuccess()) {
                                Log.e("TestModule666", "6666666666");
                                JSONObject data = new JSONObject();
                                data.put("code", 1);
                                data.put("msg", "");
                                callback.invoke(data);
                            } else {
                                Log.e("TestModule777", "7777777777");
                                JSONObject data = new JSONObject();
                                data.put("code", 0);
                                data.put("msg", result.getError().getReason());
                                callback.invoke(data);
                            }
                            // release runs after the answer on both paths. The catch repeats it,
                            // so the SDK is freed even if reading the result or invoking the
                            // callback throws, and in that case no answer is sent.
                            WbCloudFaceVerifySdk.getInstance().release();
                        } catch (Exception e) {
                            WbCloudFaceVerifySdk.getInstance().release();
                        }
                    });
                }

                @Override
                public void onLoginFailed(WbFaceError wbFaceError) {
                    try {
                        Log.e("TestModule555", "5555555555");
                        JSONObject data = new JSONObject();
                        data.put("code", 0);
                        data.put("msg", wbFaceError.getReason());
                        callback.invoke(data);
                        // release follows the answer; the catch also releases if building or
                        // sending the answer throws.
                        WbCloudFaceVerifySdk.getInstance().release();
                    } catch (Exception e) {
                        WbCloudFaceVerifySdk.getInstance().release();
                    }
                }
            });
        } else {
            JSONObject data = new JSONObject();
            data.put("code", 0);
            data.put("msg", "");
            callback.invoke(data);
        }
    }

    //获取app版本的方法
    private String getAppVersion(Context context) {
        // Stays empty if the package lookup fails, so callers get an empty string rather than an
        // exception.
        String versionName = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            // Flag 0 asks for no extra package details; only versionName is read.
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    //反馈app的信息
    @UniJSMethod(uiThread = true)
    public void returnAppInfo(UniJSCallback callback) {
        // Answers with four fields, for example platform android, the OS release, the app's
        // versionName as appWgtVersion, and the device brand.
        JSONObject data = new JSONObject();
        data.put("platform", "android");
        data.put("osVersion", Build.VERSION.RELEASE);
        data.put("appWgtVersion", getAppVersion(mUniSDKInstance.getContext()));
        data.put("deviceBrand", Build.BRAND);
        callback.invoke(data);
    }
}

// Stand-in for the face-verification SDK, which needs a camera and a remote verification service, neither of which
// is here. It checks the input; there is no licence server to ask, so every licence is refused and no login succeeds.
package com.tencent.cloud.huiyansdkface.facelight.api;

import android.content.Context;
import android.os.Bundle;

import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import java.io.Serializable;

public class WbCloudFaceVerifySdk {
    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();
    private InputData inputData;

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    public void initSdk(Context context, Bundle args, WbCloudFaceVerifyLoginListener listener) {
        InputData d = (InputData) args.getSerializable("inputData");
        inputData = d;
        String[][] required = {{"faceId", d.faceId}, {"orderNo", d.orderNo}, {"appId", d.appId}, {"nonce", d.nonce},
                {"userId", d.userId}, {"sign", d.sign}, {"licence", d.licence}};
        for (String[] value : required) {
            if (value[1] == null || value[1].isEmpty()) {
                listener.onLoginFailed(new WbFaceError("41001", "input error: " + value[0] + " is empty"));
                return;
            }
        }
        listener.onLoginFailed(new WbFaceError("41002", "licence refused: no licence server can verify it"));
    }

    /**
     * The context and any earlier initSdk call are ignored, and it finishes at once with a
     * failure, where the real SDK opens its camera screen.
     */
    public void startWbFaceVerifySdk(Context context, WbCloudFaceVerifyResultListener listener) {
        listener.onFinish(new WbFaceVerifyResult(new WbFaceError("41003", "not logged in: initSdk has not succeeded")));
    }

    public void release() {
        inputData = null;
    }

    public static class InputData implements Serializable {
        final String faceId, orderNo, appId, version, nonce, userId, sign, licence;
        final FaceVerifyStatus.Mode mode;

        public InputData(String faceId, String orderNo, String appId, String version, String nonce, String userId,
                         String sign, FaceVerifyStatus.Mode mode, String licence) {
            this.faceId = faceId;
            this.orderNo = orderNo;
            this.appId = appId;
            this.version = version;
            this.nonce = nonce;
            this.userId = userId;
            this.sign = sign;
            this.mode = mode;
            this.licence = licence;
        }
    }
}

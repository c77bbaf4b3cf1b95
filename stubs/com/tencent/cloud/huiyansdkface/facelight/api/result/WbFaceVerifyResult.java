// Stand-in for the face-verification SDK: the result of a verification.
package com.tencent.cloud.huiyansdkface.facelight.api.result;

public class WbFaceVerifyResult {
    private final WbFaceError error;

    public WbFaceVerifyResult(WbFaceError error) {
        this.error = error;
    }

    public boolean isSuccess() {
        return error == null;
    }

    public WbFaceError getError() {
        return error;
    }
}

// Stand-in for the face-verification SDK: an error with a code and a reason.
package com.tencent.cloud.huiyansdkface.facelight.api.result;

public class WbFaceError {
    private final String code;
    private final String reason;

    public WbFaceError(String code, String reason) {
        this.code = code;
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }

    @Override
    public String toString() {
        return "WbFaceError{code=" + code + ", reason=" + reason + "}";
    }
}

// Stand-in for the face-verification SDK (no camera or verification service here): the mode the app asks for.
package com.tencent.cloud.huiyansdkface.facelight.process;

public class FaceVerifyStatus {
    public enum Mode {
        GRADE
    }
}

/*
 * Holds the back end's login answer: a status code, a message and the login details in LoginModel,
 * which carry the user id, both tokens, the expiry, the openid, the enjoyFirst flag and the token
 * type.
 */
package cn.com.SyvaRo.yooShopMall.app.beans;

/**
 * 登录结果
 */
public class LoginBean {

    private int code;
    private String msg;
    private LoginModel data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public LoginModel getData() {
        return data;
    }

    /**
     * Unlike the outer answer, which offers getters only, the details have setters, so they can be
     * filled in or changed field by field.
     */
    public static class LoginModel {
        private long userId;
        private String accessToken;
        private String refreshToken;
        private long expiresTime;
        private String openid;
        private boolean enjoyFirst;
        //"uat"：UAT环境的令牌
        private String type;

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        public void setRefreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
        }

        public long getExpiresTime() {
            return expiresTime;
        }

        public void setExpiresTime(long expiresTime) {
            this.expiresTime = expiresTime;
        }

        public String getOpenid() {
            return openid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public boolean isEnjoyFirst() {
            return enjoyFirst;
        }

        public void setEnjoyFirst(boolean enjoyFirst) {
            this.enjoyFirst = enjoyFirst;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}

/*
 * Holds the back end's answer to the login screen's protocol query: a status code, a message and a
 * list of protocols, each a title and the address of its article page.
 */
package cn.com.SyvaRo.yooShopMall.app.beans;

import java.util.List;

/**
 * 登录页面协议查询结果
 */
public class ProtocolQueryBean {

    private int code;
    private String msg;
    private List<ProtocolQueryModel> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ProtocolQueryModel> getData() {
        return data;
    }

    public static class ProtocolQueryModel {
        private String title;
        /**
         * The tests expect this address in the "url" extra of the LinkActivity that a click on the
         * title opens.
         */
        private String artUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getArtUrl() {
            return artUrl;
        }

        public void setArtUrl(String artUrl) {
            this.artUrl = artUrl;
        }
    }
}

// Stand-in for the one-key login service (cn.jiguang): not rebuilt, a plain replacement that lets the app run.
package cn.jiguang.verifysdk.api;

public class PrivacyBean {
    final String name;
    final String url;
    final String separator;

    public PrivacyBean(String name, String url, String separator) {
        this.name = name;
        this.url = url;
        this.separator = separator;
    }
}

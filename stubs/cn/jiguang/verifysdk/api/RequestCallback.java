// Stand-in for the one-key login service (cn.jiguang): not rebuilt, a plain replacement that lets the app run.
package cn.jiguang.verifysdk.api;

public interface RequestCallback<T> {
    void onResult(int code, T content);
}

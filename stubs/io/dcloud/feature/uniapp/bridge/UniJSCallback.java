// Stand-in for the uni-app runtime's callback: the host hands it in, invoke() returns a value to the page's script.
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {
    void invoke(Object data);
}

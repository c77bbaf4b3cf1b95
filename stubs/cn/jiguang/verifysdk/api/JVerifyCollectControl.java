// Stand-in for the one-key login service (cn.jiguang): not rebuilt, a plain replacement that lets the app run.
// Which device identifiers the service may collect: the stand-in collects none, so the choices are not kept.
package cn.jiguang.verifysdk.api;

public class JVerifyCollectControl {

    public static class Builder {
        public Builder imei(boolean enable) {
            return this;
        }

        public Builder mac(boolean enable) {
            return this;
        }

        public Builder imsi(boolean enable) {
            return this;
        }

        public Builder cell(boolean enable) {
            return this;
        }

        public JVerifyCollectControl build() {
            return new JVerifyCollectControl();
        }
    }
}

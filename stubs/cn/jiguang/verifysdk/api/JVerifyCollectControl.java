// Stand-in for the one-key login service (cn.jiguang): not rebuilt, a plain replacement that lets the app run.
// Which device identifiers the service may collect.
package cn.jiguang.verifysdk.api;

public class JVerifyCollectControl {
    boolean imei = true, mac = true, imsi = true, cell = true;

    public static class Builder {
        private final JVerifyCollectControl control = new JVerifyCollectControl();

        public Builder imei(boolean enable) {
            control.imei = enable;
            return this;
        }

        public Builder mac(boolean enable) {
            control.mac = enable;
            return this;
        }

        public Builder imsi(boolean enable) {
            control.imsi = enable;
            return this;
        }

        public Builder cell(boolean enable) {
            control.cell = enable;
            return this;
        }

        public JVerifyCollectControl build() {
            return control;
        }
    }
}

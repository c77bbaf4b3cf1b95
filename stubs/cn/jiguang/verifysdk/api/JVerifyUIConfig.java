// Stand-in for the one-key login service (cn.jiguang): not rebuilt, a plain replacement that lets the app run.
// The auth page's look: the values that the stand-in's page uses are kept, the pure styling ones are dropped.
package cn.jiguang.verifysdk.api;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class JVerifyUIConfig {
    final List<CustomView> customViews = new ArrayList<>();
    String logoImgPath;
    String logBtnText = "一键登录";
    int logBtnTextColor = 0xFF111111;
    String logBtnImgPath;
    String checkedImgPath;
    String uncheckedImgPath;
    boolean privacyState;
    String privacyBefore = "";
    String privacyAfter = "";
    boolean privacyBookTitleMark;
    List<PrivacyBean> privacyBeans = new ArrayList<>();
    Toast hintToast;

    static class CustomView {
        final View view;
        final boolean finishFlag;
        final JVerifyUIClickCallback callback;

        CustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            this.view = view;
            this.finishFlag = finishFlag;
            this.callback = callback;
        }
    }

    public static class Builder {
        private final JVerifyUIConfig config = new JVerifyUIConfig();

        /**
         * In this stub a nav control view is only a custom view that never closes the page, and it
         * is added to the page root like the others. In the real SDK it goes into the auth page's
         * title bar.
         */
        public Builder addNavControlView(View view, JVerifyUIClickCallback callback) {
            return addCustomView(view, false, callback);
        }

        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            config.customViews.add(new CustomView(view, finishFlag, callback));
            return this;
        }

        public Builder setLogoImgPath(String path) {
            config.logoImgPath = path;
            return this;
        }

        public Builder setLogBtnText(String text) {
            config.logBtnText = text;
            return this;
        }

        public Builder setLogBtnTextColor(int color) {
            config.logBtnTextColor = color;
            return this;
        }

        public Builder setLogBtnImgPath(String path) {
            config.logBtnImgPath = path;
            return this;
        }

        public Builder setCheckedImgPath(String path) {
            config.checkedImgPath = path;
            return this;
        }

        public Builder setUncheckedImgPath(String path) {
            config.uncheckedImgPath = path;
            return this;
        }

        public Builder setPrivacyState(boolean checked) {
            config.privacyState = checked;
            return this;
        }

        public Builder setPrivacyText(String before, String after) {
            config.privacyBefore = before;
            config.privacyAfter = after;
            return this;
        }

        public Builder setPrivacyWithBookTitleMark(boolean mark) {
            config.privacyBookTitleMark = mark;
            return this;
        }

        public Builder setPrivacyNameAndUrlBeanList(List<PrivacyBean> beans) {
            config.privacyBeans = beans;
            return this;
        }

        /** The toast shown when login is pressed with the privacy box unticked. */
        public Builder enableHintToast(boolean enable, Toast toast) {
            config.hintToast = enable ? toast : null;
            return this;
        }

        public JVerifyUIConfig build() {
            return config;
        }

        // Pure styling, dropped by the stand-in's page.
        public Builder setStatusBarHidden(boolean hidden) {
            return this;
        }

        public Builder setStatusBarColorWithNav(boolean withNav) {
            return this;
        }

        public Builder setVirtualButtonTransparent(boolean transparent) {
            return this;
        }

        public Builder setNavHidden(boolean hidden) {
            return this;
        }

        public Builder setNavColor(int color) {
            return this;
        }

        public Builder setNavText(String text) {
            return this;
        }

        public Builder setNavReturnBtnHidden(boolean hidden) {
            return this;
        }

        /**
         * Ignored here, so the logo stays on the page and shows whenever logoImgPath names a
         * drawable. In the real SDK, true hides it.
         */
        public Builder setLogoHidden(boolean hidden) {
            return this;
        }

        public Builder setLogoWidth(int width) {
            return this;
        }

        public Builder setLogoHeight(int height) {
            return this;
        }

        public Builder setLogoOffsetY(int offset) {
            return this;
        }

        public Builder setNumberColor(int color) {
            return this;
        }

        public Builder setNumberSize(int size) {
            return this;
        }

        public Builder setNumberTextBold(boolean bold) {
            return this;
        }

        public Builder setNumFieldOffsetY(int offset) {
            return this;
        }

        public Builder setSloganTextColor(int color) {
            return this;
        }

        public Builder setSloganTextSize(int size) {
            return this;
        }

        public Builder setSloganTextBold(boolean bold) {
            return this;
        }

        public Builder setSloganOffsetY(int offset) {
            return this;
        }

        public Builder setLogBtnHeight(int height) {
            return this;
        }

        public Builder setLogBtnTextSize(int size) {
            return this;
        }

        public Builder setLogBtnTextBold(boolean bold) {
            return this;
        }

        public Builder setLogBtnOffsetY(int offset) {
            return this;
        }

        public Builder setPrivacyCheckboxHidden(boolean hidden) {
            return this;
        }

        public Builder setPrivacyCheckboxSize(int size) {
            return this;
        }

        public Builder setPrivacyTextSize(int size) {
            return this;
        }

        public Builder setPrivacyTextBold(boolean bold) {
            return this;
        }

        public Builder setAppPrivacyColor(int textColor, int nameColor) {
            return this;
        }

        public Builder setPrivacyUnderlineText(boolean underline) {
            return this;
        }

        public Builder setPrivacyMarginL(int margin) {
            return this;
        }

        public Builder setPrivacyMarginR(int margin) {
            return this;
        }

        public Builder setPrivacyTopOffsetY(int offset) {
            return this;
        }

        public Builder setPrivacyNavColor(int color) {
            return this;
        }

        public Builder setPrivacyNavTitleTextColor(int color) {
            return this;
        }

        public Builder setPrivacyNavTitleTextSize(int size) {
            return this;
        }

        public Builder setPrivacyStatusBarColorWithNav(boolean withNav) {
            return this;
        }

        public Builder setPrivacyStatusBarHidden(boolean hidden) {
            return this;
        }

        /** The stand-in has no privacy dialog: with the box unticked, the hint toast is all it shows. */
        public Builder enablePrivacyCheckDialog(boolean enable) {
            return this;
        }
    }
}

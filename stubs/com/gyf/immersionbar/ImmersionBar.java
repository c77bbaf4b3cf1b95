// Stand-in for the ImmersionBar library (served only as an AAR): applies the chosen bar settings to the activity's window.
package com.gyf.immersionbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Unlike the ImmersionBar library, which adapts bar styling to older Android versions and vendor
 * systems, this stub writes the colours and light-bar flags straight to the window with no version
 * checks.
 */
public class ImmersionBar {
    private final Activity activity;
    private boolean fits;
    private boolean keyboard;
    private Integer statusBarColor;
    private Integer navigationBarColor;
    private boolean darkFont;
    private boolean darkIcon;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public static boolean hasNavigationBar(Activity activity) {
        return !ViewConfiguration.get(activity).hasPermanentMenuKey()
                && !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        this.fits = fits;
        return this;
    }

    public ImmersionBar statusBarColor(String color) {
        statusBarColor = Color.parseColor(color);
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean keyboard) {
        this.keyboard = keyboard;
        return this;
    }

    public ImmersionBar navigationBarColor(String color) {
        navigationBarColor = Color.parseColor(color);
        return this;
    }

    public ImmersionBar navigationBarDarkIcon(boolean darkIcon) {
        this.darkIcon = darkIcon;
        return this;
    }

    public ImmersionBar transparentNavigationBar() {
        navigationBarColor = Color.TRANSPARENT;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (statusBarColor != null) {
            window.setStatusBarColor(statusBarColor);
        }
        if (navigationBarColor != null) {
            window.setNavigationBarColor(navigationBarColor);
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (darkFont) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (darkIcon) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        decor.setSystemUiVisibility(flags);
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (fits && content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(true);
        }
        // Keyboard support here only sets adjust-resize on the window, with no listener of its own
        // that moves content when the keyboard opens.
        if (keyboard) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }
}

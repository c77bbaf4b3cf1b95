// Stand-in for the one-key login service (cn.jiguang): not rebuilt, a plain replacement that lets the app run.
// Its auth page, built from the last JVerifyUIConfig: logo, login button, privacy box and the app's own views.
package cn.jiguang.verifysdk.api;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.UUID;

public class LoginAuthActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JVerifyUIConfig config = JVerificationInterface.opened(this);
        float density = getResources().getDisplayMetrics().density;

        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        column.setPadding((int) (25 * density), (int) (90 * density), (int) (25 * density), 0);

        ImageView logo = new ImageView(this);
        logo.setImageDrawable(drawable(config.logoImgPath));
        column.addView(logo, (int) (70 * density), (int) (70 * density));

        // Unlike the real auth page, this page shows no masked phone number or operator slogan
        // above the login button.
        Button login = new Button(this);
        login.setText(config.logBtnText);
        login.setTextColor(config.logBtnTextColor);
        login.setBackground(drawable(config.logBtnImgPath));
        column.addView(login, ViewGroup.LayoutParams.MATCH_PARENT, (int) (45 * density));

        CheckBox privacy = new CheckBox(this);
        StateListDrawable box = new StateListDrawable();
        box.addState(new int[]{android.R.attr.state_checked}, drawable(config.checkedImgPath));
        box.addState(new int[0], drawable(config.uncheckedImgPath));
        privacy.setButtonDrawable(box);
        privacy.setChecked(config.privacyState);
        StringBuilder text = new StringBuilder(config.privacyBefore);
        for (PrivacyBean bean : config.privacyBeans) {
            text.append(bean.separator).append(config.privacyBookTitleMark ? "《" + bean.name + "》" : bean.name);
        }
        privacy.setText(text.append(config.privacyAfter));
        column.addView(privacy);

        RelativeLayout root = new RelativeLayout(this);
        root.setBackgroundColor(0xFFFFFFFF);
        root.addView(column, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (JVerifyUIConfig.CustomView custom : config.customViews) {
            if (custom.view.getParent() != null) {
                ((ViewGroup) custom.view.getParent()).removeView(custom.view);
            }
            root.addView(custom.view);
            custom.view.setOnClickListener(v -> {
                custom.callback.onClicked(this, v);
                if (custom.finishFlag) {
                    finish();
                }
            });
        }
        setContentView(root);

        login.setOnClickListener(v -> {
            if (!privacy.isChecked()) {
                if (config.hintToast != null) {
                    config.hintToast.show();
                }
            } else if (!JVerificationInterface.checkVerifyEnable(this)) {
                JVerificationInterface.report(6001, "fetch token failed: no mobile network", null);
            } else {
                String operator = getSystemService(TelephonyManager.class).getNetworkOperatorName();
                // The token is a random UUID, whereas the real service returns a token from its
                // operator number check. The page also stays open after 6000 whatever autoFinish
                // was, while the real SDK closes it when autoFinish is true.
                JVerificationInterface.report(6000, UUID.randomUUID().toString(), operator);
            }
        });
    }

    private Drawable drawable(String name) {
        int id = getResources().getIdentifier(name, "drawable", getPackageName());
        return id == 0 ? null : getResources().getDrawable(id, getTheme());
    }

    @Override
    public void onBackPressed() {
        //关闭页面并回调6002
        JVerificationInterface.dismissLoginAuthActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JVerificationInterface.closed(this);
    }
}

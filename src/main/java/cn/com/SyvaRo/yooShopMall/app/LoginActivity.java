/*
 * Runs the phone login screen: users log in with an SMS code on the page itself, or on a one-click
 * authorization page hosted by the JVerification SDK when the SDK reports it is usable. That page
 * opens straight from onCreate. Both paths pass the server's reply to loginLogic, which on code 0
 * hands a JSON-serialized LoginModel to TencentFaceVerify.myCallback and closes the screen.
 * Requests go through OkHttpUtils to the static MyApi.HOST, which the code-sending and code-login
 * handlers switch to UAT_HOST for seven fixed test numbers; loginLogic later reads that switch to
 * tag its result. Agreement titles read from MMKV feed both the on-page protocol text and the
 * authorization page's privacy list, so onCreate parses them before that page is configured.
 * onDestroy sets binding to null, and the request callbacks check it before touching views.
 */
package cn.com.SyvaRo.yooShopMall.app;

import static cn.com.SyvaRo.yooShopMall.app.MyApi.BURIED_POINT;
import static cn.com.SyvaRo.yooShopMall.app.MyApi.HOST;
import static cn.com.SyvaRo.yooShopMall.app.MyApi.OneClickLogin;
import static cn.com.SyvaRo.yooShopMall.app.MyApi.SEND_VERIFICATION_CODE;
import static cn.com.SyvaRo.yooShopMall.app.MyApi.UAT_HOST;
import static cn.com.SyvaRo.yooShopMall.app.MyApi.VERIFICATION_CODE_LOGIN;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.SyvaRo.yooShopMall.R;
import cn.com.SyvaRo.yooShopMall.TencentFaceVerify;
import cn.com.SyvaRo.yooShopMall.app.beans.LoginBean;
import cn.com.SyvaRo.yooShopMall.app.beans.LoginBean.LoginModel;
import cn.com.SyvaRo.yooShopMall.app.beans.ProtocolQueryBean;
import cn.com.SyvaRo.yooShopMall.app.beans.ProtocolQueryBean.ProtocolQueryModel;
import cn.com.SyvaRo.yooShopMall.databinding.ActivityLoginBinding;
import cn.com.SyvaRo.yooShopMall.okhttp.OkHttpUtils;
import cn.com.SyvaRo.yooShopMall.okhttp.callback.StringCallback;
import cn.hutool.core.util.RandomUtil;
import cn.hutool.crypto.SecureUtil;
import cn.hutool.crypto.asymmetric.KeyType;
import cn.hutool.crypto.asymmetric.RSA;
import cn.hutool.crypto.symmetric.AES;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.PrivacyBean;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;

import java.lang.reflect.Type;
import java.security.SecureRandom;
import java.util.ArrayList;

import okhttp3.MediaType;

import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    /**
     * View binding for the layout; set to null in onDestroy, and the asynchronous request
     * callbacks take null to mean the screen is gone.
     */
    private ActivityLoginBinding binding;
    private ObjectAnimator objectAnimator;
    /**
     * Sixty-second resend countdown for tvGetCode; created in onCreate but started only when the
     * send-code request returns code 0.
     */
    private CountDownTimer timer;

    /**
     * Raw JSON array of agreements read from the MMKV key LandingPageAgreement; empty when nothing
     * is stored.
     */
    private String pageAgreementsStr = "";
    /**
     * Agreement titles with the 《》 marks removed, each with its URL. Filled in onCreate and turned
     * into the authorization page's privacy list by getUiConfig, so it must be filled before that
     * page is configured.
     */
    private final ArrayList<ProtocolQueryModel> noBookTitleList = new ArrayList<>();
    /**
     * Set when the user leaves the authorization page through the custom code-login button, so the
     * following cancel result keeps this screen open instead of finishing it; cleared when that
     * cancel arrives.
     */
    private boolean clickCodeLogin = false;
    /**
     * Time of the last click on any of the four buttons. It is shared, so a tap on one button can
     * suppress a quick tap on another.
     */
    private long lastClickTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        //沉浸式状态栏初始化
        ImmersionBar immersionBar = ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor("#FFFFFF")
                .statusBarDarkFont(true)
                .keyboardEnable(true);
        // With a navigation bar present, it is painted white with dark icons to match the status
        // bar; without one it is made transparent.
        if (ImmersionBar.hasNavigationBar(this)) {
            immersionBar.navigationBarColor("#FFFFFF")
                    .navigationBarDarkIcon(true);
        } else {
            immersionBar.transparentNavigationBar();
        }
        immersionBar.init();

        //菊花进度条
        objectAnimator = ObjectAnimator.ofFloat(binding.ivLoading, "rotation", 360.0F);       //旋转动画
        objectAnimator.setDuration(1000L);                                                                     //动画时长1秒
        // INFINITE repeats forever, so the spinner keeps turning until onDestroy cancels it;
        // llLoading visibility alone decides whether it is seen.
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);                                                         //动画重复的次数
        objectAnimator.setInterpolator(new DecelerateInterpolator());                    //动画从开始到结束，变化率是减速递减的
        objectAnimator.start();

        //验证码倒计时
        binding.tvGetCode.setText("获取验证码");
        binding.tvGetCode.setTextColor(Color.parseColor("#1E6EED"));
        // Ticks every second for 60 seconds. Integer division truncates, so 59800 ms remaining
        // shows as 59. Each tick disables the view again, and onFinish re-enables it with the 重新获取
        // label.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String text = "<font color=\"#1E6EED\">" + millisUntilFinished / 1000 + "秒" + "</font>"
                        + "<font color=\"#666666\">后重新获取</font>";
                binding.tvGetCode.setText(Html.fromHtml(text));
                binding.tvGetCode.setClickable(false);
            }

            @Override
            public void onFinish() {
                binding.tvGetCode.setText("重新获取");
                binding.tvGetCode.setTextColor(Color.parseColor("#1E6EED"));
                binding.tvGetCode.setClickable(true);
            }
        };

        //登录页面协议
        if (getIntent() != null) {
            pageAgreementsStr = TencentFaceVerify.mmkv.decodeString("LandingPageAgreement", "");

            // A parse failure is only printed. The protocol row then keeps its layout default, and
            // noBookTitleList holds only the entries added before the failure.
            try {
                ArrayList<ProtocolQueryModel> pageAgreementsList = new ArrayList<>();
                if (pageAgreementsStr != null && !pageAgreementsStr.isEmpty()) {
                    Type listType = new TypeToken<ArrayList<ProtocolQueryModel>>() {
                    }.getType();
                    pageAgreementsList = new Gson().fromJson(pageAgreementsStr, listType);

                    Log.e("pageAgreementsList", new Gson().toJson(pageAgreementsList));
                }

                //显示协议
                if (pageAgreementsList.isEmpty()) {
                    binding.llProtocol.setVisibility(View.INVISIBLE);
                } else {
                    new MyProtocols(this, pageAgreementsList, binding.tvProtocol).init();
                    binding.llProtocol.setVisibility(View.VISIBLE);

                    //去掉《》后的协议名称List
                    for (int i = 0; i < pageAgreementsList.size(); i++) {
                        ProtocolQueryModel model = new ProtocolQueryModel();
                        model.setTitle(pageAgreementsList.get(i).getTitle()
                                .replace("《", "")
                                .replace("》", ""));
                        model.setArtUrl(pageAgreementsList.get(i).getArtUrl());
                        noBookTitleList.add(model);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //一键登录授权页面
        if (JVerificationInterface.isInitSuccess() && JVerificationInterface.checkVerifyEnable(this)) {

            //设置一键登录控件可见
            binding.tvOneKey.setVisibility(View.VISIBLE);

            //拉起一键登录页面
            oneKeyAuthorizationPage();
        } else {
            binding.tvOneKey.setVisibility(View.INVISIBLE);
        }

        //点击事件
        onClick();
    }

    private void onClick() {
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFastClick()) {
                    finish();
                }
            }
        });

        binding.tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFastClick()) {
                    // Checks run in order: a phone of exactly 11 characters, then the ticked
                    // agreement box. The tracking call and the code request are both asynchronous,
                    // so neither waits for the other.
                    if (binding.etPhone.getText().toString().length() != 11) {
                        Toast.makeText(LoginActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    } else if (!binding.cbSelected.isChecked()) {
                        Toast.makeText(LoginActivity.this, "请阅读并勾选页面协议", Toast.LENGTH_SHORT).show();
                    } else {
                        //埋点
                        buriedPoint();

                        //发送验证码
                        sendVerificationCode();
                    }
                }
            }
        });

        binding.slLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFastClick()) {
                    // Requires an 11-character phone, a 6-character code and the ticked box,
                    // tested in that order, so the first rule that fails decides the toast.
                    if (binding.etPhone.getText().toString().length() != 11) {
                        Toast.makeText(LoginActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    } else if (binding.etCode.getText().toString().length() != 6) {
                        Toast.makeText(LoginActivity.this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
                    } else if (!binding.cbSelected.isChecked()) {
                        Toast.makeText(LoginActivity.this, "请阅读并勾选页面协议", Toast.LENGTH_SHORT).show();
                    } else {
                        //验证码登录
                        verificationCodeLogin();
                    }
                }
            }
        });

        binding.tvOneKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFastClick()) {
                    // The SDK state is checked again at click time instead of relying on the
                    // result seen in onCreate.
                    if (JVerificationInterface.isInitSuccess() && JVerificationInterface.checkVerifyEnable(LoginActivity.this)) {
                        oneKeyAuthorizationPage();
                    } else {
                        Toast.makeText(LoginActivity.this, "一键登录认证授权失败，请使用验证码登录", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    //防止快速点击
    private boolean isFastClick() {
        boolean flag;

        long curClickTime = System.currentTimeMillis();
        // True when less than 800 ms have passed since the previous click. lastClickTime is
        // updated even for rejected clicks, so with taps at 1000, 1500 and 2100 ms every tap after
        // the first is rejected, since each gap is under 800 ms. The first click compares against
        // 0 and so always passes.
        flag = (curClickTime - lastClickTime) < 800L;
        lastClickTime = curClickTime;

        return flag;
    }

    //拉起一键登录授权页面
    private void oneKeyAuthorizationPage() {
        //记录已拉起一键登录页面
        TencentFaceVerify.mmkv.encode("PullUpOneClickLoginPage", 1);

        // The custom UI is set before loginAuth so that the page it opens uses it; getUiConfig
        // reads noBookTitleList, which onCreate has already filled.
        JVerificationInterface.setCustomUIWithConfig(getUiConfig());

        JVerificationInterface.loginAuth(this, false, new VerifyListener() {
            @Override
            public void onResult(int code, String content, String operator, JSONObject jsonObject) {

                //成功时content为登录token，不写入日志
                Log.e("loginAuth", code + "-----" + (code == 6000 ? "" : content) + "-----" + operator);

                // Routing: 6000 exchanges the token with the server, 6002 stays or finishes
                // depending on clickCodeLogin, 6004 is ignored with no toast and no dismissal, and
                // any other code shows a toast and dismisses the page one second later.
                if (code == 6000) {
                    //获取token成功，一键登录
                    oneClickLogin(content);
                } else if (code == 6002) {
                    //用户手动取消
                    if (clickCodeLogin) {
                        // With the flag reset, a later cancel from a reopened page finishes the
                        // screen unless the button is used again.
                        clickCodeLogin = false;
                    } else {
                        finish();
                    }
                } else if (code != 6004) {
                    Toast.makeText(LoginActivity.this, "登录失败，请使用验证码登录", Toast.LENGTH_SHORT).show();

                    //延时关闭授权页
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            JVerificationInterface.dismissLoginAuthActivity(true, null);
                        }
                    }, 1000L);
                }
            }
        });
    }

    //一键登录页面配置
    private JVerifyUIConfig getUiConfig() {
        // Vertical offsets are in dp below the title bar's lower edge and stack downward: logo at
        // 45, number at 150, slogan at 185, login button at 242 and privacy text at 305. The
        // custom button below uses a 370 dp top margin.
        JVerifyUIConfig.Builder uiConfigBuilder = new JVerifyUIConfig.Builder();

        //设置状态栏
        uiConfigBuilder.setStatusBarHidden(false);//隐藏
        uiConfigBuilder.setStatusBarColorWithNav(true);//导航栏颜色作为状态栏颜色
        uiConfigBuilder.setVirtualButtonTransparent(true);//虚拟按键透明处理

        /*
        授权页参数设置
         */
        //设置授权页导航栏
        uiConfigBuilder.setNavHidden(false);
        uiConfigBuilder.setNavColor(Color.parseColor("#FFFFFF"));
        uiConfigBuilder.setNavText("");
        uiConfigBuilder.setNavReturnBtnHidden(true);  //设置隐藏导航栏默认返回按键

        //自定义返回
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.mipmap.image_back_arrow_black);
        // A 42 dp square back button; dip2px scales by the display density, so at density 3.0 it
        // is 126 px wide.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dip2px(this, 42), dip2px(this, 42));
        params.setMargins(dip2px(this, 5), dip2px(this, 20), 0, 0);
        imageView.setPadding(px2dip(this, 20), px2dip(this, 20), px2dip(this, 20), px2dip(this, 20));
        imageView.setLayoutParams(params);
        // Takes the place of the hidden default back button. It closes the authorization page and
        // then, in the dismiss callback, finishes this activity too, which leaves the login flow
        // entirely.
        uiConfigBuilder.addNavControlView(imageView, new JVerifyUIClickCallback() {

                    @Override
                    //点击返回按钮回调
                    public void onClicked(Context context, View view) {
                        //返回按钮点击回调
                        JVerificationInterface.dismissLoginAuthActivity(true, new RequestCallback<String>() {
                            @Override
                            public void onResult(int code, String content) {
                                Log.e("getVerificationError", content);
                                finish();
                            }
                        });
                    }
                }
        );

        //设置 logo
        uiConfigBuilder.setLogoHidden(false); //隐藏
        uiConfigBuilder.setLogoWidth(70);//logo的宽度（单位dp）
        uiConfigBuilder.setLogoHeight(70);//logo的高度（单位dp）
        uiConfigBuilder.setLogoOffsetY(45);
        uiConfigBuilder.setLogoImgPath("img_login_logo");//图片资源

        //设置号码
        uiConfigBuilder.setNumberColor(Color.parseColor("#111111"));//号码栏文本颜色
        uiConfigBuilder.setNumberSize(23);//号码字段字体大小
        uiConfigBuilder.setNumberTextBold(true);//是否粗体显示号码栏字段
        uiConfigBuilder.setNumFieldOffsetY(150);//号码栏相对于标题栏下边缘y偏移

        //设置slogan
        uiConfigBuilder.setSloganTextColor(Color.parseColor("#999999"));//slogan 文本颜色
        uiConfigBuilder.setSloganTextSize(12);//slogan文字大小
        uiConfigBuilder.setSloganTextBold(false);//是否粗体显示slogan栏文字
        uiConfigBuilder.setSloganOffsetY(185);//slogan相对于标题栏下边缘y偏移

        //设置登录按钮
        uiConfigBuilder.setLogBtnHeight(45);//登录按钮高度（单位dp）
        uiConfigBuilder.setLogBtnText("一键登录");//登录按钮文字
        uiConfigBuilder.setLogBtnTextColor(Color.parseColor("#111111"));//登录按钮文字颜色
        uiConfigBuilder.setLogBtnTextSize(16);//登录按钮字体大小
        uiConfigBuilder.setLogBtnTextBold(true);
        uiConfigBuilder.setLogBtnImgPath("shape_yellow_bac22");//登录按钮背景
        uiConfigBuilder.setLogBtnOffsetY(242);//相对于标题栏下边缘y偏移

        //设置 checkbox
        uiConfigBuilder.setPrivacyCheckboxHidden(false);//CheckBox是否隐藏，
        uiConfigBuilder.setPrivacyCheckboxSize(12);//CheckBox大小（单位dp）
        uiConfigBuilder.setCheckedImgPath("iv_dot_selected");//CheckBox选中时的图片
        uiConfigBuilder.setUncheckedImgPath("iv_dot_normal");//同理
        // The box starts unticked. An unticked state is reported through the custom toast passed
        // to enableHintToast below, and the check dialog is turned off.
        uiConfigBuilder.setPrivacyState(false);//设置隐私条款CheckBox状态

        //隐私条款相关设置
        uiConfigBuilder.setPrivacyText("我已阅读并同意", "");//协议前后的文字
        uiConfigBuilder.setPrivacyTextSize(12); //协议文字的字体大小（sp）
        uiConfigBuilder.setPrivacyTextBold(false);//是否粗体显示协议部分文字

        //协议文字颜色（普通文字，协议名称）
        uiConfigBuilder.setAppPrivacyColor(Color.parseColor("#999999"), Color.parseColor("#395473"));

        //使用自制协议，并添加书名号
        uiConfigBuilder.setPrivacyWithBookTitleMark(true);//认证页隐私协议，协议名称添加书名号
        uiConfigBuilder.setPrivacyUnderlineText(false);//隐私协议文字是否显示下划线false不显示

        //隐私条款的位置
        uiConfigBuilder.setPrivacyMarginL(25); //隐私栏左右 margin 值（单位dp）
        uiConfigBuilder.setPrivacyMarginR(25);
        uiConfigBuilder.setPrivacyTopOffsetY(305); //隐私栏相对于标题栏下边缘y偏移

        //自制协议
        if (!noBookTitleList.isEmpty()) {
            ArrayList<PrivacyBean> privacyBeanList = new ArrayList<>();
            for (int i = 0; i < noBookTitleList.size(); i++) {
                PrivacyBean privacyBean = new PrivacyBean(noBookTitleList.get(i).getTitle(), noBookTitleList.get(i).getArtUrl(), "");
                privacyBeanList.add(privacyBean);
            }
            uiConfigBuilder.setPrivacyNameAndUrlBeanList(privacyBeanList);
        }

        //设置隐私条款二级界面导航栏
        uiConfigBuilder.setPrivacyNavColor(Color.parseColor("#80000000"));//导航栏颜色
        uiConfigBuilder.setPrivacyNavTitleTextColor(Color.parseColor("#FFFFFF"));//标题颜色
        uiConfigBuilder.setPrivacyNavTitleTextSize(15);//字体大小
        uiConfigBuilder.setPrivacyStatusBarColorWithNav(true);//隐私条款状态栏是否随导航栏背景色一致。false不需要
        uiConfigBuilder.setPrivacyStatusBarHidden(false);//二级协议页面是否隐藏状态栏

        //添加自定义按钮
        TextView button = new TextView(this);
        button.setText("手机验证码登录");
        button.setTextColor(Color.parseColor("#999999"));
        button.setTextSize(14);

        button.setPadding(dip2px(this, 30), dip2px(this, 20), dip2px(this, 30), dip2px(this, 20));

        RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Placed 370 dp from the top, below the privacy text at 305, and centred horizontally.
        buttonLayoutParams.setMargins(0, dip2px(this, 370), 0, 0);
        buttonLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        button.setLayoutParams(buttonLayoutParams);
        // Tapping it sets clickCodeLogin before dismissing the page. If the loginAuth listener
        // then receives 6002, it keeps this screen open for code login instead of finishing.
        uiConfigBuilder.addCustomView(button, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(final Context context, View view) {
                clickCodeLogin = true;
                JVerificationInterface.dismissLoginAuthActivity();
            }
        });

        /*
        toast
         */
        Toast toast = new Toast(LoginActivity.this);
        View toastView = LayoutInflater.from(LoginActivity.this).inflate(R.layout.toast_view, null);
        TextView textView = toastView.findViewById(R.id.tv_toast);
        textView.setText("请先勾选协议");
        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        uiConfigBuilder.enableHintToast(true, toast);

        uiConfigBuilder.enablePrivacyCheckDialog(false);//隐私条款未勾选时点击登录按钮是否弹窗提示

        return uiConfigBuilder.build();
    }

    //一键登录
    private void oneClickLogin(String auroraToken) {
        // If put fails, an empty object is still posted.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("auroraToken", auroraToken);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Uses HOST as it stands. This path never switches it to UAT, but it stays on UAT if an
        // earlier code request switched it.
        OkHttpUtils.postString().url(HOST + OneClickLogin)
                .content(jsonObject.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        // On a network failure only the authorization page is closed, and this
                        // screen stays open for code login.
                        Log.e("oneClickLoginError", e.toString());
                        //关闭授权页
                        JVerificationInterface.dismissLoginAuthActivity(true, null);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        //响应中含有登录令牌，不写入日志
                        Log.d("oneClickLogin", "response received");

                        //登录逻辑
                        loginLogic(response);
                    }
                });
    }

    //埋点
    private void buriedPoint() {
        // Tracking body: code LOGIN_VERIFICATION_CODE, type 1 and deviceData. deviceData is put in
        // its string form, so it is sent as a quoted JSON string inside the object rather than as
        // a nested object.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", "LOGIN_VERIFICATION_CODE");
            jsonObject.put("type", 1);

            JSONObject deviceData = new JSONObject();
            deviceData.put("platform", "android");
            deviceData.put("osVersion", Build.VERSION.RELEASE);
            deviceData.put("appWgtVersion", getAppVersion(this));
            deviceData.put("deviceBrand", Build.BRAND);
            jsonObject.put("deviceData", deviceData.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The result is only logged and never affects login. HOST is read here before
        // sendVerificationCode may switch it to UAT.
        OkHttpUtils.postString().url(HOST + BURIED_POINT)
                .content(jsonObject.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        Log.e("buriedPointError", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("buriedPoint", response);
                    }
                });
    }

    /*
    获取app的版本号
     */
    private String getAppVersion(Context context) {
        // Returns versionName prefixed with v, so 1.2.3 becomes v1.2.3; if the package lookup
        // fails, only v is returned.
        String versionName = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            versionName = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "v" + versionName;
    }

    //发送验证码
    private void sendVerificationCode() {
        // Hybrid encryption: the request JSON is AES-encrypted with a fresh random key, and that
        // key is RSA-encrypted with the embedded public key; both are sent as Base64 strings.
        try {
            //加载中
            binding.llLoading.setVisibility(View.VISIBLE);

            //原始的请求参数
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mobile", binding.etPhone.getText().toString());
            jsonObject.put("scene", 1);

            //生成aesKey（使用安全随机数）
            SecureRandom secureRandom = new SecureRandom();
            StringBuilder aesKeyBuilder = new StringBuilder();
            // Sixteen characters, each picked by SecureRandom from RandomUtil.BASE_CHAR_NUMBER. As
            // single-byte characters they give a 16-byte AES key, and a new one is made for every
            // request.
            for (int i = 0; i < 16; i++) {
                aesKeyBuilder.append(RandomUtil.BASE_CHAR_NUMBER.charAt(secureRandom.nextInt(RandomUtil.BASE_CHAR_NUMBER.length())));
            }
            String aesKey = aesKeyBuilder.toString();

            //获取RSA加密的实例
            RSA rsa = SecureUtil.rsa(null, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDe4DTwYo8uhL9EZDTqtHMmHXn+jWwo54FH7TL1J1+cIL+8hh5i3jw2HSh7zIkvxgi9YyAI8gJggQTLy/Al786sqtMf2fuMPM6Ch1ZGsWbibp67DEC2PCZ8gB+j0AtwPpCK3RXkz+fyBksu7CZXJtPlwvn85XCqtgSc/S9fdZmbSQIDAQAB");

            //创建AES加密的实例
            AES aes = SecureUtil.aes(aesKey.getBytes());

            //AES加密请求参数
            String res = aes.encryptBase64(jsonObject.toString());

            //RSA公钥加密AES的key
            String resAesKey = rsa.encryptBase64(aesKey, KeyType.PublicKey);

            //创建JSONObject
            JSONObject encryptedParams = new JSONObject();
            // encryptData carries the AES ciphertext of the mobile and scene JSON, and
            // encryptAesKey carries the RSA-encrypted AES key. Only this wrapper is posted, never
            // the plain JSON.
            encryptedParams.put("encryptData", res);
            encryptedParams.put("encryptAesKey", resAesKey);

            /*
            测试账号切换到UAT环境
             */
            String phone = binding.etPhone.getText().toString();
            // Any of the seven test numbers 19900000001 to 19900000007 switches the static
            // MyApi.HOST to UAT_HOST. Nothing in this code switches it back, so later requests in
            // the process also go to UAT, and loginLogic tags the login result uat.
            if (phone.equals("19900000001") || phone.equals("19900000002") || phone.equals("19900000003")
                    || phone.equals("19900000004") || phone.equals("19900000005") || phone.equals("19900000006")
                    || phone.equals("19900000007")) {
                HOST = UAT_HOST;
            }

            OkHttpUtils.postString().url(HOST + SEND_VERIFICATION_CODE)
                    .content(encryptedParams.toString())
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(okhttp3.Call call, Exception e, int id) {
                            Log.e("sendError", e.toString());
                            if (binding != null) {
                                binding.llLoading.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.d("sendVerificationCode", response);
                            // The screen may be closed by now; there is then no view or countdown
                            // left to update.
                            if (binding == null) {
                                return;
                            }
                            binding.llLoading.setVisibility(View.GONE);

                            // Only code and msg are read from the parsed reply.
                            ProtocolQueryBean bean = GsonFactory.getSingletonGson().fromJson(response, ProtocolQueryBean.class);

                            // The countdown starts only on code 0. On any other code the server's
                            // msg is shown, and tvGetCode stays clickable for a retry.
                            if (bean.getCode() == 0) {
                                //开始倒计时
                                timer.start();
                            } else {
                                Toast.makeText(LoginActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } catch (Exception e) {
            // Errors while building or encrypting the body are only printed, and no request is
            // sent.
            e.printStackTrace();
        }
    }

    //验证码登录
    private void verificationCodeLogin() {
        //加载中
        binding.llLoading.setVisibility(View.VISIBLE);

        // Posted as plain JSON with mobile and code, unlike the encrypted send-code request.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", binding.etPhone.getText().toString());
            jsonObject.put("code", binding.etCode.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        /*
        测试账号切换到UAT环境
         */
        String phone = binding.etPhone.getText().toString();
        // The same test-number switch as in sendVerificationCode, applied again here so this
        // request also goes to UAT even if HOST was not switched before.
        if (phone.equals("19900000001") || phone.equals("19900000002") || phone.equals("19900000003")
                || phone.equals("19900000004") || phone.equals("19900000005") || phone.equals("19900000006")
                || phone.equals("19900000007")) {
            HOST = UAT_HOST;
        }

        OkHttpUtils.postString().url(HOST + VERIFICATION_CODE_LOGIN)
                .content(jsonObject.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        Log.e("codeLoginError", e.toString());
                        if (binding != null) {
                            binding.llLoading.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        //响应中含有登录令牌，不写入日志
                        Log.d("verificationCodeLogin", "response received");
                        // A login that completes after the screen is closed is still handed on.
                        if (binding != null) {
                            binding.llLoading.setVisibility(View.GONE);
                        }

                        //登录逻辑
                        loginLogic(response);
                    }
                });
    }

    /*
    解析登录结果并回调
     */
    private void loginLogic(String response) {
        // Shared by both login paths. Only code 0 counts as success; any other code shows msg and
        // leaves this screen, and any open authorization page, as they are.
        LoginBean bean = GsonFactory.getSingletonGson().fromJson(response, LoginBean.class);

        if (bean.getCode() == 0) {

            // Only these six fields of the server data are copied into the result, along with
            // type.
            LoginModel model = new LoginModel();
            model.setUserId(bean.getData().getUserId());
            model.setAccessToken(bean.getData().getAccessToken());
            model.setRefreshToken(bean.getData().getRefreshToken());
            model.setExpiresTime(bean.getData().getExpiresTime());
            model.setOpenid(bean.getData().getOpenid());
            model.setEnjoyFirst(bean.getData().isEnjoyFirst());
            // type is uat exactly when HOST equals UAT_HOST, that is, after a test number switched
            // it; otherwise it is empty.
            if (HOST.equals(UAT_HOST)) {
                model.setType("uat");
            } else {
                model.setType("");
            }

            // The model goes to the callback as a JSON string. This happens before dismissal and
            // finish, so the result is delivered before the screen closes.
            TencentFaceVerify.myCallback.invoke(new Gson().toJson(model));

            //关闭授权页
            JVerificationInterface.dismissLoginAuthActivity(true, null);

            // The dismiss call above also runs on the code-login path, where the authorization
            // page may not be open.
            finish();
        } else {
            Toast.makeText(LoginActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * dp转px
     */
    private int dip2px(Context context, float dpValue) {
        // Truncates: 5 dp at density 2.75 gives 13.75, returned as 13.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale);
    }

    /**
     * px转dp
     */
    private int px2dip(Context context, float pxValue) {
        // Divides by densityDpi / 160; at 480 dpi, 20 px gives 20 / 3 = 6.67, returned as 6.
        final float scale = context.getResources().getDisplayMetrics().densityDpi;
        return (int) (pxValue / (scale / android.util.DisplayMetrics.DENSITY_DEFAULT));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pending request callbacks check binding for null, so they skip their view updates once
        // this is cleared.
        binding = null;

        if (objectAnimator != null) {
            // The animator repeats without end, so it only stops here.
            objectAnimator.cancel();
            objectAnimator = null;
        }

        // Cancelling stops further onTick calls, which read binding and would meet the null set
        // above.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}

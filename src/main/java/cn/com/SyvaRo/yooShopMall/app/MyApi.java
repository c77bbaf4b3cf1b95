/*
 * Holds the request paths that callers append to HOST. HOST is a mutable static that starts empty
 * and that LoginActivity switches to UAT_HOST for test numbers.
 */
package cn.com.SyvaRo.yooShopMall.app;

public class MyApi {

    //接口地址
    public static String HOST = "";

    //UAT环境
    public static final String UAT_HOST = "https://uat.mall.example/api/app-api";

    //登录页面协议查询
    public static final String PROTOCOL_QUERY = "/promotion/article/listByCategoryId?categoryId=5";

    //一键登录
    public static final String OneClickLogin = "/member/auth/aurora-login";

    //发送验证码
    public static final String SEND_VERIFICATION_CODE = "/member/auth/send-sms-code-new";

    //验证码登录
    public static final String VERIFICATION_CODE_LOGIN = "/member/auth/sms-login";

    //埋点
    public static final String BURIED_POINT = "/infra/track/event";
}

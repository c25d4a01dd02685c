/*
 * Collects the server endpoint URLs the SDK calls as public static final strings, which request
 * code reads directly; for example, ForgotpswManager posts to FORGOT_PASSWORD. Almost every
 * endpoint is the shared HTTPS base plus a path segment. FORGOT_PASSWORD is built separately on
 * its own host. All URLs are fixed once, when the class is initialised.
 */
package com.elvano.sdk.gtarcade.constant;

/**
 * The system property elvano.sdk.url (see com.elvano.sdk.log.Tools.localUrl) replaces the scheme
 * and host of HTTPS and FORGOT_PASSWORD.
 */
public final class H {

    public static final String IS_QA = "";

    /** 和服务器的通信协议 */
    private static final String HTTP = "http://sdk.platform.example/sdk/v4/";
    /**
     * This value comes from a method call rather than a constant expression, so it is computed at
     * class initialisation and is not inlined into callers. The same holds for every endpoint
     * concatenated from it. Changing the base changes every endpoint below except FORGOT_PASSWORD,
     * which does not use it.
     */
    private static final String HTTPS = com.elvano.sdk.log.Tools.localUrl("https://sdk.platform.example/sdk/v4/");

    /** 获取sdk初始化参数 */
    public static final String INIT = HTTPS + "config";
    /** 发送验证码 */
    public static final String SEND_CODE = HTTPS + "sendCode";
    /** 验证获取到的验证码 */
    public static final String VERIFY = HTTPS + "verify";
    /** 检查验证码 */
    public static final String CHECK_CODE = HTTPS + "checkCode";
    /** 正常注册或绑定 */
    public static final String REGISTER = HTTPS + "register";
    public static final String BIND = HTTPS + "bindMobile";
    /** 检查用户是否存在 */
    public static final String CHECK_ACCOUNT = HTTPS + "checkAccount";
    /** 检查版本 */
    public static final String CHECK_VERSION = HTTPS + "checkVersion";
    /** 第三方账号升级 */
    public static final String OAUTH_UPGRADE = HTTPS + "otherAccountUpgrade";
    /** 登录 */
    public static final String LOGIN = HTTPS + "login";
    /** 试用账号登录 */
    public static final String GUEST_LOGIN = HTTPS + "tLogin";
    /** 试用账号升级 */
    public static final String GUEST_UPDATE = HTTPS + "changeAccount";
    /** 获取用户信息 */
    public static final String GET_MOBILE_USER = HTTPS + "getMobileUser";
    /** 第三方登陆 */
    public static final String OTHER_AUTH = HTTPS + "otherAuth";
    /** 退出登陆 */
    public static final String LOGOUT = HTTPS + "logout";
    /** 获取所有类型的用户 */
    public static final String GET_ALL_USER_TYPE = HTTPS + "getAllUserType";
    /** 忘记密码 */
    public static final String FORGOT_PASSWORD = com.elvano.sdk.log.Tools.localUrl("https://user.platform.example/password/SdkForgotPassword");
    /** 新设置密码 */
    public static final String SET_NEW_PASSWORD = HTTPS + "setNewPassword";
    /** 获取登陆图片验证码 */
    public static final String SHOW_CAPTCHA = HTTPS + "showCaptcha";
    /** 刷新登陆图片验证码 */
    public static final String REFRESH_CAPTCHA = HTTPS + "refreshCaptcha";
}

package com.renrara.www.http;

/**
 * 网络层公共常量与返回码定义。
 */
public final class API {

    /**
     * 全局单例实例。
     */
    public static final API INSTANCE = new API();

    /**
     * Private so INSTANCE stays the only instance. The class holds only static constants, so
     * callers read the codes statically and INSTANCE carries no state.
     */
    private API() {
    }

    /** 成功码。 */
    public static final int CODE_SUCCESS = 200;
    /** 签名 token 为空。 */
    public static final int CODE_EMPTY_SIGNATURE_TOKEN = 1000;
    /** 签名 token 错误。 */
    public static final int CODE_ERROR_SIGNATURE_TOKEN = 1001;
    /** 参数错误。 */
    public static final int CODE_ERROR_PARAMS = 1002;
    /** 未知的签名 token。 */
    public static final int CODE_UNKNOWN_SIGNATURE_TOKEN = 1003;
    /** 认证 token 错误。 */
    public static final int CODE_ERROR_AUTH_TOKEN = 1004;
    /** 用户不存在。 */
    public static final int CODE_USER_NOT_EXIST = 1005;
    /** 账号或密码错误。 */
    public static final int CODE_ERROR_ACCOUNT_OR_PWD = 1006;
    /** 用户被封禁。 */
    public static final int CODE_BANNED_USER = 1007;
    /** code 为空。 */
    public static final int CODE_AUTO_CODE_EMPTY = 1008;
    /** code 错误。 */
    public static final int CODE_AUTO_CODE_ERROR = 1009;
    /** code 过期。 */
    public static final int CODE_AUTO_CODE_EXPIRED = 1010;
    /** code 失效。 */
    public static final int CODE_AUTO_CODE_INVALID = 1011;
    /** 需要登录。 */
    public static final int CODE_REQUIRE_LOGIN = 1012;
    /** 未知错误。 */
    public static final int CODE_ERROR_UNKNOWN = 9999;

    /** 绑定手机号。 */
    public static final int CODE_BAND_MOBILE_NUMBER = 4012;
    /** 版本不存在。 */
    public static final int CODE_VERSION_NOT_EXIST = 4031;
    /** 版本被禁用。 */
    public static final int CODE_BANNED_VERSION = 4032;

    /** 服务端错误。 */
    public static final int CODE_SERVER_ERROR = 5000;

    /** KF Token 的 key。 */
    public static final String KF_TOKEN = "kf_token";

    /** 用户登录 token 字段名。 */
    public static final String LOGIN_USER_TOKEN = "user_token";
    /** 用户登录 id 字段名。 */
    public static final String LOGIN_USER_ID = "user_id";
    /** 用户登录头像字段名。 */
    public static final String LOGIN_USER_HEAD_PORTRAIT = "user_head_portrait ";
    /** 用户登录实际名称字段名。 */
    public static final String LOGIN_ACTUL_NAME = "actual_name";
    /** 用户登录加密手机号字段名。 */
    public static final String LOGIN_ACTUL_ENCRYPTION_PHONE = "encryption_phone";
    /** 用户登录实际手机号字段名。 */
    public static final String LOGIN_ACTUL_PHONE = "actual_phone";
    /** 用户登录手机号字段名。 */
    public static final String LOGIN_USER_PHONE = "user_phone";
}

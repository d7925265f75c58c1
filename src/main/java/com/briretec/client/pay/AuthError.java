/*
 * Pairs an error code with a message for auth callbacks, and the constants are the codes PayUtils
 * raises for each failed step; getCode and getErrorInfo return exactly what the constructor got,
 * null included.
 */
package com.briretec.client.pay;

public class AuthError {

    public static final String AUTH_ERROR_CODE_MTOP_FAILED = "AUTH_ERROR_CODE_MTOP_FAILED";

    // 已绑定过账号提示
    public static final String AUTH_ERROR_CODE_EXIST_BOUND_ACCOUNT = "AUTH_ERROR_CODE_EXIST_BOUND_ACCOUNT";

    // 授权过程失败
    public static final String AUTH_ERROR_CODE_AUTH_FAILED = "AUTH_ERROR_CODE_AUTH_FAILED";

    // 绑定失败
    public static final String AUTH_ERROR_CODE_BIND_FAILED = "AUTH_ERROR_CODE_BIND_FAILED";

    // 获取授权码失败
    public static final String AUTH_ERROR_CODE_FETCH_AUTH_CODE_FAILED = "AUTH_ERROR_FETCH_AUTH_CODE_FAILED";

    // 获取授权信息失败
    public static final String AUTH_ERROR_CODE_FETCH_AUTH_SIGNED_STRING_FAILED = "AUTH_ERROR_CODE_FETCH_AUTH_SIGNED_STRING_FAILED";

    // 解绑失败
    public static final String AUTH_ERROR_CODE_UNBIND_FAILED = "AUTH_ERROR_CODE_UNBIND_FAILED";

    // 换绑失败
    public static final String AUTH_ERROR_CODE_UNBIND_AND_REBIND_FAILED = "AUTH_ERROR_CODE_UNBIND_AND_REBIND_FAILED";

    // 用户取消授权
    public static final String AUTH_ERROR_CODE_USER_CANCELED = "AUTH_ERROR_CODE_USER_CANCELED";

    /**
     * This is not always one of the constants: PayUtils also passes the server's message text or
     * the server's msgCode as the code.
     */
    private String errorCode;
    private String errorInfo;

    /**
     * Nothing is checked here, and no method here changes the values after construction.
     */
    public AuthError(String errorCode, String errorInfo) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    /**
     * 错误标识
     */
    public String getCode() {
        return errorCode;
    }

    /**
     * 错误消息
     */
    public String getErrorInfo() {
        return errorInfo;
    }
}

/*
 * Outcome of a route, built only through the success and fail factories. A success carries no
 * message or extensions, while a failure carries a message and an optional extension map.
 * isSuccess compares the Result value.
 */
package com.briretec.router.core;

import androidx.annotation.Nullable;

import java.util.Map;

/**
 * 路由返回信息
 */
public class RouteResult {

    /**
     * There are no setters, so a result keeps the values it was given at creation.
     */
    private Result result;
    private String errorMsg;
    private Map<String, String> errorExtensions;

    private RouteResult(Result result) {
        this.result = result;
    }

    private RouteResult(Result result, String errorMsg, Map<String, String> errorExtensions) {
        this.result = result;
        this.errorMsg = errorMsg;
        this.errorExtensions = errorExtensions;
    }

    /**
     * RouterInternal also returns success when an interceptor takes the route, so a success does
     * not mean the handler ran.
     */
    public static RouteResult success() {
        return new RouteResult(Result.SUCCESS);
    }

    public static RouteResult fail(String errorMsg) {
        return fail(errorMsg, null);
    }

    public static RouteResult fail(String errorMsg, @Nullable Map<String, String> errorExtensions) {
        return new RouteResult(Result.FAIL, errorMsg, errorExtensions);
    }


    public boolean isSuccess() {
        return result == Result.SUCCESS;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public Map<String, String> getErrorExtensions() {
        return errorExtensions;
    }

    @Override
    public String toString() {
        return "RouteResult{" +
                "result=" + result +
                ", errorMsg='" + errorMsg + '\'' +
                ", errorExtensions=" + errorExtensions +
                '}';
    }

    public enum Result {
        SUCCESS,
        FAIL,
    }
}

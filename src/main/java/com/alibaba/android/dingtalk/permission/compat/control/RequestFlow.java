/*
 * Holds no fields or logic, only a public no-argument constructor.
 */
package com.alibaba.android.dingtalk.permission.compat.control;

public class RequestFlow {
    public RequestFlow() {
    }
}

package com.alibaba.android.dingtalk.permission.compat.location;

/**
 * @hide
 */
public class LocationManagerProxy {
}

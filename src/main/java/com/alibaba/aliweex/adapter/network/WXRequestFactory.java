/*
 * Declares the public class WXRequestFactory, which has no fields or methods.
 */
package com.alibaba.aliweex.adapter.network;

public class WXRequestFactory {
}

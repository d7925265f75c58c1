/*
 * Declares the public interface WXRequestListenner, which has no methods.
 */
package com.alibaba.aliweex.adapter.network;

public interface WXRequestListenner {
}

package com.taobao.zcachecorewrapper.model;

/**
 * request info for proxy
 */
public class ZProxyRequest {
}

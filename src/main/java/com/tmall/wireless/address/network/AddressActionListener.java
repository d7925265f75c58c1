/*
 * Listener for address calls that adds a preRequest hook, which getAddressList calls before
 * sending.
 */
package com.tmall.wireless.address.network;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;

/**
 * 地址业务请求的基类Listener
 */
public interface AddressActionListener extends IRemoteBaseListener {
    void preRequest();
}

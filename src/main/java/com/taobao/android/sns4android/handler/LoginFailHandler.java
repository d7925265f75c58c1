package com.taobao.android.sns4android.handler;

import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;

/**
 * 登录失败处理
 */
public interface LoginFailHandler {

    /**
     * 处理RpcResponse，返回true，表示被处理了
     * @param rpcResponse response
     * @return true if response is taken ,or false if not
     */
    boolean loginFailHandler(RpcResponse<LoginReturnData> rpcResponse);
}

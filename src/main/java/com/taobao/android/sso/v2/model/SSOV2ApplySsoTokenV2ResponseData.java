/*
 * Binds the generic RpcResponse wrapper to the SSOV2ApplySsoTokenV2 token payload.
 */
package com.taobao.android.sso.v2.model;

import com.ali.user.mobile.rpc.RpcResponse;

public class SSOV2ApplySsoTokenV2ResponseData extends RpcResponse<SSOV2ApplySsoTokenV2> {

}

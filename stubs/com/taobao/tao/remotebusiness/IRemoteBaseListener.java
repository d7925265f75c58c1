// Stand-in for the gateway client's business listener that also hears system (network/gateway) errors.
package com.taobao.tao.remotebusiness;

import mtopsdk.mtop.domain.MtopResponse;

public interface IRemoteBaseListener extends IRemoteListener {
    void onSystemError(int requestType, MtopResponse response, Object requestContext);
}

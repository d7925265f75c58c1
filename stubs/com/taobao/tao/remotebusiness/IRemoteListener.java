// Stand-in for the gateway client's business listener: success with the parsed out object, or error.
package com.taobao.tao.remotebusiness;

import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public interface IRemoteListener extends MtopListener {
    void onSuccess(int requestType, MtopResponse response, BaseOutDo outDo, Object requestContext);

    void onError(int requestType, MtopResponse response, Object requestContext);
}

// Stand-in for the Alipay share SDK: the share request and its answer.
package com.alipay.share.sdk.openapi;

public class SendMessageToZFB {
    public static class Req extends BaseReq {
        public APMediaMessage message;
    }

    public static class Resp extends BaseResp {
    }
}

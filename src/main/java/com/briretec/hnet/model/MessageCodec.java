package com.briretec.hnet.model;

import com.briretec.hnet.connection.ReceiveMsg;

/**
 * 解析接口数据
 *
 */
public interface MessageCodec {

    public String encodeRequest(HNetRequest request) throws Exception;

    /**
     * 构建响应头
     *
     * @return
     */
    public String encodeResponse(ResponseHead requestHead);

    /**
     * 解析收到的请求
     *
     * @param message
     * @return
     */
    public HNetSyncMsg decodeSyncMsg(ReceiveMsg message);

    /**
     * 解析收到的响应
     *
     * @param message
     * @return
     */
    public HNetResponse decodeResponse(ReceiveMsg message);

}

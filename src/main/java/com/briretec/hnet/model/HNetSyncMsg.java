/*
 * Inbound message that JsonMessageCodec.decodeSyncMsg fills with url, headers, body and mid;
 * toString leaves out the headers.
 */
package com.briretec.hnet.model;

import java.util.List;
import java.util.Map;

/**
 * 同步消息
 *
 */
public class HNetSyncMsg {

    /**
     * msgPack请求头
     */
    public Map<String, List<String>> headers;

    /**
     * 请求地址
     */
    public String url;

    /**
     * msgPack请求体
     */
    public String body;

    public String mid;

    @Override
    public String toString() {
        return "[mid:" + mid + "] HNetSyncMsg{" +
                "url=" + url +
                ", body=" + body +
                '}';
    }
}

/*
 * Status and mid pair that JsonMessageCodec.encodeResponse turns into JSON.
 */
package com.briretec.hnet.model;

public class ResponseHead {
    /** 状态码 */
    public int statusCode;
    /** 请求ID */
    public String mid;
}

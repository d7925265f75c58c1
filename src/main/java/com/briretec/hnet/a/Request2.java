/*
 * Per-request bookkeeping: status code, timing, callback, request and response, with
 * describeStatus turning the status code into a label.
 */
package com.briretec.hnet.a;

import com.briretec.hnet.ResponseCallback;
import com.briretec.hnet.model.HNetRequest;
import com.briretec.hnet.model.HNetResponse;

public class Request2 {
    public volatile int status = 0;// 0正常 -1取消 -2超时 1已发送
    public long startTime;
    public long endTime;
    public ResponseCallback listener;
    public HNetRequest filter;

    public HNetResponse response;

    /**
     * Any status outside the four listed codes yields an empty string.
     */
    public String describeStatus(){
        switch (status){
            case -1: return "STATUS_CANCEL";
            case -2: return "STATUS_TIMEOUT";
            case 0: return "STATUS_NORMAL";
            case 1: return "STATUS_SENT";
        }
        return "";
    }
}

package com.briretec.lights.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 群聊接口的通用返回：status（"0" 为成功）、message 和原样的 data 文本
 */
public class LightsCommonOutData implements IMTOPDataObject {
    /**
     * Public text fields; data is kept as raw text, so each caller parses it in its own way, such
     * as reading "true" as sent.
     */
    public String status;
    public String message;
    public String data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}

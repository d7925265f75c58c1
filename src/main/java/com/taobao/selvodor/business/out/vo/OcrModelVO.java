package com.taobao.selvodor.business.out.vo;

import java.io.Serializable;

/**
 * OcrModelVO as the server returns it.
 */
public class OcrModelVO implements Serializable {
    public String code;

    public String getCode() {
        return code;
    }
}

package com.taobao.selvodor.dr.business.out;

import java.io.Serializable;

/**
 * PublishProductService as the server returns it.
 */
public class PublishProductServiceOutData implements Serializable {
    public String result;

    public String getResult() {
        return result;
    }
}

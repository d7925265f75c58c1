package com.taobao.selvodor.dr.business.out;

import java.io.Serializable;

/**
 * PublishOrEditInquiryService as the server returns it.
 */
public class PublishOrEditInquiryServiceOutData implements Serializable {
    public String result;

    public String getResult() {
        return result;
    }
}

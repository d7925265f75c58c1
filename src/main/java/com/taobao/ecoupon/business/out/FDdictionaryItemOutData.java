package com.taobao.ecoupon.business.out;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * One dictionary entry: its standard code and name, its order and the dictionary type it belongs to.
 */
public class FDdictionaryItemOutData implements Serializable, IMTOPDataObject {
    private String stdCode;
    private String stdName;
    private String orderId;
    private String dictType;

    public String getStdCode() {
        return stdCode;
    }

    public String getStdName() {
        return stdName;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getDictType() {
        return dictType;
    }
}

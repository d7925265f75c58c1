package com.taobao.selvodor.dr.business.out;

import java.io.Serializable;

/**
 * CheckAliPayRealName as the server returns it.
 */
public class CheckAliPayRealNameOutData implements Serializable {
    public String result;

    public String getResult() {
        return result;
    }
}

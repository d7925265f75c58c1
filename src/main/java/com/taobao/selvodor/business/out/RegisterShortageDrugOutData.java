package com.taobao.selvodor.business.out;

import java.io.Serializable;

/**
 * RegisterShortageDrug as the server returns it.
 */
public class RegisterShortageDrugOutData implements Serializable {
    public String result;
}

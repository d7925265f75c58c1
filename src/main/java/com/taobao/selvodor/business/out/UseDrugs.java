/*
 * Plain record of a common name, a spuId and an integer useNum count.
 */
package com.taobao.selvodor.business.out;

public class UseDrugs {

    public String commonName;
    public String spuId;
    public int useNum;
}

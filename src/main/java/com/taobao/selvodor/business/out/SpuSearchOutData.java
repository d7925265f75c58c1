/*
 * Plain mtop data object whose fields are public members, with no accessors and no $ipChange
 * check.
 */
package com.taobao.selvodor.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SpuSearchOutData implements IMTOPDataObject {
    public String spuId;
    public String recallTitle;
    public String recallPicUrl;
    public String markerId;
    public String barcode;
    /**
     * 召回状态
     */
    public int  recallFlag ;
}

/*
 * Tags a drug with a type string and a jump link. The two statics are the tag values listed in the
 * tag field's comment.
 */
package com.taobao.selvodor.business.out;

import java.io.Serializable;

public class DrugTag implements Serializable {
    public static String DRUG_TAG_HEALTH_MGR = "HEALTH_MGR";
    public static String DRUG_TAG_DRUG_SRV = "DRUG_SRV";

    public String tag;   //是否为健康管理、处方服务商品 HEALTH_MGR DRUG_SRV
    public String url;  //商品跳转链接
}

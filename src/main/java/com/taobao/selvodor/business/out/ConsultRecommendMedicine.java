/*
 * Describes a recommended medicine for a consultation: its names, manufacturer, pack
 * specification, picture and product identifiers.
 */
package com.taobao.selvodor.business.out;

import java.io.Serializable;

public class ConsultRecommendMedicine implements Serializable {
    public String drugCommonName;
    public String drugName;
    public  String manufactures;
    public String packSpec;
    public String picUrl;
    public String sellers;
    public String spuId;
    public String spuTitle;
}

package com.taobao.selvodor.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * MTOP data object of seven string fields describing one prescription match, including diagCode
 * and spuId.
 */
public  class  PrescriptionMatchItem  implements IMTOPDataObject {

    public String desc;
    public String detail;
    public String forbiddenAge;
    public String level;
    public String suggestedWay;
    public String diagCode;
    public String spuId;

}

/*
 * MTOP response holding a list of abnormality detail records and an int totalNum.
 */
package com.taobao.selvodor.dr.business.out;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DiabetesAbnormalityOutData implements IMTOPDataObject {
    public List<DiabetesAbnormalityInfo> diabetesAbnormityDetailInfos;
    public int totalNum;
}

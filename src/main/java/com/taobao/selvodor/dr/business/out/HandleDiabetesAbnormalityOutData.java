/*
 * MTOP response whose single boolean result answers the handled query.
 */
package com.taobao.selvodor.dr.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 查询异常服务是否已处理
 */
public class HandleDiabetesAbnormalityOutData implements IMTOPDataObject {
    public boolean result;  //true（已处理） false（未处理）
}

/*
 * Response wrapper whose result field holds ConsultPrescriptionDrugListItem entries.
 */
package com.taobao.selvodor.business.out;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class UnionDrugOutData implements IMTOPDataObject {
    public List<ConsultPrescriptionDrugListItem> result;
}

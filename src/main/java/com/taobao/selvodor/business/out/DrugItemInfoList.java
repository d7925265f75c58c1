/*
 * Wraps a list of prescription drug lines under result.
 */
package com.taobao.selvodor.business.out;

import java.util.List;

public class DrugItemInfoList {
    public List<ConsultPrescriptionDrugListItem> result;
}

/*
 * Holds a result item and a history flag as mutable fields, starting null and false.
 */
package com.taobao.selvodor.event;

import com.taobao.selvodor.business.out.ConsultPrescriptionResultItem;

public class PrescriptionEvent {
    public ConsultPrescriptionResultItem resultItem;
    public boolean isHistoryItem;
}

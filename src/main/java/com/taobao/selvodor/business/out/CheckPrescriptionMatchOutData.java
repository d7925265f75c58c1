/*
 * Plain response holder wrapping a list of PrescriptionMatchItem results.
 */
package com.taobao.selvodor.business.out;

import java.util.List;

public class CheckPrescriptionMatchOutData {
    public List<PrescriptionMatchItem> result;
}

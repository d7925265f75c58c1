/*
 * Subclass of DiagnosisItem that adds nothing, giving patient info tags their own type.
 */
package com.taobao.selvodor.business.out;

public  class  PrescribePatientInfoTagItem extends DiagnosisItem {

}

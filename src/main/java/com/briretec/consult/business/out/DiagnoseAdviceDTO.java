/*
 * Holds two plain strings from a diagnosis advice reply.
 */
package com.briretec.consult.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DiagnoseAdviceDTO implements IMTOPDataObject {
    public String advice;  //医生建议
    public String diagnoseNames; //诊断结果
}

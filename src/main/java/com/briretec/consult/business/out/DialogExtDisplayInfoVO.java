/*
 * Extra display values for a dialog: a countdown in seconds as a long, plus three text strings.
 */
package com.briretec.consult.business.out;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DialogExtDisplayInfoVO implements Serializable, IMTOPDataObject {
    public long countDownSecond;
    public String highlightWord; //高亮文案
    public String diagStatusDesc; // 诊断状态描述
    public String diagStepDesc; // 诊断阶段描述
}

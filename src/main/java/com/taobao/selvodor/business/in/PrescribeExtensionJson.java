/*
 * Serializable extension object sent with a prescription, marked as an MTOP data object.
 */
package com.taobao.selvodor.business.in;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PrescribeExtensionJson implements Serializable, IMTOPDataObject {
    /**
     * 再处方分配 如果表示 补方、续方，传该处方id
     */
    public String represcriptionId;
}

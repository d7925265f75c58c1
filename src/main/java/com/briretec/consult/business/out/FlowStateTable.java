/*
 * One step in a flow table: a step label and an int flowed marker.
 */
package com.briretec.consult.business.out;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class FlowStateTable implements Serializable, IMTOPDataObject {
    public int flowed;
    public String step;
}

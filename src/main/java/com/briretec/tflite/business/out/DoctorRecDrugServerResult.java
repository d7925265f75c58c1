/*
 * Response holder for the interpret request: a single long result value.
 */
package com.briretec.tflite.business.out;

import mtopsdk.mtop.domain.a_2;

public class DoctorRecDrugServerResult implements a_2 {
    public long result;
}

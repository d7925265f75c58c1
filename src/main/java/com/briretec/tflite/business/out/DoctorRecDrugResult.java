/*
 * Response holder for the training-samples request: one list of sample records.
 */
package com.briretec.tflite.business.out;

import java.util.List;

import mtopsdk.mtop.domain.a_2;

public class DoctorRecDrugResult implements a_2 {
    public List<DoctorRecDrugTrainSamplesData> result;
}

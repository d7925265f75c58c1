/*
 * One training sample: a record id, business id, numeric label, the text, a department, a unit id
 * and timestamps.
 */
package com.briretec.tflite.business.out;

import java.util.Date;

import mtopsdk.mtop.domain.a_2;

public class DoctorRecDrugTrainSamplesData implements a_2 {
    public long id;
    public String bizId;
    public long label;
    public String text;
    public String department;
    public long unitId;
    public Date gmtCreate;
    public Date gmtModified;
}

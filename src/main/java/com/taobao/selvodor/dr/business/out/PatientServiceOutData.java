package com.taobao.selvodor.dr.business.out;

import java.io.Serializable;

/**
 * PatientService as the server returns it.
 */
public class PatientServiceOutData implements Serializable {
    public java.util.List result;

    public java.util.List getResult() {
        return result;
    }
}

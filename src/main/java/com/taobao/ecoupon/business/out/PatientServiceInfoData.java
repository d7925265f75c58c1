package com.taobao.ecoupon.business.out;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * A service the patient bought from the doctor, shown as a tag. tagColour is the tag's colour
 * code as the server sends it; getTagColourInt gives 0 when it is missing or not a number.
 */
public class PatientServiceInfoData implements Serializable, IMTOPDataObject {
    private String serviceName;
    private String serviceType;
    private String tagColour;

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public int getTagColourInt() {
        try {
            return Integer.parseInt(tagColour);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

/*
 * Holds one newly signed patient behind getters only. As a BindableItem it can be bound as a list
 * item. Because it is Serializable, and PatientServiceInfoData is too, the item and its service
 * list can be put into a Bundle or Intent.
 */
package com.taobao.ecoupon.business.out;

import com.taobao.alijk.adapter.consult.BindableItem;
import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * A newly signed patient: avatar, name and the services bought.
 */
public class NewSignedPatientItem extends BindableItem implements Serializable, IMTOPDataObject {
    private String userId;
    private String userName;
    private String headPhotoUrl;
    private List<PatientServiceInfoData> boughtServiceInfos;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadPhotoUrl() {
        return headPhotoUrl;
    }

    /**
     * Returns null when the field was never filled, since it has no default; check it before
     * iterating.
     */
    public List<PatientServiceInfoData> getBoughtServiceInfos() {
        return boughtServiceInfos;
    }
}

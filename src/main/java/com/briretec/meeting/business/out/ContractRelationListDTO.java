/*
 * Holds the contact-list reply: the totals as strings, the full and frequent contact lists, and a
 * count of selected entries.
 */
package com.briretec.meeting.business.out;

import com.briretec.meeting.contacts.DoctorItemBean;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ContractRelationListDTO implements Serializable, IMTOPDataObject {

    public String contactsTotal;
    public String frequentContactsTotal;

    public List<DoctorItemBean> contactDTOList;

    public List<DoctorItemBean> frequentContactDTOList;

    /**
     * Starts at 0 in every new instance.
     */
    public int hadSelectedNum = 0;
}

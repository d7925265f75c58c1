/*
 * Response data object carrying a list of AHIMNotice entries in its msgs field.
 */
package com.briretec.im.dc.business.out;

import com.briretec.im.model.AHIMNotice;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DCIMGetUnreadNoticeListOutData implements IMTOPDataObject {
    public List<AHIMNotice> msgs;
}

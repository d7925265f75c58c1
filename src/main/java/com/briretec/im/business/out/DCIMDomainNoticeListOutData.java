/*
 * Response body holding a list of AHIMNotice items; DCIMGetUnreadNoticeListOutData keeps one per
 * domain key.
 */
package com.briretec.im.business.out;

import com.briretec.im.model.AHIMNotice;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DCIMDomainNoticeListOutData implements IMTOPDataObject {
    public List<AHIMNotice> msgs;
}

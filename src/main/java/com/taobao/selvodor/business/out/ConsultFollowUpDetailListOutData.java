/*
 * Mtop response holding the result list of ConsultDetailListItem dialog entries, without paging or
 * total fields.
 */
package com.taobao.selvodor.business.out;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ConsultFollowUpDetailListOutData implements IMTOPDataObject {
    public List<ConsultDetailListItem> result;
}

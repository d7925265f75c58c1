/*
 * Nested mtop payload holding the addInquiryList of AskPackageListItem entries.
 */
package com.taobao.selvodor.business.out;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AskPackageListOutDataData implements IMTOPDataObject {
    public List<AskPackageListItem> addInquiryList;
}

/*
 * Response body listing drug suggestions.
 */
package com.taobao.selvodor.business.out;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DrugSuggestListOutData implements IMTOPDataObject{
    public List<DrugSuggestOutItemData> result;
}

/*
 * One drug suggestion: display text plus product title, id and link.
 */
package com.taobao.selvodor.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DrugSuggestOutItemData implements IMTOPDataObject {
    public String text;
    public String spuTitle;
    public String spuId;
    public String spuURL;
}

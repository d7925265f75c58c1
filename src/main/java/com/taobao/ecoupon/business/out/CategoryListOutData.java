/*
 * MTOP data object wrapping a list of ShowCategory entries as its result.
 */
package com.taobao.ecoupon.business.out;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CategoryListOutData implements IMTOPDataObject {
    public List<ShowCategory> result;
}

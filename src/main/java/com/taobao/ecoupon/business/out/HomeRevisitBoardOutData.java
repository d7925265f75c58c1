/*
 * Holds the revisit board response as a list of board items.
 */
package com.taobao.ecoupon.business.out;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class HomeRevisitBoardOutData implements IMTOPDataObject{
    public List<HomeRevisitBoardItem> result;
}

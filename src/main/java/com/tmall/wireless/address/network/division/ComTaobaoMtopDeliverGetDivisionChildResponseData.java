/*
 * Payload of the division-child reply: a public list of Division entries, which stays null until
 * assigned.
 */
package com.tmall.wireless.address.network.division;

import com.tmall.wireless.address.db.Division;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopDeliverGetDivisionChildResponseData implements IMTOPDataObject{
	public List<Division> childDivision;
}

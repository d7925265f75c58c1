/*
 * MTOP data object carrying one item id string, which stays null until setItemId is called.
 */
package com.taobao.selvodor.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class QcodeDrugOutData implements IMTOPDataObject {

	private String itemId;

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
}

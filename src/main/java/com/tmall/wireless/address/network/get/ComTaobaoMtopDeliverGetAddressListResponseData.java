/*
 * Payload of the address-list reply: a public, directly assigned list of AddressInfo entries, null
 * until filled.
 */
package com.tmall.wireless.address.network.get;

import com.tmall.wireless.address.bean.AddressInfo;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopDeliverGetAddressListResponseData implements IMTOPDataObject {
    public List<AddressInfo> addressList;
}

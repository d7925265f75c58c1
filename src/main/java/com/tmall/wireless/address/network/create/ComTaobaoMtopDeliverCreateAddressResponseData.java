/*
 * Result of createAddress: the new address id, a public field that is 0 until set.
 */
package com.tmall.wireless.address.network.create;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopDeliverCreateAddressResponseData implements IMTOPDataObject{

    /**
     * 当前创建的地址的id
     */
    public long addressId;

}

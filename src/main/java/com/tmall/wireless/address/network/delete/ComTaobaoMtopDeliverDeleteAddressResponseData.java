/*
 * Empty payload type that implements IMTOPDataObject but declares no fields to fill.
 */
package com.tmall.wireless.address.network.delete;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopDeliverDeleteAddressResponseData implements IMTOPDataObject{
}

/*
 * Empty payload type implementing IMTOPDataObject; it declares no fields.
 */
package com.tmall.wireless.address.network.edit;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopDeliverEditAddressResponseData implements IMTOPDataObject{
}

/*
 * Payload type for the edit-status reply; it declares no fields.
 */
package com.tmall.wireless.address.network.editstatus;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopDeliverEditAddressStatusResponseData implements IMTOPDataObject {
}

package com.tmall.wireless.address.core;

/**
 * Adds nothing to BaseAddressView; marks the address management screen.
 */
public interface AddressManageView extends BaseAddressView {

}

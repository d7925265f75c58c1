/*
 * View for editing one address: supplies it, then receives the result.
 */
package com.tmall.wireless.address.core;

import com.tmall.wireless.address.bean.AddressInfo;

public interface AddressEditView extends BaseAddressView {

    AddressInfo editingAddress();

    void finishEdit(AddressInfo info);

}

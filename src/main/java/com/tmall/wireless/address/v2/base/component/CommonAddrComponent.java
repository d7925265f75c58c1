/*
 * Wraps one AddressInfo as a list component that also carries a selection flag. The default state
 * is read from the wrapped address, while the selected state is held here and set by
 * StateDecorator during decoration. Each accessor defers to the $ipChange hook when it is set.
 */
package com.tmall.wireless.address.v2.base.component;

import com.android.alibaba.ip.runtime.IpChange;
import com.tmall.wireless.address.bean.AddressInfo;

public class CommonAddrComponent extends Component {
    public static transient /* synthetic */ IpChange $ipChange;
    public AddressInfo addressInfo;
    /**
     * Starts false, and nothing here clears it, so a true value stays until setSelected(false) is
     * called.
     */
    private boolean isSelected = false;

    public AddressInfo getAddressInfo() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (AddressInfo) ipChange.ipc$dispatch("getAddressInfo.()Lcom/tmall/wireless/address/bean/AddressInfo;", new Object[]{this}) : addressInfo;
    }

    public CommonAddrComponent(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }

    public boolean isDefault() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("isDefault.()Z", new Object[]{this})).booleanValue() : this.addressInfo.isDefault();
    }

    public boolean isSelected() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("isSelected.()Z", new Object[]{this})).booleanValue() : this.isSelected;
    }

    public void setSelected(boolean selected) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setSelected.(Z)V", new Object[]{this, new Boolean(selected)});
        } else {
            this.isSelected = selected;
        }
    }
}

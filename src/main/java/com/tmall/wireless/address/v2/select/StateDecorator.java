/*
 * Decoration step of the select engine. It sets the selected flag on at most one address component
 * and returns the same list instance.
 */
package com.tmall.wireless.address.v2.select;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.tmall.wireless.address.v2.base.component.CommonAddrComponent;
import com.tmall.wireless.address.v2.base.component.Component;
import com.tmall.wireless.address.v2.decorator.DecoratorWrapper;

import java.util.List;

public class StateDecorator extends DecoratorWrapper<Component> {
    public static transient /* synthetic */ IpChange $ipChange;
    private String selectedId;

    @Override
    public List<Component> doDecoration(List<Component> data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("doDecoration.(Ljava/util/List;)Ljava/util/List;", new Object[]{this, data});
        }

        // Null or empty input yields null, not an empty list.
        if (data == null || data.size() <= 0) {
            return null;
        }

        // The matching id wins; otherwise the default address becomes selected
        CommonAddrComponent defaultAddrComponent = null;
        CommonAddrComponent selectedAddrComponent = null;
        // When several components match the id or are marked default, a later one in the list
        // overwrites an earlier one, so the last match wins.
        for (Component component : data) {
            if (component instanceof CommonAddrComponent) {
                CommonAddrComponent tComponent = (CommonAddrComponent) component;
                boolean isSelected = false;
                if (!TextUtils.isEmpty(selectedId)) {
                    // The id is compared as text, so selectedId "12" matches deliverId 12. An
                    // empty selectedId matches nothing.
                    isSelected = selectedId.equals("" + tComponent.getAddressInfo().deliverId);
                }
                if (isSelected) {
                    selectedAddrComponent = tComponent;
                }
                if (tComponent.isDefault()) {
                    defaultAddrComponent = tComponent;
                }
            }
        }

        if (selectedAddrComponent == null) {
            selectedAddrComponent = defaultAddrComponent;
        }
        if (selectedAddrComponent != null) {
            // This only sets the flag to true; flags already set on other components are left as
            // they are. For example, with ids 5 (default) and 8 and selectedId "9", component 5 is
            // selected.
            selectedAddrComponent.setSelected(true);
        }
        return data;
    }
}

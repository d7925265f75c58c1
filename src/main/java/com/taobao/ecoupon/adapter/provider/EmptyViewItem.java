/*
 * List entry with no data whose only job is to make the adapter render the empty-contacts
 * placeholder through EmptyContactsItem.
 */
package com.taobao.ecoupon.adapter.provider;

import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.adapter.consult.ViewProviderSupplier;
import com.taobao.ecoupon.adapter.home.EmptyContactsItem;

public class EmptyViewItem implements ViewProviderSupplier {

    @Override
    public Class<? extends ViewProvider> getViewProviderClass() {
        return EmptyContactsItem.class;
    }

}

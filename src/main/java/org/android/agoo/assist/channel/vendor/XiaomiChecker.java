/*
 * Selects the Xiaomi channel by brand alone, because it has no SDK probe.
 */
package org.android.agoo.assist.channel.vendor;

import org.android.agoo.assist.channel.VendorChecker;
import org.android.agoo.assist.channel.impl.XiaomiChannel;
import org.android.agoo.assist.model.PushChannelInfo;

public class XiaomiChecker extends VendorChecker {

    @Override
    protected boolean isAvailable() {
        // Always false, so matchesBrand decides on its own.
        return false;
    }

    @Override
    protected boolean matchesBrand() {
        // Exact, case-sensitive matches on the three lowercase brand names.
        return "xiaomi".equals(brand) || "redmi".equals(brand) || "blackshark".equals(brand);
    }

    @Override
    protected PushChannelInfo createChannelInfo() {
        return new PushChannelInfo("xiaomi", "MI_TOKEN",new XiaomiChannel());
    }

}

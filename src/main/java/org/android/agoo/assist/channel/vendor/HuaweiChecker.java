/*
 * Selects the Huawei channel by device brand alone, because its availability probe always returns
 * false.
 */
package org.android.agoo.assist.channel.vendor;

import org.android.agoo.assist.channel.VendorChecker;
import org.android.agoo.assist.channel.impl.HuaweiChannel;
import org.android.agoo.assist.model.PushChannelInfo;

public class HuaweiChecker extends VendorChecker {

    @Override
    protected boolean matchesBrand() {
        // Case-insensitive, so "HUAWEI" and "Honor" both match; when HonorChecker also matches,
        // whichever sits later in the chain wins.
        return brand.equalsIgnoreCase("huawei") || brand.equalsIgnoreCase("honor");
    }

    @Override
    protected boolean isAvailable() {
        return false;
    }

    @Override
    protected PushChannelInfo createChannelInfo() {
        return new PushChannelInfo("huawei","HW_TOKEN",new HuaweiChannel());
    }

}

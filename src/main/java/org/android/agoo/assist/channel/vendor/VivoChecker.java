/*
 * Detects vivo devices through a call into the vivo push library, falling back to a substring
 * match on the brand.
 */
package org.android.agoo.assist.channel.vendor;

import org.android.agoo.assist.channel.VendorChecker;
import org.android.agoo.assist.channel.impl.VivoChannel;
import org.android.agoo.assist.model.PushChannelInfo;

public class VivoChecker extends VendorChecker {

    @Override
    protected boolean isAvailable() {
        boolean res = false;
        try {
            // The library call's boolean is used as-is, and any exception yields false.
            res = com.vivo.push.c_2.a(context).d();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return res;
    }

    @Override
    protected boolean matchesBrand() {
        // Substring and case-sensitive, so a lowercase brand containing "vivo" or "iqoo" matches,
        // but "VIVO" does not.
        return brand.contains("vivo") || brand.contains("iqoo");
    }

    @Override
    protected PushChannelInfo createChannelInfo() {
        return new PushChannelInfo("vivo", "VIVO_TOKEN",new VivoChannel());
    }

}

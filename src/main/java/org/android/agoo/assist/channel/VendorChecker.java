/*
 * Chain of responsibility that picks a vendor push channel for the device. resolve recurses to the
 * end of the chain before testing itself, so a later checker that matches beats an earlier one.
 * For a chain A to B where both match, B's result is returned. setNext returns its argument, so a
 * chain can be built as a.setNext(b).setNext(c).
 */
package org.android.agoo.assist.channel;

import android.content.Context;
import android.util.Pair;

import org.android.agoo.assist.model.PushChannelInfo;
import org.android.agoo.assist.util.DeviceInfo;

public abstract class VendorChecker {

    /**
     * Read once when the class initialises and shared by all checkers.
     */
    protected static String brand = DeviceInfo.brand;
    protected Context context;
    private VendorChecker nextChecker;

    public Pair<Boolean, PushChannelInfo> resolve(Context context) {
        // Stored so subclass checks can use it; every checker down the chain gets the same
        // context.
        this.context = context;
        Boolean vendorFound = false;
        PushChannelInfo channelInfo = null;

        // A match further down the chain takes precedence over this checker
        if (nextChecker != null) {
            Pair<Boolean, PushChannelInfo> nextResult = nextChecker.resolve(context);
            if (nextResult.first) {
                return nextResult;
            }
        }

        // Short-circuits in this order, so a true isAvailable skips the brand test, and any side
        // effects of isAvailable run before the brand is checked.
        if (isAvailable() || matchesBrand() || isExtraSupported()) {
            vendorFound = true;
            channelInfo = createChannelInfo();
        }

        return Pair.create(vendorFound, channelInfo);
    }

    protected abstract boolean isAvailable();
    protected abstract boolean matchesBrand();
    protected abstract PushChannelInfo createChannelInfo();
    protected boolean isExtraSupported() { return false; }

    public VendorChecker setNext(VendorChecker nextChecker) {
        this.nextChecker = nextChecker;
        return nextChecker;
    }
}

/*
 * Detects Honor only by asking the Honor SDK whether its mobile services are available. The device
 * brand never selects this checker.
 */
package org.android.agoo.assist.channel.vendor;

import com.hihonor.push.sdk.common.data.ErrorEnum;
import com.hihonor.push.sdk.ipc.HonorApiAvailability;
import com.taobao.accs.utl.ALog;

import org.android.agoo.assist.ChatController;
import org.android.agoo.assist.channel.VendorChecker;
import org.android.agoo.assist.channel.impl.HonorChannel;
import org.android.agoo.assist.model.PushChannelInfo;

public class HonorChecker extends VendorChecker {

    @Override
    protected boolean isAvailable() {
        boolean isSupport = false;
        try {
            // Uses the shared app context rather than the context passed to resolve.
            int resultCode = HonorApiAvailability.isHonorMobileServicesAvailable(ChatController.appContext);
            // Only the SDK's success code counts as support; any other code yields false.
            isSupport = resultCode == ErrorEnum.SUCCESS.getErrorCode();
        } catch (Exception e) {
            ALog.e("HonorDeviceChecker", "init callback is null");
        }
        return isSupport;
    }

    @Override
    protected boolean matchesBrand() {
        return false;
    }


    @Override
    protected PushChannelInfo createChannelInfo() {
        // Tokens for this channel are stored under "HONOR_TOKEN".
        return new PushChannelInfo("honor","HONOR_TOKEN",new HonorChannel());
    }
}

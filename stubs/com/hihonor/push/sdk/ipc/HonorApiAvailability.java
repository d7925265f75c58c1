// Stand-in for the Honor push SDK's availability check. This device has no Honor mobile services.
package com.hihonor.push.sdk.ipc;

import android.content.Context;

import com.hihonor.push.sdk.common.data.ErrorEnum;

public class HonorApiAvailability {

    public static int isHonorMobileServicesAvailable(Context context) {
        return ErrorEnum.ERROR_SERVICE_MISSING.getErrorCode();
    }
}

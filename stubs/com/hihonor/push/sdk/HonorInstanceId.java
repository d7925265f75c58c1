// Stand-in for the Honor push SDK's token source. This device has no Honor push service, so asking
// for a token fails.
package com.hihonor.push.sdk;

import android.content.Context;

import com.hihonor.push.sdk.common.data.ApiException;
import com.hihonor.push.sdk.common.data.ErrorEnum;

public class HonorInstanceId {
    private static final HonorInstanceId INSTANCE = new HonorInstanceId();

    public static HonorInstanceId getInstance(Context context) {
        return INSTANCE;
    }

    public String getPushToken() throws ApiException {
        throw new ApiException(ErrorEnum.ERROR_SERVICE_MISSING);
    }
}

/*
 * Contract AuthActivity implements to report an integer outcome or a raw result bundle.
 */
package com.alibaba.security.biometrics.auth.processor;

import android.os.Bundle;

public interface AuthResponder {

    void sendResponse(int resultType);

    void sendResult(final Bundle bundle);
}

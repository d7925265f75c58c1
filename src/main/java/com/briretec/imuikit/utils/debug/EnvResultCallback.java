/*
 * Receives the boolean outcome of EnvCheckTask's environment check.
 */
package com.briretec.imuikit.utils.debug;

public interface EnvResultCallback {
    void onGetEnvResult(boolean isTestEnv);
}

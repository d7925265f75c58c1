/*
 * Control surface for the logger: start an upload pass, replace the limit config, and switch
 * uploading on or off.
 */
package com.pellalix.tools.logger.control;

import com.pellalix.tools.logger.model.ACMLimitConfig;

public interface LoggerControl {
    void startUpload();

    void updateConfig(ACMLimitConfig config);

    void setEnabled(boolean enabled);
}

/*
 * Passes each control call unchanged to the uploader given at construction, so upload state, limit
 * config and the on/off switch all live in that uploader.
 */
package com.pellalix.tools.logger.control;

import com.pellalix.tools.logger.model.ACMLimitConfig;
import com.pellalix.tools.logger.upload.BaseUploader;

public class LoggerControlImpl implements LoggerControl {
    private BaseUploader uploader;

    public LoggerControlImpl(BaseUploader uploader){
        this.uploader = uploader;
    }
    @Override
    public void startUpload() {
        uploader.startUpload();
    }

    @Override
    public void updateConfig(ACMLimitConfig config) {
        uploader.updateConfig(config);
    }

    @Override
    public void setEnabled(boolean enabled) {
        uploader.setEnabled(enabled);
    }
}

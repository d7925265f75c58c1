package com.tmall.wireless.common.core;

/**
 * The app's environment and what each environment's strong box holds.
 */
public interface ITMConfigurationManager {

    /** The environments a strong box stands for. */
    enum AppEnvironment {
        PRODUCT,
        STAGE,
        TEST,
        MOCK
    }

    String getYaPlatform();
}

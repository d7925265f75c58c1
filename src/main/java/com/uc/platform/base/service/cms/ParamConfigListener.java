package com.uc.platform.base.service.cms;

/**
 * Callback receiving a key, its value and an isDefault flag.
 */
public interface ParamConfigListener {
    void onParamChanged(String key, String value, boolean isDefault);
}

/*
 * Service contract for reading a config value by key, with a caller-supplied default, and
 * registering a ParamConfigListener per key.
 */
package com.uc.platform.base.service.cms;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.uc.platform.base.service.IService;

public interface ICmsService extends IService{
    @Nullable
    String getParamConfig(@NonNull String key, @Nullable String defaultValue);

    void addParamConfigListener(@NonNull String key, @NonNull ParamConfigListener listener);
}

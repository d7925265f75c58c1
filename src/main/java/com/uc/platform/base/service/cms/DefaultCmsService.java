/*
 * Fallback ICmsService: every lookup returns an empty string, ignoring the given default, and
 * listener registration does nothing.
 */
package com.uc.platform.base.service.cms;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DefaultCmsService implements ICmsService {
    @Nullable
    @Override
    public String getParamConfig(@NonNull String key, @Nullable String defaultValue) {
        return "";
    }

    @Override
    public void addParamConfigListener(@NonNull String key, @NonNull ParamConfigListener listener) {

    }
}

/*
 * Supplies the layout and view resource ids that a state layout uses for its loading,
 * network-error, error and empty states.
 */
package com.briretec.lights.view;

import com.briretec.client.res.R;
import com.briretec.client.view.loading.StateLayoutConfig;

public class LightsPageLayoutConfig implements StateLayoutConfig {
    @Override
    public int getLoadingLayoutId() {
        return R.layout.ah_im_uikit_loading;
    }

    @Override
    public int getNetworkErrorLayoutId() {
        return R.layout.ahbase_error_page;
    }

    @Override
    public int getErrorLayoutId() {
        return R.layout.ah_lights_error_page;
    }

    @Override
    public int getEmptyLayoutId() {
        return R.layout.ah_lights_user_empty_page;
    }

    @Override
    public int getLoadingImageViewId() {
        return 0;
    }

    /**
     * The network-error and generic-error states share one retry button id, each looked up within
     * its own layout.
     */
    @Override
    public int getNetworkErrorRetryViewId() {
        return R.id.selvodor_error_try_btn;
    }

    @Override
    public int getErrorTextViewId() {
        return R.id.selvodor_error_title;
    }

    @Override
    public int getErrorRetryViewId() {
        return R.id.selvodor_error_try_btn;
    }

    @Override
    public int getEmptyImageViewId() {
        return R.id.iv_empty;
    }

    @Override
    public int getEmptyTextViewId() {
        return R.id.tv_empty;
    }

    @Override
    public int getEmptyTodoViewId() {
        return 0;
    }
}

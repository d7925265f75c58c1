/*
 * Supplies the layout and view resource ids that a state layout uses for its loading and
 * network-error pages.
 */
package com.briretec.imuikit.utils;

import com.briretec.client.ui.R;
import com.briretec.client.view.loading.StateLayoutConfig;

public class UikitStatusLayoutProvider implements StateLayoutConfig {



    @Override
    public int getLoadingLayoutId() {
        return R.layout.ah_im_uikit_loading;
    }

    /**
     * Methods returning 0 name no resource, since 0 is never a valid Android resource id.
     */
    @Override
    public int getErrorLayoutId() {
        return 0;
    }

    @Override
    public int getEmptyLayoutId() {
        return 0;
    }


    @Override
    public int getNetworkErrorRetryViewId() {
        return R.id.selvodor_error_try_btn;
    }

    /**
     * Returns the same button id as the network-error retry, so both error states wire retry to
     * the same view.
     */
    @Override
    public int getErrorRetryViewId() {
        return R.id.selvodor_error_try_btn;
    }

    @Override
    public int getEmptyTextViewId() {
        return 0;
    }

    @Override
    public int getErrorTextViewId() {
        return R.id.selvodor_error_title;
    }

    @Override
    public int getEmptyImageViewId() {
        return 0;
    }

    @Override
    public int getEmptyTodoViewId() {
        return 0;
    }

    @Override
    public int getLoadingImageViewId() {
        return 0;
    }

    @Override
    public int getNetworkErrorLayoutId() {
        return R.layout.ahbase_error_page;
    }

}

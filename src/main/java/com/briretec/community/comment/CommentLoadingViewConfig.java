/*
 * Gives the StateLayoutConfig contract the comment list's loading, network error, error and empty
 * layouts. It also gives the ids of the retry buttons, title texts and empty-state action inside
 * those layouts.
 */
package com.briretec.community.comment;

import com.briretec.client.view.loading.StateLayoutConfig;
import com.briretec.community.ui.R;

public class CommentLoadingViewConfig implements StateLayoutConfig {


    @Override
    public int getLoadingLayoutId() {
        return R.layout.ah_comment_list_loading_view;
    }

    @Override
    public int getNetworkErrorLayoutId() {
        return R.layout.ah_comment_list_network_error_view;
    }

    @Override
    public int getErrorLayoutId() {
        return R.layout.ah_comment_list_error_view;
    }

    @Override
    public int getEmptyLayoutId() {
        return R.layout.ah_comment_list_empty_view;
    }

    @Override
    public int getNetworkErrorRetryViewId() {
        return R.id.ah_loading_network_error_btn_retry;
    }

    @Override
    public int getErrorTextViewId() {
        return R.id.ah_loading_error_tv_title;
    }

    @Override
    public int getErrorRetryViewId() {
        return R.id.ah_loading_error_btn_retry;
    }

    @Override
    public int getEmptyTextViewId() {
        return R.id.ah_loading_empty_tv_title;
    }

    @Override
    public int getEmptyTodoViewId() {
        return R.id.ah_loading_empty_btn_todo;
    }

    @Override
    public int getEmptyImageViewId() {
        // 0 is never a valid resource id, so no empty-state image view is named; the loading image
        // below returns 0 the same way.
        return 0;
    }

    @Override
    public int getLoadingImageViewId() {
        return 0;
    }

}

package com.briretec.client.videoplay.community.factory;

import com.briretec.client.view.loading.StateLayoutConfig;
import com.briretec.community.comment.CommentLoadingViewConfig;

/**
 * The community's state layouts (loading, error with retry, empty) for every community page.
 */
public class CommunityViewFactory implements ViewFactory {

    @Override
    public StateLayoutConfig createView(String state) {
        return new CommentLoadingViewConfig();
    }
}

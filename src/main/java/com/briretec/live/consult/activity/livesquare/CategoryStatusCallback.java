/*
 * Listens to the one-item probe the activity sends when a tab is selected; success is ignored, and
 * only a CATEGORY_STATUS_CHANGED error leads to any action.
 */
package com.briretec.live.consult.activity.livesquare;

import com.briretec.client.uitils.MessageUtils;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class CategoryStatusCallback implements RequestListener {

    final LiveSquareActivity activity;

    CategoryStatusCallback(LiveSquareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object o1) {
        // NOOP
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
        // A missing response carries no code, so nothing is shown.
        if (null == mtopResponse) {
            return;
        }
        String responseCode = mtopResponse.getRetCode();
        // 分类状态变化时提示并重新拉取分类
        if ("CATEGORY_STATUS_CHANGED".equals(responseCode)) {
            MessageUtils.showToast(mtopResponse.getRetMsg());
            // Fetches the category list again, which rebuilds the pager and tabs.
            activity.hideNotLoginView();
        }
    }
}

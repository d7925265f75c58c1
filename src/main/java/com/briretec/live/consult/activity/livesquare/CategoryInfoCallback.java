/*
 * Receives the result of the activity's category list request. On success with a LiveCategoryInfo
 * payload, it hands the categories to the activity, which builds one tab page for each. On error,
 * it destroys the activity's request object and falls back to a single live list page with no
 * category.
 */
package com.briretec.live.consult.activity.livesquare;

import com.briretec.client.live.res.R;
import com.briretec.live.consult.bean.LiveCategoryInfo;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class CategoryInfoCallback implements RequestListener {

    private static final String TAG = "LiveSquareActivity";

    final LiveSquareActivity activity;

    CategoryInfoCallback(LiveSquareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object extra, int retryCount, Object data) {
        activity.showLoading();
        LogFacade.warn(TAG, "initCategoryInfo onSuccess: " + data);
        // Any other payload is logged and ignored, so no tabs are built.
        if (!(data instanceof LiveCategoryInfo)) {
            LogFacade.error(TAG, "initCategoryInfo date type error");
            return;
        }

        LiveCategoryInfo categoryData = (LiveCategoryInfo) data;
        activity.showCategories(categoryData.result);
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object extra, int retryCount, MtopResponse mtopResponse) {
        activity.showLoading();
        LogFacade.error(TAG, "initCategoryInfo onError:" + mtopResponse);

        // With no categories available, one PageFragment with no category id and no listener goes
        // straight into the frame layout instead of the pager.
        activity.liveRequest.destroy();
        activity.getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, PageFragment.newInstance()).commit();
    }
}

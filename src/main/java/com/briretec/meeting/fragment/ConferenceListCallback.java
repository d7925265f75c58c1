/*
 * Receives the result of a conference list request for the list fragment. On success it replaces
 * the adapter's items with the returned list, and on failure it shows a toast with the error text.
 * Both branches then make the same two calls on the pull-to-refresh view, b() and a reset of the
 * mode to pull from the start, so the view ends in the same state whether the request succeeds or
 * fails.
 */
package com.briretec.meeting.fragment;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.rtc.core.rtc.bussiness.out.AHConferenceListOutData;
import com.briretec.rtc.core.rtc.conference.ConferenceBusiness;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ConferenceListCallback implements ConferenceBusiness.ConferenceCallback<AHConferenceListOutData> {
    final ConferenceListFragment_Test fragment;

    ConferenceListCallback(ConferenceListFragment_Test fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(AHConferenceListOutData response) {
        fragment.adapter.setItems(response.meetingDTOList);
        fragment.pullToRefreshView.b();
        fragment.pullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    @Override
    public void onError(String errorMessage) {
        MessageUtils.showToast(fragment.getContext(), "获取失败：\n"+errorMessage);
        fragment.pullToRefreshView.b();
        fragment.pullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }
}

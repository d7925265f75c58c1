/*
 * Receives the first page of group members. It stores the list in the presenter and checks
 * readiness, or logs the failure and reports the error reason.
 */
package com.briretec.imuikit.group.detail.presenter;

import com.briretec.im.callback.GroupMembersCallback;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMGroupMembersData;
import com.taobao.diandian.util.LogFacade;

class FetchMembersCallback extends GroupMembersCallback {

    final GroupDetailPresenter presenter;

    FetchMembersCallback(GroupDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onMembers(AHIMGroupMembersData data) {
        // A null result or null list leaves members unset, so isReady stays false after the
        // notifyReady below.
        if (data != null && data.members != null) {
            presenter.members = data.members;
        }
        presenter.notifyReady();
    }

    @Override
    public void onError(AHIMError error) {
        LogFacade.error(GroupDetailPresenter.TAG,
                "listGroupMembers error, reason:" + error.reason + " ,developerMessage:" + error.developerMessage);
        presenter.notifyError(error.reason);
    }
}

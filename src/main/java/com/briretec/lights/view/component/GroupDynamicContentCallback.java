/*
 * Handles the audit call for group notice pictures. On success it parses the response's "data"
 * field as a list of file paths. It passes them with the pending picture and content lists to the
 * owning component, then refreshes the notice adapter.
 */
package com.briretec.lights.view.component;

import com.alibaba.fastjson.JSON;
import com.briretec.im.upload.uc.audit.AuditCallback;
import com.taobao.diandian.util.LogFacade;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class GroupDynamicContentCallback implements AuditCallback {
    final GroupNoticeComponent owner;
    final List pendingPics;
    final List pendingContents;

    GroupDynamicContentCallback(GroupNoticeComponent component, List pendingUploadPicList, List apiContents) {
        this.owner = component;
        this.pendingPics = pendingUploadPicList;
        this.pendingContents = apiContents;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            List<String> filePaths = JSON.parseArray(response.getString("data"), String.class);
            // A null or empty path list leaves the notice untouched and triggers no refresh.
            if (filePaths != null && !filePaths.isEmpty()) {
                owner.applyResizedImages(filePaths, pendingPics, pendingContents);
                owner.noticeAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            // A missing or unreadable "data" field raises JSONException, which is logged here
            // instead of escaping the callback.
            e.printStackTrace();
            LogFacade.error("GroupNoticeComponent", "getLightsGroupDynamicContentPic failed:" + e.getMessage());
        }
    }

    @Override
    public void onFailure() {

    }
}

/*
 * Helpers for group conversations. They copy a group response into a conversation info object,
 * extract a conversation id from a possibly nested route URL, and test whether a status code
 * counts as a group status.
 */
package com.briretec.lights.reply;

import android.text.TextUtils;

import com.briretec.lights.business.out.group.GroupOutData;
import com.briretec.lights.model.AHARouterParseInfo;
import com.briretec.lights.model.LightsConversationInfo;

import java.util.ArrayList;
import java.util.List;

public class LightsGroupInfoHelper {
    /**
     * Does nothing when outData or its data is null, leaving conversationInfo, including
     * isUsefulData, unchanged.
     */
    public static void fillConversationInfo(GroupOutData outData, LightsConversationInfo conversationInfo, boolean isUsefulData) {
        if (outData != null && outData.data != null) {
            conversationInfo.conversationTitle = outData.data.conversationName;
            conversationInfo.iconUrl = outData.data.iconUrl;
            conversationInfo.diseaseName = outData.data.diseaseName;
            conversationInfo.diseaseId = outData.data.diseaseId;
            conversationInfo.latestNotice = outData.data.latestNotice;
            conversationInfo.conversationRole = outData.data.role;
            conversationInfo.userGuideUrl = outData.data.userGuideUrl;
            conversationInfo.welcomeContent = outData.data.welcomeMsg;
            conversationInfo.welcomeNotices = outData.data.welcomeNotices;
            conversationInfo.conversationBizType = outData.data.conversationBizType;
            // contentList is cleared even without groupDynamics, but liveInfoList is cleared only
            // when groupDynamics is present, so old live entries survive a response that lacks it.
            if (conversationInfo.contentList != null) {
                conversationInfo.contentList.clear();
            }
            conversationInfo.isUsefulData = isUsefulData;
            if (outData.data.groupDynamics != null) {
                // liveInfoList must be non-null whenever groupDynamics is present; contentList
                // must likewise be non-null when activities or notices are non-empty.
                conversationInfo.liveInfoList.clear();
                //直播
                if (outData.data.groupDynamics.liveItemList != null) {
                    conversationInfo.liveInfoList.addAll(outData.data.groupDynamics.liveItemList);
                }

                if (outData.data.groupDynamics.activities != null && !outData.data.groupDynamics.activities.isEmpty()) {
                    // Activities are appended before notices, so contentList holds them in that
                    // order.
                    conversationInfo.contentList.addAll(outData.data.groupDynamics.activities);
                }

                if (outData.data.groupDynamics.notices != null && !outData.data.groupDynamics.notices.isEmpty()) {
                    conversationInfo.contentList.addAll(outData.data.groupDynamics.notices);
                }
            }
        }
    }

    /**
     * Returns the conversation id only when the URL's path, given a leading slash if it lacks one,
     * equals targetUrl. Otherwise it repeats the search on the URL held in the "page" query, and
     * returns null once that chain reaches an empty uri.
     */
    public static String findConversationId(String uri, String targetUrl) {
        if (!TextUtils.isEmpty(uri)) {
            AHARouterParseInfo routerParseInfo = AHARouterParseInfo.parseUrl(uri);

            // The "conversationId" key wins; "conversation_id" is read only when the first is
            // empty.
            String cid = routerParseInfo.getQueries("conversationId");

            if (TextUtils.isEmpty(cid)) {
                cid = routerParseInfo.getQueries("conversation_id");
            }

            if (!TextUtils.isEmpty(cid)) {
                String path = routerParseInfo.getPath();

                if (path != null) {
                    if (!path.startsWith("/")) {
                        path = "/" + path;
                    }

                    if (path.equals(targetUrl)) {
                        return cid;
                    }
                }
            }

            // Example: an outer URL with no id, whose page query holds a URL with path
            // "lights/group" and conversationId=9, returns "9" for targetUrl "/lights/group".
            return findConversationId(routerParseInfo.getQueries("page"), targetUrl);

        }

        return null;
    }

    /**
     * isGroupStatusCode fills this list on first use, and only if it is still empty at that point.
     */
    public static final List<String> groupStatusCodes = new ArrayList<>();

    public static boolean isGroupStatusCode(String statusCode) {
        if (groupStatusCodes.isEmpty()) {
            groupStatusCodes.add("2");
            groupStatusCodes.add("3");
            groupStatusCodes.add("4");
            groupStatusCodes.add("5");
        }

        // Exact string match against "2" through "5": "3" gives true, while "1", "03" and null
        // give false.
        if (groupStatusCodes.contains(statusCode)) {
            return true;
        }

        return false;
    }
}

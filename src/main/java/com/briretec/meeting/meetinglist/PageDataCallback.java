/*
 * Turns one page result of the loader's request into LoadCallback calls and advances the page
 * counters it shares with the loader. Counters move and data is delivered only for non-empty
 * pages, so an empty page or an error leaves the next request on the same page. Completion is
 * reported after every success, with hasMore true only for pages of 20 or more, the size the
 * loader asks for.
 */
package com.briretec.meeting.meetinglist;

import com.briretec.rtc.core.rtc.bussiness.out.AHConferenceListOutData;
import com.briretec.rtc.core.rtc.conference.ConferenceBusiness;

import java.util.Collections;

/**
 * 页面数据回调接口 负责处理返回的会议列表数据，更新UI并处理分页加载逻辑
 */
class PageDataCallback implements ConferenceBusiness.ConferenceCallback<AHConferenceListOutData> {
    final ConferenceListLoader loader;
    final int pageType;
    final ConferenceListLoader.LoadCallback callback;

    PageDataCallback(
            ConferenceListLoader loader,
            int pageType,
            ConferenceListLoader.LoadCallback callback) {
        this.loader = loader;
        this.pageType = pageType;
        this.callback = callback;
    }

    /**
     * 处理成功返回的会议数据
     *
     * <p>此方法处理获取的会议列表数据，根据不同的加载类型有不同的处理逻辑：</p>
     * <ul>
     *   <li>加载类型为0且为第一页时，会处理空数据状态</li>
     *   <li>加载类型为1时，会反转列表顺序</li>
     * </ul>
     *
     * <p>此方法还会更新页码并确定是否可以加载更多数据</p>
     *
     * @param data 获取的包含会议列表和分页信息的输出数据对象
     */
    @Override
    public void onSuccess(AHConferenceListOutData data) {
        // 加载类型为1时反转列表顺序
        if (pageType == 1 && data.meetingDTOList != null) {
            // Reversed in place, so onDataLoaded gets the type 1 page in the opposite of the
            // received order before it goes to the top of the list.
            Collections.reverse(data.meetingDTOList);
        }
        // Only the first type 0 page decides the empty state: 2 when earlier meetings exist, 1
        // when there are none; an empty later page just ends paging.
        if (pageType == 0 && loader.backwardPage == 1) {
            if (data.meetingDTOList == null || data.meetingDTOList.size() <= 0) {
                // 第一页无数据，告诉UI现在显示的是空状态
                if (data.hasMeetingBefore) {
                    // 有历史会议
                    callback.onEmptyStateChanged(2);
                } else {
                    callback.onEmptyStateChanged(1);
                }
            }
        }
        // 有数据再告诉UI请求成功，并告知等待刷新
        if (data.meetingDTOList != null && data.meetingDTOList.size() > 0) {
            // 自增页码
            if (pageType == 0) {
                loader.backwardPage = loader.backwardPage + 1;
            } else {
                loader.forwardPage = loader.forwardPage + 1;
            }

            callback.onDataLoaded(data.meetingDTOList, pageType);
        }

        // 公布完成状态
        if (data.meetingDTOList != null && data.meetingDTOList.size() >= 20) {
            // 至少满一页,说明可以继续刷新
            callback.onPageFinished(pageType, true);
        } else {
            // 不满一页,说明没必要继续刷新了
            callback.onPageFinished(pageType, false);
        }
    }

    /**
     * Page counters stay unchanged on failure.
     */
    @Override
    public void onError(String message) {
        // 上报页面加载失败回调
        callback.onLoadFailed(message, pageType);
    }
}

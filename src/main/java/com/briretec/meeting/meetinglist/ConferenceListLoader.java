package com.briretec.meeting.meetinglist;

import com.briretec.rtc.core.rtc.bussiness.in.AHConferenceInfo;
import com.briretec.rtc.core.rtc.conference.ConferenceBusiness;

import java.util.Calendar;
import java.util.List;

/** 会议列表数据加载器 负责管理会议列表的分页加载 */
public class ConferenceListLoader {
    /** 会议列表向前向后的页码记录 */
    int forwardPage = 1;

    /**
     * Pages start at 1 and only PageDataCallback advances them, after a page that returned items.
     * backwardPage serves loadType 0 and forwardPage loadType 1.
     */
    int backwardPage = 1;

    private final Calendar today = Calendar.getInstance();

    /** 数据加载回调接口 */
    public interface LoadCallback {
        /**
         * 数据加载成功回调
         *
         * @param meetings 加载成功的会议数据列表
         * @param type 加载类型，向前或向后
         */
        void onDataLoaded(List<AHConferenceInfo> meetings, int type);

        /**
         * 加载过程完成回调
         *
         * @param type 加载类型，向前或向后
         * @param hasMore 是否还有更多数据可加载
         */
        void onPageFinished(int type, boolean hasMore);

        /**
         * 空状态变化回调
         *
         * @param emptyType 空状态类型，如：无会议、仅历史会议等
         */
        void onEmptyStateChanged(int emptyType);

        /**
         * 加载失败回调
         *
         * @param message 错误信息
         * @param type 加载类型，向前或向后
         */
        void onLoadFailed(String message, int type);
    }

    /**
     * Both directions split at this one local midnight, taken when the loader is built. It does
     * not move if the loader outlives the day.
     */
    public ConferenceListLoader() {
        // 统一时间基准
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
    }

    /**
     * 加载会议列表数据
     * 根据加载类型（向前/向后）请求会议列表数据，并通过回调返回结果
     * @param loadType 加载类型，0或1
     * @param callback 数据加载回调接口，用于处理加载结果
     */
    public void loadPage(int loadType, LoadCallback callback) {
        // Page size 20 must match the full-page check in PageDataCallback. loadType 0 passes
        // today's midnight as the third argument and loadType 1 as the fourth; the other stays
        // null.
        ConferenceBusiness.getInstance()
                .getMeetingList(
                        loadType == 0 ? backwardPage : forwardPage,
                        20,
                        loadType == 0 ? today.getTimeInMillis() : null,
                        loadType != 0 ? today.getTimeInMillis() : null,
                        null,
                        loadType,
                        new PageDataCallback(this, loadType, callback));
    }
}

/*
 * Receives the notices selected for statistics and uploads those that have all three times. It
 * then saves the newest uploaded createTime as the point after which the next query starts.
 */
package com.briretec.im.db;

import android.text.TextUtils;

import com.briretec.im.business.StatBusiness;
import com.taobao.diandian.util.LogFacade;
import com.taobao.mobile.dipei.util.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.List;

class NoticeStatUploader implements AHIMNoticeDBHelper.NoticeListCallback {

    final AHIMNoticeDBHelper helper;

    NoticeStatUploader(AHIMNoticeDBHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onQueried(List<AHIMNoticeDTO> result) {
        // Rows lacking an id, a createTime or either received time are skipped. Any skipped row
        // older than the newly saved value is not selected again by later queries.
        if (result != null && result.size() > 0) {
            List<AHIMNoticeDTO> noticeList = new ArrayList<>();
            for (AHIMNoticeDTO dto : result) {
                if(dto != null
                        && !TextUtils.isEmpty(dto.noticeId)
                        && (dto.createTime != null)
                        && (dto.accsReceivedTime != null)
                        && (dto.imReceivedTime != null)) noticeList.add(dto);
            }
            if (noticeList.size() > 0) {

                LogFacade.info(AHIMNoticeDBHelper.LOG_TAG, "uploadStat start uploadNoticeStat");

                new StatBusiness("").uploadNoticeStat(noticeList);

                if (helper.context != null) {
                    // The query sorted rows by createTime in descending order, so the first kept
                    // row holds the largest time. For example, kept rows at 1500 and 1200 save
                    // 1500.
                    SharedPrefsHelper.putPreference(helper.context,"Upload_Notice_Stat_Last_Create_Time", noticeList.get(0).createTime);
                }

            }
        }
    }


}

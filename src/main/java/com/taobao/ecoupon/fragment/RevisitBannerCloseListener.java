/*
 * When the revisit announcement banner is closed, it records a tracking event with the doctor id
 * and removes the banner header from the host. It then stores a per-day closed flag in
 * preferences.
 */
package com.taobao.ecoupon.fragment;

import com.briretec.client.track.UserTrack;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.utils.TimeUtils;
import com.taobao.ecoupon.view.RevisitBoardMarqueeLayout;
import com.uc.prefs.PreferenceHelper;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 关闭公告条
 *
 */
class RevisitBannerCloseListener implements RevisitBoardMarqueeLayout.BoardMarqueeCloseListener {

    final HomeRevisitPatientFragment host;

    RevisitBannerCloseListener(HomeRevisitPatientFragment host) {
        this.host = host;
    }
    @Override
    public void onClose() {
        Map<String, String> params = new HashMap<>();
        params.put("doctor_id", DoctorPrefs.getInstance().getDoctorId());
        UserTrack.trackEvent("a2ox2.homepage.revisitBanner.revisitBannerClose", "activityEntryClick", params);
        host.removeBoardHeader();
        // The key joins a fixed prefix with today's formatted date, so each day has its own flag.
        String key = "board_close" +
                TimeUtils.formatDay(Calendar.getInstance().getTime().getTime());
        //存储关闭标识
        PreferenceHelper.putBoolean(key, true);
    }
}

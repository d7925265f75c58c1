/*
 * Watches IM notices for a DOCTOR_ACCOUNT notice that asks for logout. When the notice's login
 * time matches the one stored at login, the code installs a login-expired logout handler if none
 * exists, then logs out. Every notice in the batch is checked, and parse errors are swallowed per
 * notice.
 */
package com.taobao.ecoupon.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.briretec.im.callback.NoticeListener;
import com.briretec.im.model.AHIMNotice;
import com.taobao.diandian.util.StringUtils2;
import com.taobao.diandian.util.TaoLog2;
import com.taobao.ecoupon.business.out.LoginSingleOutData;

import java.util.List;

class LogoutNoticeListener extends NoticeListener {
    final PortalActivity activity;

    LogoutNoticeListener(PortalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNotice(List<AHIMNotice> list) {
        for (int i = 0; i < list.size(); i++) {
            // Notices with an empty bizType or empty content are skipped before any JSON parsing.
            if (!TextUtils.isEmpty(list.get(i).bizType)
                    && list.get(i).bizType.equals("DOCTOR_ACCOUNT")
                    && !TextUtils.isEmpty(list.get(i).content)) {

                try {
                    LoginSingleOutData loginSingleOutData = JSONObject
                            .parseObject(list.get(i).content, LoginSingleOutData.class);

                    if (loginSingleOutData != null
                            && loginSingleOutData.noticeInfo != null
                            && loginSingleOutData.noticeInfo.needLogout) {

                        SharedPreferences loginPreferences = activity.getSharedPreferences(
                                "LOGIN_REPORT_STATUS", 0);
                        String loginTime = loginPreferences.getString("LOGIN_TIME", "");
                        // Logout happens only when the notice's loginTime equals the stored
                        // LOGIN_TIME, both parsed with parseLongOrZero, so a notice for a
                        // different login time is ignored.
                        if (StringUtils2.parseLongOrZero(loginSingleOutData.noticeInfo.loginTime) == StringUtils2
                                .parseLongOrZero(loginTime)) {
                            // The handler is created and registered only while logoutHandler is
                            // null, and the static loggedOutNotified flag is set in the same step,
                            // before logout is called.
                            if (activity.logoutHandler == null) {
                                PortalActivity.loggedOutNotified = true;
                                activity.logoutHandler = new PortalActivity.LoginExpiredHandler(activity.getLoginHelper());
                                activity.getLoginHelper().setLogoutHandler(activity.logoutHandler);
                            }
                            TaoLog2.info(activity.className, "code=1000_37，退出登录！！！");
                            activity.getLoginHelper().logout((Context) null);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}

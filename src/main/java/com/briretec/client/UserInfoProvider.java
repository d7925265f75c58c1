/*
 * Supplies the logged-in user's identity to the app info service from UserInfo and DoctorPrefs.
 * The three single-value getters return null when nobody is logged in. getExtras always returns a
 * map built from stored doctor data and does not check login.
 */
package com.briretec.client;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.service.spi.AppInfoService;
import com.taobao.selvodor.model.UserInfo;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.ecoupon.business.out.FdLoginOutData;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户信息接口
 */
public class UserInfoProvider implements AppInfoService {

    //获取用户ID
    @Override
    public String getAppKey() {
        return UserInfo.getInstance().isLogin() ? UserInfo.getInstance().getUserId() : null;
    }

    //获取用户昵称
    @Override
    public String getTtid() {
        if (UserInfo.getInstance().isLogin()) {
            String doctorName = DoctorPrefs.getInstance().getDoctorName();
            // A stored doctor name takes priority; an empty or null one falls back to the account
            // user name.
            return TextUtils.isEmpty(doctorName) ? UserInfo.getInstance().getUserName() : doctorName;
        }
        return null;
    }

    //获取头像
    @Override
    public String getUserId2() {
        return UserInfo.getInstance().isLogin() ? UserInfo.getInstance().getPicUrl() : null;
    }

    //获取其他信息
    @Override
    public Map<String, String> getExtras() {
        Map<String, String> extras = new HashMap<>();
        // These two keys are always added, whatever DoctorPrefs returns for them.
        extras.put("doctorId", DoctorPrefs.getInstance().getDoctorId());
        extras.put("doctorPicUrl", DoctorPrefs.getInstance().getDoctorPicUrl());
        String doctorInfoJson = DoctorPrefs.getDoctorInfoJson();
        if (!TextUtils.isEmpty(doctorInfoJson)) {
            FdLoginOutData fdLoginOutData = JSONObject.parseObject(doctorInfoJson, FdLoginOutData.class);
            // Title and store name are added only when the JSON parses to an object that has a
            // doctorDTO.
            if (!(fdLoginOutData == null || fdLoginOutData.doctorDTO == null)) {
                extras.put("doctorTitle", fdLoginOutData.doctorDTO.titleName);
                extras.put("doctorStoreName", fdLoginOutData.doctorDTO.storeName);
            }
        }
        return extras;
    }
}

/*
 * Holds the signed-in user's state as one shared instance: login identity, profile figures parsed
 * from a user detail JSON response, server base info, and a not-used count with a flag recording
 * that it was set. Identity getters and isLogin ask LoginHelper on every call, and isDoctorLogin
 * asks Login and DoctorPrefs, while profile values come from updateFromJson and
 * updateSelvodorUser. Most methods are synchronized on the instance, so updates and reads from
 * different threads do not interleave.
 */
package com.taobao.selvodor.model;

import android.text.TextUtils;

import com.taobao.selvodor.business.out.UserBaseInfoOutData;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.login4android.Login;
import com.taobao.mobile.dipei.login.LoginHelper;

import mtopsdk.mtop.domain.IMTOPDataObject;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo implements IMTOPDataObject {

    public static class Credit {

        String title;
        String link;
        String picUrl;

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }

        public String getPicUrl() {
            return picUrl;
        }

        /**
         * Missing keys become empty strings through optString; the picture URL is read from the
         * "img" key.
         */
        public static Credit createFromJson(JSONObject json) {
            Credit credit = new Credit();
            credit.title = json.optString("title");
            credit.link = json.optString("link");
            credit.picUrl = json.optString("img");
            return credit;
        }
    }

    private static UserInfo sUserInfo;

    private LoginHelper mLoginUtil = new LoginHelper();
    private String mHeadUrl;

    private String mUserName;

    private String mUserId;

    private String mECode;

    private String mSid;

    /**
     * 请求用户详情后，用户头像存在此处
     */
    private String mPicUrl;
    /**
     * 买家积分
     */
    private int mBuyerScore;
    /**
     * 待付款的个数
     */
    private int mNotPayCount;

    /**
     * 待使用的个数
     */
    private int mAvailableCount;
    /**
     * 特权
     */
    private Credit mCredit;

    private boolean mNotUsedExcuted = false;

    private int mNotUsed = 0;

    private boolean mIsInitFromSelvodor = false;

    private String userArchiveUrl;

    private UserInfo() {

    }

    /**
     * Created lazily on first use; the second null check inside the lock stops two threads that
     * both saw null from each creating an instance.
     */
    public static UserInfo getInstance() {
        if (sUserInfo == null) {
            synchronized (UserInfo.class) {
                if (sUserInfo == null) {
                    sUserInfo = new UserInfo();
                }
            }
        }
        return sUserInfo;
    }

    public synchronized void resetUserInfo(String name, String userId, String ecode, String sid, String headUrl) {
        mUserName = name;
        mUserId = userId;
        mECode = ecode;
        mSid = sid;
        mHeadUrl = headUrl;
    }

    public synchronized boolean isDoctorLogin(){
        String doctorId = DoctorPrefs.getInstance().getDoctorId();
        // mSid is refreshed from Login on each call; the result is true only when both that sid
        // and the stored doctor id are non-empty.
        mSid = com.taobao.login4android.Login.getSid();
        return !TextUtils.isEmpty(mSid) && !TextUtils.isEmpty(doctorId);
    }

    public boolean isLogin() {
        // Reads the sid from LoginHelper rather than mSid, so it does not depend on resetUserInfo
        // or isDoctorLogin.
        return !TextUtils.isEmpty(mLoginUtil.getSid());
    }

    /**
     * Returns true only when a "detail" object is present and holds integer notPaycount and
     * availableCount; getInt throws otherwise, the catch swallows it and false is returned, with
     * buyerScore and picUrl already overwritten.
     */
    public synchronized boolean updateFromJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                JSONObject detailObject = jsonObject.optJSONObject("detail");
                if (detailObject != null) {
                    mBuyerScore = detailObject.optInt("buyerScore");
                    mPicUrl = detailObject.optString("picUrl");
                    mNotPayCount = detailObject.getInt("notPaycount");
                    mAvailableCount = detailObject.getInt("availableCount");

                    JSONObject activityObject = detailObject.optJSONObject("activity");
                    // Without an "activity" object the previous credit is kept.
                    if (activityObject != null) {
                        mCredit = Credit.createFromJson(activityObject);
                    }
                    return true;
                } else {
                    // A response without detail and with a nonzero "error" drops the cached sid.
                    if (jsonObject.optInt("error") != 0) {
                        mSid = null;
                    }
                }
            } catch (JSONException e) {
            }
        }
        return false;
    }

    public synchronized void updateSelvodorUser(UserBaseInfoOutData outData) {
        if (outData == null) {
            return;
        }
        mPicUrl = outData.photoUrl;
        userArchiveUrl = outData.userArchiveUrl;
        // Marks the profile as filled from the base info call; clearUserInfo resets this flag.
        mIsInitFromSelvodor = true;
    }

    public synchronized void clearUserInfo() {
        // userArchiveUrl and mHeadUrl are not cleared here.
        mUserName = null;
        mUserId = null;
        mECode = null;
        mSid = null;
        mPicUrl = null;

        mBuyerScore = 0;
        mNotPayCount = 0;
        mAvailableCount = 0;
        mCredit = null;
        mNotUsedExcuted = false;
        mNotUsed = 0;
        mIsInitFromSelvodor = false;
    }

    public synchronized boolean isValid() {
        return isLogin();
    }

    public synchronized String getUserName() {
        // Identity values come from LoginHelper on each call, not from the fields set by
        // resetUserInfo.
        return mLoginUtil.getUserName();
    }

    public synchronized String getTaobaoUrl() {
        return mLoginUtil.getTaobaoUrl();
    }

    public synchronized String getUserArchiveUrl() {
        return userArchiveUrl;
    }

    public synchronized String getUserId() {
        return mLoginUtil.getUserId();
    }

    public synchronized String getECode() {
        return mLoginUtil.getECode();
    }

    public synchronized String getSid() {
        return mLoginUtil.getSid();
    }

    public synchronized String getPicUrl() {
        return mPicUrl;
    }

    public synchronized int getBuyerScore() {
        return mBuyerScore;
    }

    public synchronized int getNotPayCount() {
        return mNotPayCount;
    }

    public synchronized int getAvailableCount() {
        return mAvailableCount;
    }

    public synchronized Credit getCredit() {
        return mCredit;
    }

    public synchronized boolean isInitFromSelvodor() {
        return mIsInitFromSelvodor;
    }

    public synchronized void setNotUsed(int notUsed) {
        // Setting a count also records that the not-used lookup has run; setNotUsedExecuted can
        // clear that flag without touching the count.
        mNotUsedExcuted = true;
        mNotUsed = notUsed;
    }

    public synchronized int getNotUsed() {
        return mNotUsed;
    }

    public synchronized void setNotUsedExecuted(boolean excuted) {
        mNotUsedExcuted = excuted;
    }

    public synchronized boolean isNotUsedExecuted() {
        return mNotUsedExcuted;
    }

}

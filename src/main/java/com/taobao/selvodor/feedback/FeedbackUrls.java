/*
 * Builds a feedback page URL by appending query parameters to a base address taken from the remote
 * common config. Each non-empty field becomes a name=value pair followed by '&'. The user nick
 * falls back to the logged-in user's name.
 */
package com.taobao.selvodor.feedback;

import android.text.TextUtils;

import com.taobao.selvodor.model.UserInfo;
import com.taobao.selvodor.utils.OrangeConfigCenter;

public class FeedbackUrls {
    public static class FeedbackUrlBuilder {
        private String appType;
        private String fromPage;
        private String bizIdentifiers;
        private String extra;
        private String title;
        private String errorCode;
        private String outterUserNick;
        private String localPath;
        private String args;

        /**
         * Returns the builder so calls can be chained; setLocalPath returns nothing and cannot be
         * chained.
         */
        public FeedbackUrlBuilder setOutterUserNick(String outterUserNick) {
            this.outterUserNick = outterUserNick;
            return this;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }

        /**
         * Values are appended exactly as stored, and the result ends with '?' or '&', e.g.
         * localPath "/a.log" and nick "bob" give base?localPath=/a.log&outterUserNick=bob&.
         */
        public String buildUrl() {
            StringBuilder sb = new StringBuilder();
            // The base address comes from the selvodor_profile_feedback common config entry, and
            // the '?' is added in every case.
            sb.append(OrangeConfigCenter.getInstance().getCommonConfig("selvodor_profile_feedback"));
            sb.append("?");
            if (!TextUtils.isEmpty(appType)) {
                sb.append("appType").append("=")
                        .append(appType).append("&");
            }
            if (!TextUtils.isEmpty(fromPage)) {
                sb.append("fromPage").append("=")
                        .append(fromPage).append("&");
            }
            if (!TextUtils.isEmpty(bizIdentifiers)) {
                sb.append("bizIdentifiers").append("=")
                        .append(bizIdentifiers).append("&");
            }
            if (!TextUtils.isEmpty(extra)) {
                sb.append("extra").append("=")
                        .append(extra).append("&");
            }
            if (!TextUtils.isEmpty(errorCode)) {
                sb.append("errorCode").append("=")
                        .append(errorCode).append("&");
            }
            if (!TextUtils.isEmpty(title)) {
                sb.append("title").append("=")
                        .append(title).append("&");
            }
            if (!TextUtils.isEmpty(title)) {
                sb.append("outterUserNick").append("=")
                        .append(outterUserNick).append("&");
            }
            if (!TextUtils.isEmpty(localPath)) {
                sb.append("localPath").append("=")
                        .append(localPath).append("&");
            }
            if (!TextUtils.isEmpty(args)) {
                sb.append("args").append("=")
                        .append(args).append("&");
            }
            // An explicitly set nick wins. Otherwise the current UserInfo name is used, and if
            // that is empty too, no nick parameter is added.
            if (!TextUtils.isEmpty(outterUserNick)) {
                sb.append("outterUserNick").append("=")
                        .append(outterUserNick).append("&");
            } else {
                String userName = UserInfo.getInstance().getUserName();
                if (!TextUtils.isEmpty(userName)) {
                    sb.append("outterUserNick").append("=")
                            .append(userName).append("&");
                }
            }
            return sb.toString();
        }
    }
}

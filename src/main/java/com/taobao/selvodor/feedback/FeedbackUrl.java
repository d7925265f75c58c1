/*
 * Assembles the address of a feedback web page with query parameters. Callers fill a Builder
 * through its setters and then call create. create starts from the address JKOrangeUrlUtil returns
 * for selvodor_profile_feedback and appends each non-empty field as key=value&. When no
 * outterUserNick was given, it uses the logged-in user's name from UserInfo, if there is one. Each
 * Builder method first checks the static $ipChange hook and forwards to ipc$dispatch when it is
 * set.
 */
package com.taobao.selvodor.feedback;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.model.UserInfo;
import com.taobao.selvodor.utils.JKOrangeUrlUtil;

public class FeedbackUrl {
    private static final String APPTYPE = "appType";
    private static final String FROMPAGE = "fromPage";
    private static final String EXTRA = "extra";
    private static final String BIZIDENTIFIERS = "bizIdentifiers";
    private static final String ERRORCODE = "errorCode";
    private static final String TITLE = "title";
    private static final String ARGS = "args";
    private static final String LOCALPATH = "localPath";
    private static final String OUTTERUSERNICK = "outterUserNick";

    private static final String BASE_URL_ONLINE = "https://h5.online.example/feedback/index.html";
    private static final String BASE_URL_DAILY = "https://h5.daily.example/feedback/index.html";
    private static final String BASE_URL_PRE = "http://h5.pre.example/feedback/index.html";
    private static final String BASE_URL_DEBUG = "http://debug.example:3333/src/p/detail/index.html";
    /**
     * Lookup key for the base address; create puts whatever JKOrangeUrlUtil returns for this key
     * in front of the query.
     */
    private static final String PROFILE_MY_FEEDBACK_URL = "selvodor_profile_feedback";

    /**
     * Every field starts as null and create skips it while it is null or empty, so only values
     * that were set reach the query.
     */
    public static class Builder {
        public static transient IpChange $ipChange;
        private String appType;
        private String fromPage;
        private String bizIdentifiers;
        private String extra;
        private String errorCode;
        private String title;
        private String args;
        private String outterUserNick;
        private String localPath;

        /**
         * The six setters that return this can be chained; setAppType, setArgs and setLocalPath
         * return void and must be called as separate statements.
         */
        public Builder setFromPage(String fromPage) {
            // With $ipChange set, the value is not stored; ipc$dispatch receives the builder and
            // the argument, and its result is returned as the builder.
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Builder) ipChange.ipc$dispatch("setFromPage.(Ljava/lang/String;)Lcom/taobao/selvodor/feedback/FeedbackUrl$Builder;", new Object[]{this, fromPage});
            }
            this.fromPage = fromPage;
            return this;
        }

        public Builder setBizIdentifiers(String bizIdentifiers) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Builder) ipChange.ipc$dispatch("setBizIdentifiers.(Ljava/lang/String;)Lcom/taobao/selvodor/feedback/FeedbackUrl$Builder;", new Object[]{this, bizIdentifiers});
            }
            this.bizIdentifiers = bizIdentifiers;
            return this;
        }

        public Builder setExtra(String extra) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Builder) ipChange.ipc$dispatch("setExtra.(Ljava/lang/String;)Lcom/taobao/selvodor/feedback/FeedbackUrl$Builder;", new Object[]{this, extra});
            }
            this.extra = extra;
            return this;
        }

        public Builder setErrorCode(String errorCode) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Builder) ipChange.ipc$dispatch("setErrorCode.(Ljava/lang/String;)Lcom/taobao/selvodor/feedback/FeedbackUrl$Builder;", new Object[]{this, errorCode});
            }
            this.errorCode = errorCode;
            return this;
        }

        public Builder setTitle(String title) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Builder) ipChange.ipc$dispatch("setTitle.(Ljava/lang/String;)Lcom/taobao/selvodor/feedback/FeedbackUrl$Builder;", new Object[]{this, title});
            }
            this.title = title;
            return this;
        }

        public Builder setOutterUserNick(String outterUserNick) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Builder) ipChange.ipc$dispatch("setOutterUserNick.(Ljava/lang/String;)Lcom/taobao/selvodor/feedback/FeedbackUrl$Builder;", new Object[]{this, outterUserNick});
            }
            this.outterUserNick = outterUserNick;
            return this;
        }

        public void setAppType(String appType) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setAppType.(Ljava/lang/String;)V", new Object[]{this, appType});
                return;
            }
            this.appType = appType;
        }

        public void setArgs(String args) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setArgs.(Ljava/lang/String;)V", new Object[]{this, args});
                return;
            }
            this.args = args;
        }

        public void setLocalPath(String localPath) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setLocalPath.(Ljava/lang/String;)V", new Object[]{this, localPath});
                return;
            }
            this.localPath = localPath;
        }

        /**
         * The parameter order is fixed here, whatever order the setters were called in: appType,
         * fromPage, bizIdentifiers, extra, errorCode, title, localPath, args, outterUserNick.
         */
        public String create() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (String) ipChange.ipc$dispatch("create.()Ljava/lang/String;", new Object[]{this});
            }
            StringBuilder sb = new StringBuilder();
            sb.append(JKOrangeUrlUtil.getInstance().getUrl(PROFILE_MY_FEEDBACK_URL));
            sb.append("?");
            // Example: with appType "a", title "t", nothing else set and a logged-in name "n", the
            // result is base + "?appType=a&title=t&outterUserNick=n&", trailing & included.
            if (!TextUtils.isEmpty(this.appType)) {
                sb.append("appType").append("=").append(this.appType).append("&");
            }
            if (!TextUtils.isEmpty(this.fromPage)) {
                sb.append("fromPage").append("=").append(this.fromPage).append("&");
            }
            if (!TextUtils.isEmpty(this.bizIdentifiers)) {
                sb.append("bizIdentifiers").append("=").append(this.bizIdentifiers).append("&");
            }
            if (!TextUtils.isEmpty(this.extra)) {
                sb.append("extra").append("=").append(this.extra).append("&");
            }
            if (!TextUtils.isEmpty(this.errorCode)) {
                sb.append("errorCode").append("=").append(this.errorCode).append("&");
            }
            if (!TextUtils.isEmpty(this.title)) {
                sb.append("title").append("=").append(this.title).append("&");
            }
            if (!TextUtils.isEmpty(this.localPath)) {
                sb.append("localPath").append("=").append(this.localPath).append("&");
            }
            if (!TextUtils.isEmpty(this.args)) {
                sb.append("args").append("=").append(this.args).append("&");
            }
            // An explicit nick always wins; the UserInfo name is read only when this field is null
            // or empty.
            if (!TextUtils.isEmpty(this.outterUserNick)) {
                sb.append("outterUserNick").append("=").append(this.outterUserNick).append("&");
            } else {
                // fall back to the logged-in user's name
                String userName = UserInfo.getInstance().getUserName();
                // With neither a nick nor a user name, no outterUserNick parameter is added; if no
                // field was set at all, the result is the base followed by a lone "?".
                if (!TextUtils.isEmpty(userName)) {
                    sb.append("outterUserNick").append("=").append(userName).append("&");
                }
            }
            return sb.toString();
        }
    }
}

// Stand-in for the diagnosis SDK's feedback uploader: there is no diagnosis server here, so a
// feedback's details go to TLog (which the app's log upload carries).
package com.taobao.tao.diagnose;

import com.taobao.tao.log.TLog;

public class FeedbackUploader {

    public static void upload(Long feedbackId, String feedbackContent, String bizParams, String pidx) {
        TLog.loge("FeedbackUploader", "feedback " + feedbackId + " pidx=" + pidx + " biz=" + bizParams
                + " content=" + feedbackContent);
    }
}

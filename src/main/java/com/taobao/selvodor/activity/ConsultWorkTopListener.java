/*
 * Bridges the work-top view's callbacks to the consult detail page: a selected answer goes to the
 * presenter, opening, closing and entered text refresh the page, and typed messages are checked
 * and then sent. onClear starts efficiency timing for the consult, which onSendMessage later
 * reports with the message length.
 */
package com.taobao.selvodor.activity;


import com.taobao.alijk.activity.ConsultDetailActivity;
import android.text.TextUtils;

import com.taobao.selvodor.business.in.ConsultAnswerContent;
import com.taobao.selvodor.consult2.EfficiencyTracker;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.presenter.ConsultDetailPresenter;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.selvodor.view.message.ConsultMessageWorkTopView;

import java.util.List;

public class ConsultWorkTopListener implements ConsultMessageWorkTopView.WorkTopCallback {
    final ConsultDetailActivity activity;

    public ConsultWorkTopListener(ConsultDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * The activity's presenter must be a ConsultDetailPresenter; any other presenter type throws
     * ClassCastException at the cast.
     */
    @Override
    public void onAnswerSelected(ConsultAnswerContent consultAnswerContent) {
        ((ConsultDetailPresenter) activity.getPresenter()).submitAnswer(consultAnswerContent);
    }

    @Override
    public void onOpen() {
        activity.reloadRecords();
    }

    @Override
    public void onClose() {
        activity.reloadRecords();
    }

    @Override
    public void onTextEntered(String reason) {
        // Only the exact string INFO refreshes the page data; any other reason, null included,
        // reloads the records.
        if ("INFO".equals(reason)) {
            activity.refreshData();
        } else {
            activity.reloadRecords();
        }
    }

    @Override
    public void onSendMessage(String msgContent, List<String> picUrls) {
        if (!TextUtils.isEmpty(msgContent)) {
            // Efficiency is reported before the length check, so a 600-character message is still
            // reported even though it is then rejected.
            EfficiencyTracker.getInstance().reportEfficiency(activity.consultId, msgContent.length());
            ConsultAnswerContent sendContent = new ConsultAnswerContent();
            sendContent.text = msgContent;
            // 判断字数，不能超过500字
            if (sendContent.text.length() <= 500) {
                // Picture urls are joined with commas, so [a.jpg, b.jpg] becomes "a.jpg,b.jpg"; a
                // null or empty list leaves pic at the new object's default.
                if (picUrls != null && picUrls.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < picUrls.size(); ++i) {
                        if (i != 0) {
                            sb.append(",");
                        }
                        sb.append(picUrls.get(i));
                    }
                    sendContent.pic = sb.toString();
                }

                activity.onAnswerSent(sendContent);
            } else {
                // The toast template receives the limit "500" and the actual length, for example
                // "501".
                DialogHelper.showShortToast(activity, String.format(activity.getString(ConsultResources.StringRes.selvodor_dr_consult_send_too_long), "500",
                        sendContent.text.length() + ""));
            }
        } else {
            DialogHelper.showShortToast(activity, activity.getString(ConsultResources.StringRes.selvodor_dr_consult_send_not_empty));
        }
    }

    @Override
    public void onClear() {
        EfficiencyTracker.getInstance().startTiming(activity.consultId);
    }
}

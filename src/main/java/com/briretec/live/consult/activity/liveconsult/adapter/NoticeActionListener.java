/*
 * Callbacks fired by the adapter's doctor follow, remind and same-ask taps.
 */
package com.briretec.live.consult.activity.liveconsult.adapter;

public interface NoticeActionListener {
    void onDoctorFocus();

    void onRemind(String operation);

    void onSameAsk(boolean isAdd, String questionId, int position);
}

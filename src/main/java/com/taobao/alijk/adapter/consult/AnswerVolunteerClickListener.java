/*
 * Handles taps on a volunteer-pool row's answer control. When the bound item has an id, uiend and
 * userIdIndex, it posts an answer event on the default EventBus; otherwise it shows an error
 * toast.
 */
package com.taobao.alijk.adapter.consult;

import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.taobao.selvodor.business.out.VolunteerConsultPoolItem;
import com.taobao.selvodor.dr.consult.ConsultResources.StringRes;
import com.taobao.selvodor.event.AnswerVolunteerConsultEvent;
import com.taobao.selvodor.utils.DialogHelper;

import de.greenrobot.event.EventBus;

class AnswerVolunteerClickListener implements android.view.View.OnClickListener {
    final VolunteerConsultPoolAdapter adapter;
    final VolunteerConsultPoolItem item;

    AnswerVolunteerClickListener(VolunteerConsultPoolAdapter adapter, VolunteerConsultPoolItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // All three strings must be non-empty. A null or empty value in any one of them sends the
        // tap to the toast branch instead.
        if (!TextUtils.isEmpty(item.id) && !TextUtils.isEmpty(item.uiend)
                && !TextUtils.isEmpty(item.userIdIndex)) {
            // uiend is Base64-decoded with flag 0 (Base64.DEFAULT) and made into a String with the
            // platform default charset before it goes into the event. id, userIdIndex and type
            // pass through unchanged.
            EventBus.getDefault().post(
                    new AnswerVolunteerConsultEvent(item.id, new String(Base64.decode(item.uiend, 0)),//base64解码使用
                            item.userIdIndex, item.type));
            return;
        } else {
            DialogHelper.showToastResource(StringRes.selvodor_dr_consult_volunteer_consult_pool_answer_click_error_toast);
        }
    }
}

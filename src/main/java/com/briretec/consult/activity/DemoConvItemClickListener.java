/*
 * Opens the IM consultation for a clicked row in the demo conversation list. It takes the row's
 * item from the presenter's model and builds a JSON extension string for ConsultSdk.openConsultIM.
 */
package com.briretec.consult.activity;

import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.briretec.consult.ConsultSdk;
import com.briretec.consult.business.out.DemoConvItem;
import com.briretec.consult.model.ConversationListModel;
import com.briretec.consult.presenter.ConvListPresenter;
import com.briretec.consult.util.Base64Utils;

class DemoConvItemClickListener implements AdapterView.OnItemClickListener {
    final DemoConvListActivity activity;

    DemoConvItemClickListener(DemoConvListActivity host) {
        this.activity = host;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The cast chain assumes the presenter is a ConvListPresenter whose model is a
        // ConversationListModel of DemoConvItem rows. Any other type throws ClassCastException.
        DemoConvItem item = (DemoConvItem)((ConversationListModel)((ConvListPresenter)activity.getPresenter()).getModel()).getItem(position);
        // Rows lacking visit info or doctor info are ignored, because both supply required fields
        // below.
        if (item.visitExtInfo == null || item.doctorInfo == null) {
            return;
        }
        String sessionId = item.visitExtInfo.sessionId;

        JSONObject ext = new JSONObject();
        ext.put("categoryCode", item.categoryCode);
        ext.put("doctorId", item.doctorInfo.doctorId);
        // The user id is Base64-encoded before it goes into the extension under "uiend".
        ext.put("uiend", Base64Utils.base64Encode(item.userId));

        ConsultSdk.openConsultIM(
                activity,
                sessionId,
                ext.toJSONString());
    }
}

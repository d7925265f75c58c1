/*
 * Finishes a successful grab once the conversation-create call reports back: it closes the loading
 * dialog and opens the consult chat with the order serialized as JSON.
 */
package com.taobao.selvodor.dr.helper;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.briretec.consult.ConsultSdk;
import com.briretec.consult.helper.ConvCreateHelper;
import com.taobao.selvodor.dr.business.out.RobOrderOutData;
import com.taobao.alijk.view.LoadingDialog;
import com.taobao.diandian.util.LogFacade;

final class RobOrderDismissCallback implements ConvCreateHelper.ResultCallback {
    final LoadingDialog dialog;
    final Context context;
    final RobOrderOutData robOrder;

    RobOrderDismissCallback(LoadingDialog loadingDialog, Context context, RobOrderOutData robOrderOutData) {
        this.dialog = loadingDialog;
        this.context = context;
        this.robOrder = robOrderOutData;
    }

    @Override
    public void onResult(int resultCode, Object data) {
        // resultCode and data are not read. The chat opens only while the dialog still shows and a
        // context exists, and any exception is logged rather than thrown.
        try {
            if (dialog != null && dialog.isShowing()) {
                if (context != null) {
                    dialog.dismiss();
                    ConsultSdk.openConsultIM(context, robOrder.sessionId, JSON.toJSONString(robOrder));
                }
            }
        } catch (Exception e) {
            LogFacade.error("FastConsultRobOrderHelper", "failed to dismiss robOrderDialog: " + e.getMessage());
        }

    }
}

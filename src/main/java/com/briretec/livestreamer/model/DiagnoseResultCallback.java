/*
 * Handles the diagnose list request started by loadDiagnoseList. On success it publishes the
 * reply's result list to the view model's diagnoseList. On failure it logs the server message
 * under the view model's tag.
 */
package com.briretec.livestreamer.model;

import com.briretec.client.livebase.bean.DiagnoseInfoD;
import com.briretec.livestreamer.bean.DiagnoseResult;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

class DiagnoseResultCallback implements RequestListener {

    final LiveConsultViewModel viewModel;

    DiagnoseResultCallback(LiveConsultViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onError(RemoteRequest request, Object tag, int code, MtopResponse response) {
        // Concatenation makes a null message print as the text null rather than throw.
        LogFacade.error("LiveConsultViewModel", "" + response.getRetMsg());
    }

    @Override
    public void onSuccess(RemoteRequest request, Object tag, int code, Object response) {
        // Replies of other types, including null, are ignored, and the previous list stays.
        if (response instanceof DiagnoseResult) {
            List<DiagnoseInfoD> list = ((DiagnoseResult) response).result;
            viewModel.diagnoseList.updateValue(list);
        }
    }

}

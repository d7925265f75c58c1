/*
 * LiveData observer that keeps the board's waiting-diagnose list in step with the latest emitted
 * list, without refreshing any UI.
 */
package com.briretec.livestreamer.metting.bottom;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.briretec.client.livebase.bean.DiagnoseInfoD;
import com.taobao.diandian.util.LogFacade;

import java.util.List;

class DiagnoseListObserver implements Observer {

    final LiveConsultMeetingBoard board;

    DiagnoseListObserver(LiveConsultMeetingBoard board) {
        this.board = board;
    }

    @Override
    public void onChanged(@Nullable Object obj) {
        // This is an unchecked cast: a list of another element type passes here and only fails
        // where its elements are read.
        List<DiagnoseInfoD> diagnoseInfoDS = (List<DiagnoseInfoD>) obj;
        updateDiagnoseList(diagnoseInfoDS);
    }

    public void updateDiagnoseList(@Nullable List<DiagnoseInfoD> list) {
        try {
            // A null emission is stored as is.
            this.board.diagnoseInfoList = list;
        } catch (Exception ex) {
            LogFacade.error(LiveConsultMeetingBoard.LOG_TAG, "observerDiagnoseListData Exception:" + ex.getMessage());
        }
    }
}

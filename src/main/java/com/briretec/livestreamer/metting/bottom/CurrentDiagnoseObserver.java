/*
 * LiveData observer that stores the latest current-diagnose value on the meeting board and redraws
 * the board for its state.
 */
package com.briretec.livestreamer.metting.bottom;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.briretec.livestreamer.bean.CurrentDiagnoseInfo;
import com.taobao.diandian.util.LogFacade;

class CurrentDiagnoseObserver implements Observer {

    final LiveConsultMeetingBoard board;

    CurrentDiagnoseObserver(LiveConsultMeetingBoard board) {
        this.board = board;
    }

    @Override
    public void onChanged(@Nullable Object obj) {
        CurrentDiagnoseInfo diagnoseInfo = (CurrentDiagnoseInfo) obj;
        updateCurrentDiagnose(diagnoseInfo);
    }

    public void updateCurrentDiagnose(@Nullable CurrentDiagnoseInfo diagnoseInfo) {
        // Any exception from the board's refresh is logged instead of thrown; the cast in
        // onChanged sits outside this try, so a wrong type still throws.
        try {
            this.board.currentDiagnose = diagnoseInfo;
            this.board.refreshUiForState();
        } catch (Exception ex) {
            LogFacade.error(LiveConsultMeetingBoard.LOG_TAG, "observerCurrentDiagnoseData Exception:" + ex.getMessage());
        }
    }
}

/*
 * Keeps the consult entry in the bottom bar in step with diagnose info from the view model. It
 * hides the entry when the component is inactive or no live diagnose exists. Otherwise it shows
 * the entry and stores the info on the component for onConsultClick. It then picks the entry's
 * text and background from the user's queue state.
 */
package com.briretec.live.consult.component;

import android.os.Build;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.briretec.client.live.res.R;
import com.briretec.client.livebase.constant.AHLiveConstants;
import com.briretec.live.consult.bean.DiagnoseInfoC;

class LiveDiagnoseObserver implements Observer {
    final LiveBottomBarComponent component;

    LiveDiagnoseObserver(LiveBottomBarComponent bottomBarComponent) {
        component = bottomBarComponent;
    }

    @Override
    public void onChanged(@Nullable Object diagnoseInfoC) {
        updateDiagnose((DiagnoseInfoC) diagnoseInfoC);
    }

    public void updateDiagnose(@Nullable DiagnoseInfoC diagnoseInfoC) {
        // Updates that hide the entry do not overwrite component.diagnoseInfo, so onConsultClick
        // keeps using the last value that was shown.
        if (!component.active || diagnoseInfoC == null || diagnoseInfoC.liveDiagnose == null) {
            component.contentView.hideRequestDiag();
        } else {
            component.contentView.showRequestDiag();
            component.diagnoseInfo = diagnoseInfoC;
            if (component.diagnoseInfo.liveDiagnose != null) {
                // Queued users (waiting, skipped or suspended, with a known preQueueNum) get the
                // grey background; everyone else gets the entrance copy on green.
                if (component.diagnoseInfo.userDiagnose != null &&
                        (AHLiveConstants.waitDiagnoseStatus.equals(component.diagnoseInfo.userDiagnose.status)
                                || AHLiveConstants.skippedStatus.equals(component.diagnoseInfo.userDiagnose.status)
                                || AHLiveConstants.suspendedStatus.equals(component.diagnoseInfo.userDiagnose.status)
                        ) && component.diagnoseInfo.userDiagnose.preQueueNum != null) {
                    component.contentView.setRequestDiagText(String.format("", component.diagnoseInfo.userDiagnose.preQueueNum));
                    // The background is set only on API 16 and above; older devices keep the
                    // entry's existing background.
                    if (Build.VERSION.SDK_INT >= 16) {
                        component.contentView.setRequestDiagBackground(R.drawable.ah_live_grey_shape);
                    }
                } else {
                    component.contentView.setRequestDiagText(diagnoseInfoC.liveDiagnose.entranceCopy);
                    if (Build.VERSION.SDK_INT >= 16) {
                        component.contentView.setRequestDiagBackground(R.drawable.ah_live_green_shape);
                    }
                }
            }
        }
    }
}

/*
 * Adds a disease picked elsewhere to the conclusion's disease list when the app raises an event
 * carrying its id and name. It skips duplicates, appends the new entry, then redraws the tags and
 * refreshes the button state.
 */
package com.briretec.consult.activity;

import android.text.TextUtils;

import com.briretec.client.uitils.EventListenerManager;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.business.out.DiseaseMarkInfo;

import java.util.Map;

class DiseaseAddListener implements EventListenerManager.EventHandler {
    final ConsultEditConclusionActivity activity;

    DiseaseAddListener(ConsultEditConclusionActivity host) {
        this.activity = host;
    }

    @Override
    public boolean handleEvent(String eventName, Map<String, String> event) {
        String diseaseId = event.get("diseaseId");
        String diseaseName = event.get("diseaseName");

        // Events missing either field are ignored.
        if (TextUtils.isEmpty(diseaseId) || TextUtils.isEmpty(diseaseName)) {
            return false;
        }

        // 新增诊断插入到末尾并且默认选中
        for (ConsultEditConclusionActivity.DiseaseInfo diseaseInfo : activity.selectedDiseases) {
            // Duplicates are matched by name only. A second event with the same name but a
            // different id adds nothing.
            if (diseaseName.equals(diseaseInfo.info.diseaseName)) {
                return false;
            }
        }

        DiseaseMarkInfo mark = new DiseaseMarkInfo();
        // diseaseId must be a decimal integer string, since Integer.parseInt throws
        // NumberFormatException otherwise.
        mark.diseaseId = Integer.parseInt(diseaseId);
        mark.diseaseName = diseaseName;

        activity.selectedDiseases.add(new ConsultEditConclusionActivity.DiseaseInfo(mark, true, true));
        LogFacade.warn("ConsultEditConclusionActivity", "NewDiseaseAdded");
        activity.diseaseTagAdapter.notifyDataChanged();
        activity.updateButtonState();
        // Every path returns false, whether or not a disease was added.
        return false;
    }
}

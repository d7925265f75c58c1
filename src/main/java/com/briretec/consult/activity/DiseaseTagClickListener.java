/*
 * Handles taps on the disease tags. A tap on the add position opens the disease search page. A tap
 * on a real tag toggles its selection, and unselecting a manually added tag removes it. After any
 * change to a real tag it redraws the tags and refreshes the button state.
 */
package com.briretec.consult.activity;

import android.view.View;

import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.client.view.layout.taglayout.AHTagLayout;
import com.briretec.client.view.layout.taglayout.TagFlowLayout;
import com.taobao.diandian.util.LogFacade;

class DiseaseTagClickListener implements TagFlowLayout.OnTagClickListener {
    final ConsultEditConclusionActivity activity;

    DiseaseTagClickListener(ConsultEditConclusionActivity host) {
        this.activity = host;
    }

    @Override
    public boolean onTagClick(View view, int position, AHTagLayout parent) {
        // The add tag sits one past the last disease. With 3 diseases, position 3 opens the search
        // page.
        if (position == activity.selectedDiseases.size()) {// add
            PageJumpUtil.jumpToActivity(view.getContext(), "akdoctor://page.akdoctor/flutter/diseaseSearch");
            return true;
        }

        ConsultEditConclusionActivity.DiseaseInfo diseaseInfo = activity.diseaseTagAdapter.getItem(position);
        // Toggling happens first, so the check below sees the new state. Tapping a selected added
        // tag unselects it and then removes it.
        diseaseInfo.selected = !diseaseInfo.selected;
        // 取消选中时，若该诊断是手动添加的，则删除列表中的该诊断
        if (diseaseInfo.added && !diseaseInfo.selected) {
            // This calls remove(int), so it removes by index, not by object.
            activity.selectedDiseases.remove(position);
            LogFacade.warn("ConsultEditConclusionActivity", "disease unselect removed:" + diseaseInfo.info.diseaseName);
        }

        activity.diseaseTagAdapter.notifyDataChanged();
        activity.updateButtonState();
        // Returning true in both branches reports the tap as consumed.
        return true;
    }
}

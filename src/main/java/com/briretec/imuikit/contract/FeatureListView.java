/*
 * Contract for a conversation view holding feature items that can be set, refreshed, cleared and
 * looked up by id.
 */
package com.briretec.imuikit.contract;

import android.view.View;

import com.briretec.imuikit.model.FeatureItemVO;

import java.util.List;

public interface FeatureListView extends ConversationView {
    void setFeatures(List<FeatureItemVO> features);
    void refreshFeatures();

    void clearFeatures();
    View findFeatureView(String featureId);
}

/*
 * Given a panel type and its feature list, returns the list of features to display.
 */
package com.briretec.imuikit.input;

import com.briretec.imuikit.model.PanelPageFeatureVO;

import java.util.List;

public interface PanelFeatureProvider {
    List<PanelPageFeatureVO> getPanelFeatures(int type, List<PanelPageFeatureVO> features);
}

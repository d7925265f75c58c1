package com.briretec.imuikit.view;

import android.view.View;

import com.briretec.imuikit.model.PanelPageFeatureVO;

import java.util.List;

/**
 * One panel below the input bar (features, emoticons) as BottomPanelManager handles it.
 */
public interface PanelView {
    /** The panel's view, added to the manager's container. */
    View getView();

    void setVisible(boolean visible);

    /** The pages and items the panel shows. */
    void setFeatures(List<PanelPageFeatureVO> pages);
}

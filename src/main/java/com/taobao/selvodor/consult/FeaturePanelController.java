/*
 * Wraps the feature grid view as a page controller: it registers itself as the grid's item click
 * listener and holds an ActionRegistry set from outside. The keyboard controller shows and hides
 * the panel through the base show and hide methods.
 */
package com.taobao.selvodor.consult;

import android.os.Bundle;
import android.view.View;

import com.briretec.consult.view.input.FeaturePanelView;

public class FeaturePanelController extends PageController implements FeaturePanelView.GridItemClickListener {

    private FeaturePanelView panelView;
    private ActionRegistry gridItemListener;

    public FeaturePanelController(ConsultPageHost host, Bundle arguments, View view) {
        super(host, arguments);
        // The given view must be a FeaturePanelView, or this cast throws.
        panelView = (FeaturePanelView) view;
        panelView.setOnGridItemClickListener(this);
    }

    @Override
    public View getView() {
        return panelView;
    }

    public void setGridItemListener(ActionRegistry gridItemListener) {
        this.gridItemListener = gridItemListener;
    }
}

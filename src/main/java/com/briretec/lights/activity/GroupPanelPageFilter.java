/*
 * Adjusts the feature list for one input panel page before it is shown. On page 3 it swaps the
 * icon of a single feature and leaves every other page untouched.
 */
package com.briretec.lights.activity;

import com.briretec.imuikit.model.PanelPageFeatureVO;
import com.briretec.imuikit.input.PanelFeatureProvider;

import java.util.List;

class GroupPanelPageFilter implements PanelFeatureProvider {
   final LightsGroupActivity activity;
   GroupPanelPageFilter(LightsGroupActivity activity){
      this.activity = activity;
   }

   @Override
   public List<PanelPageFeatureVO> getPanelFeatures(int pageIndex, List<PanelPageFeatureVO> pageFeatures) {
      // The list is changed in place and the same list is returned. If page 3 has no feature of
      // type "1", nothing changes.
      if (pageIndex == 3) {
         // only the first feature of type "1" gets the replacement icon
         for (PanelPageFeatureVO feature : pageFeatures) {
            if ("1".equals(feature.type)) {
               feature.iconUrl = "https://cdn.example/images/panel-icon-72.png";
               break;
            }
         }
      }

      return pageFeatures;
   }
}

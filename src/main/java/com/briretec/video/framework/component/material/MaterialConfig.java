/*
 * Input for ALHMaterialController: ACTION_FILTER reads filterConfig and the optional
 * filterListener, and ACTION_PASTER reads pasterConfig; the section an action needs must be
 * non-null.
 */
package com.briretec.video.framework.component.material;

import com.briretec.video.framework.component.material.filter.FilterManager;
import com.briretec.video.framework.markers.ActionMarker;
import com.briretec.video.framework.model.parser.MaterialDescriptor;
import com.briretec.video.framework.model.parser.MaterialSource;

public class MaterialConfig implements ActionMarker {

    public MaterialSource       filterConfig;
    public FilterManager.FilterInitListener filterListener;
    public MaterialDescriptor pasterConfig;

}

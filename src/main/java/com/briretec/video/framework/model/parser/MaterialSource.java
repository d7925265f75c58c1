package com.briretec.video.framework.model.parser;

import com.briretec.video.framework.markers.ActionMarker;

/**
 * Name, url and version of a material, as an ActionMarker.
 */
public interface MaterialSource extends ActionMarker {

    String getName();

    String getUrl();

    String getVersion();

}

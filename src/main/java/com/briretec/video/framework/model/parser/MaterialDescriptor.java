/*
 * Contract for an object that can report a material's name and URL.
 */
package com.briretec.video.framework.model.parser;

public interface MaterialDescriptor {

    String getName();

    String getUrl();

}

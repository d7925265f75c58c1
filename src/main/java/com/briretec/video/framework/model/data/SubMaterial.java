/*
 * Plain holder for one entry of a MaterialGroup: an id, a title and a cover path, all public and
 * null until set.
 */
package com.briretec.video.framework.model.data;

public class SubMaterial {

    public String materialId;

    public String title;

    public String coverPath;

}

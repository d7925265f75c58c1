/*
 * Adds five public string fields to ALHMaterial; none of them is parceled.
 */
package com.briretec.video.framework.model.data.material;

public class MaterialAttributes extends ALHMaterial {
    public String url;
    public String iconUrl;
    public String name2;
    public String description2;
    public String coverUrl;
}

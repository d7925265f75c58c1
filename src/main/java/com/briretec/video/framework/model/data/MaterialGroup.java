/*
 * Plain holder for a titled group of SubMaterial entries with a cover URL. Its fields are public
 * and may be null until a caller sets them.
 */
package com.briretec.video.framework.model.data;

import java.util.List;

public class MaterialGroup {

    public String title;

    public String coverUrl;

    public List<SubMaterial> subMaterials;

    public String getTitle() {
        return title;
    }

    public List<SubMaterial> getSubMaterials() {
        return subMaterials;
    }
}

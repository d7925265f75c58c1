/*
 * Reads the video materials for one category from the PasterManager singleton on every call and
 * keeps no copy. As a result, counts and items follow whatever list the manager currently holds.
 */
package com.briretec.video.framework.view.adapter;

import com.briretec.video.framework.component.material.PasterManager;
import com.briretec.video.framework.model.data.material.ALHMaterialBean;
import com.briretec.video.framework.model.data.material.ExtendedMaterialBean;
import com.briretec.video.framework.util.StringUtils2;

import java.util.List;

public class PasterMaterialSource {
    private String categoryId;

    public PasterMaterialSource(String categoryId) {
        this.categoryId = categoryId;
    }

    public List<ExtendedMaterialBean> getMaterials() {
        return PasterManager.getInstance().getPasterData(categoryId).getVideoMaterials();
    }

    public int getCount() {
        return getMaterials().size();
    }

    public ALHMaterialBean getMaterial(int position) {
        // The cast throws unless the entry is an ALHMaterialBean, and a position outside the list
        // throws as well.
        return (ALHMaterialBean) getMaterials().get(position);
    }

    /**
     * Returns the first material whose id matches by StringUtils2.sameContent, or null when none
     * matches.
     */
    public ExtendedMaterialBean findMaterial(String id) {
        ExtendedMaterialBean found = null;
        if (getMaterials() != null) {
            for (ExtendedMaterialBean item : getMaterials()) {
                if (StringUtils2.sameContent(item.getMaterialId(), id)) {
                    found = item;
                    break;
                }
            }
        }
        return found;
    }
}

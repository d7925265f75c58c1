/*
 * Collects materials across several batches and drops any that are null, have an empty id, or
 * repeat an id already held. It then gives typed views of the entries that are
 * ExtendedMaterialBean instances.
 */
package com.briretec.video.framework.model.data;

import android.text.TextUtils;

import com.briretec.video.framework.model.data.material.ALHMaterialBean;
import com.briretec.video.framework.model.data.material.ExtendedMaterialBean;

import java.util.ArrayList;
import java.util.List;

public class MaterialFilter {

    private List<ALHMaterialBean> materials = new ArrayList<>();

    /**
     * Each accepted material is added before the next one is checked, so duplicates within the
     * same batch are dropped too. The duplicate check scans the whole list, which makes adding n
     * items quadratic. If an exception occurs, it is only printed, and the items accepted before
     * it stay in the list.
     */
    public void addUnique(List<ALHMaterialBean> materials) {
        if (null != materials) {
            try {
                for (int i = 0; i < materials.size(); i++) {
                    ALHMaterialBean material = materials.get(i);
                    if (!isDuplicate(material)) {
                        this.materials.add(material);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null material or one with an empty id counts as a duplicate, so it is rejected rather than
     * stored. Ids are compared with equals and are case-sensitive.
     */
    private boolean isDuplicate(ALHMaterialBean material) {
        if (null == material || TextUtils.isEmpty(material.getMaterialId())) {
            return true;
        }

        for (ALHMaterialBean existing : materials) {
            if (material.getMaterialId().equals(existing.getMaterialId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a new list holding every ExtendedMaterialBean in insertion order. Entries of other
     * ALHMaterialBean types are left out.
     */
    public List<ExtendedMaterialBean> getMusicMaterials() {
        List<ExtendedMaterialBean> list = new ArrayList<>();
        for (ALHMaterialBean material : materials) {
            if (material instanceof ExtendedMaterialBean) {
                list.add((ExtendedMaterialBean) material);
            }
        }
        return list;
    }

    /**
     * Returns exactly the same selection as getMusicMaterials, with no extra filtering.
     */
    public List<ExtendedMaterialBean> getVideoMaterials() {
        return getMusicMaterials();
    }

    /**
     * Returns the live internal list, so changes made through it bypass the duplicate check.
     */
    public List<ALHMaterialBean> getMaterials() {
        return materials;
    }

    /**
     * Returns 0 when the list is null.
     */
    public int size() {
        if (null == materials)
            return 0;
        return materials.size();
    }

}

/*
 * Parses a JSON array of paper materials into ExtendedMaterialBean objects, each marked as
 * downloaded. Each bean's remark field holds its local path under the "paper/" folder of the
 * paster cache.
 */
package com.briretec.video.framework.model.parser;

import com.briretec.video.framework.base.CachePaths;
import com.briretec.video.framework.model.data.material.ALHMaterialBean;
import com.briretec.video.framework.model.data.material.ExtendedMaterialBean;
import com.briretec.video.framework.util.file.CoverImageUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaperMaterialParser {

    private List<ALHMaterialBean> materials = new ArrayList<>();

    /**
     * Appends to a list held by the instance and returns that same list, so a second parse on one
     * parser returns the entries from both documents.
     */
    public List<ALHMaterialBean> parse(JSONObject jsonRoot) {
        try {
            // A missing "materials" array leads to an exception that the empty catch swallows, so
            // the method returns the list unchanged.
            JSONArray jsonMaterials = jsonRoot.optJSONArray("materials");
            for (int i = 0; i < jsonMaterials.length(); i++) {
                JSONObject jsonMaterial = jsonMaterials.getJSONObject(i);
                ALHMaterialBean material = new ExtendedMaterialBean();
                material.setTitle(jsonMaterial.optString("title"));
                material.setMaterialId(jsonMaterial.optString("material_id"));
                // optInt falls back to 3 when "type" is missing or not numeric, and "top" falls
                // back to 0.
                material.setType(jsonMaterial.optInt("type", 3));
                material.setTop(jsonMaterial.optInt("top"));
                material.setCover(jsonMaterial.optString("cover_url"));
                // Marked as downloaded without checking that the file at the resolved path exists.
                material.setDownloaded(true);
                // For url "x/y.png", this passes the paster cache path and "paper/x/y.png" to
                // CoverImageUtils.resolvePath, and stores the result in remark.
                material.setRemark(CoverImageUtils.resolvePath(CachePaths.getPasterPath(), "paper/" + jsonMaterial.optString("url")));

                materials.add(material);
            }
        } catch (Exception e) {
        }
        return materials;
    }

}

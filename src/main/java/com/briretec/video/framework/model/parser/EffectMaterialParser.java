/*
 * Turns a JSON document of effect groups into a flat list of MaterialAttributes, one per
 * sub-material. Each entry gets cache paths built under the "effect/" folder of the material cache
 * root. parse appends to the list that getMaterials returns, so one instance can accumulate
 * several documents.
 */
package com.briretec.video.framework.model.parser;

import com.briretec.video.framework.component.material.audio.MaterialPaths;
import com.briretec.video.framework.model.data.material.MaterialAttributes;
import com.briretec.video.framework.util.file.CoverImageUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EffectMaterialParser {

    private List<MaterialAttributes> materials = new ArrayList<>();

    public List<MaterialAttributes> getMaterials() {
        return materials;
    }

    /**
     * A missing "materials" or "sub_materials" array makes optJSONArray return null. The resulting
     * exception is caught and printed, so everything parsed before it stays in the list.
     */
    public EffectMaterialParser parse(JSONObject jsonRoot) {
        try {
            JSONArray jsonMaterials = jsonRoot.optJSONArray("materials");
            for (int i = 0; i < jsonMaterials.length(); i++) {
                JSONObject jsonMaterial = jsonMaterials.getJSONObject(i);
                int top = jsonMaterial.optInt("top");
                String title = jsonMaterial.optString("title");
                String coverUrl = jsonMaterial.optString("cover_url");
                JSONArray jsonSubMaterials = jsonMaterial.optJSONArray("sub_materials");
                for (int j = 0; j < jsonSubMaterials.length(); j++) {
                    JSONObject jsonSubMaterial = jsonSubMaterials.getJSONObject(j);
                    // optString returns "" for a missing key, so a missing field never produces
                    // null here.
                    String materialId = jsonSubMaterial.optString("material_id");
                    String type = jsonSubMaterial.optString("type");
                    String title2 = jsonSubMaterial.optString("title");
                    String coverUrl2 = jsonSubMaterial.optString("cover_url");
                    String amatorkaUrl2 = jsonSubMaterial.optString("amatorka_url");
                    String url2 = jsonSubMaterial.optString("url");

                    MaterialAttributes material = new MaterialAttributes();
                    // The id goes into name2 and the sub-material title into url, so readers of
                    // MaterialAttributes must look for them in those fields.
                    material.name2 = materialId;
                    material.url = title2;
                    // For cover_url "a/c.png", this passes the cache root and "effect/a/c.png" to
                    // CoverImageUtils.resolvePath. A missing key passes just "effect/".
                    material.coverUrl = CoverImageUtils.resolvePath(MaterialPaths.getCacheRootDir(), "effect/" + coverUrl2);
                    material.description2 = CoverImageUtils.resolvePath(MaterialPaths.getCacheRootDir(), "effect/" + amatorkaUrl2);
                    material.iconUrl = CoverImageUtils.resolvePath(MaterialPaths.getCacheRootDir(), "effect/" + url2);
                    materials.add(material);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns this so a caller can chain parse(json).getMaterials(); calling parse again
        // appends to the same list.
        return this;
    }

}

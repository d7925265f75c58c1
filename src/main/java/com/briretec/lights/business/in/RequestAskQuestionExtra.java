/*
 * Holds extra data for an ask-question request.
 */
package com.briretec.lights.business.in;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RequestAskQuestionExtra implements IMTOPDataObject {

    /**
     * Each collection is created along with the object, so callers can add entries without a null
     * check. An unused collection serializes as empty rather than being left out.
     */
    @JSONField(name = "custom_extra")
    public Map<String, String> customExtra = new HashMap<>();
    @JSONField(name = "img_album_extra")
    public List imgAlbumExtra = new ArrayList();
    @JSONField(name = "fid_sign_map")
    public Map fidSignMap = new HashMap();
}

/*
 * Assigns view type numbers to template type names and keeps, per number, the template info,
 * render type, type name and full-span value. register stores these once per type name, so the
 * first item seen for a type fixes them. The getters then read them back by view type.
 */
package com.briretec.ahdxcontainer.b;

import android.text.TextUtils;
import android.util.SparseArray;

import com.briretec.ahdxcontainer.bean.AHDXCDataItem;
import com.briretec.ahdxcontainer.bean.AHDXCTemplateInfo;
import com.briretec.dinamicX.util.ValueParser;

import java.util.HashMap;

/**
 * 模板信息的缓存，按typeName分配viewType
 **/
public class TemplateCache {

    /**
     * Ids start at 1 because nextId is incremented before use, which leaves 0 free as the
     * not-found value of getTypeId.
     */
    private int nextId = 0;
    private HashMap<String, Integer> typeIds = new HashMap<>(128);
    private SparseArray<String> fullSpanValues = new SparseArray<>();
    private SparseArray<AHDXCTemplateInfo> templateInfos = new SparseArray<>();
    private SparseArray<String> renderTypes = new SparseArray<>();
    private SparseArray<String> typeNames = new SparseArray<>();

    public TemplateCache() {}

    public void register(int pos, AHDXCDataItem dataItem){
        if(dataItem == null){
            return;
        }
        AHDXCTemplateInfo info = dataItem.templateInfo;
        if(info == null){
            return;
        }
        String renderType = dataItem.getRenderType();
        String typeName = info.getTypeName();
        // Example: items of types A, B, A get ids 1, 2 and 1; the second A changes nothing, even
        // if its render type or info differ.
        if(!typeIds.containsKey(typeName)){
            nextId++;
            typeIds.put(typeName,nextId);
            renderTypes.put(nextId,renderType);
            typeNames.put(nextId,typeName);
            templateInfos.put(nextId,info);
            fullSpanValues.put(nextId,info.getIsFullSpan());
        }

    }

    /**
     * After clearing, getTypeId returns 0 for every name and getTemplateInfo returns null for
     * every view type.
     */
    public void clear(){
        fullSpanValues.clear();
        templateInfos.clear();
        typeNames.clear();
        typeIds.clear();
    }

    public AHDXCTemplateInfo getTemplateInfo(int viewType){
        return templateInfos.get(viewType);
    }

    public int getTypeId(String templateName){
        if(typeIds.containsKey(templateName)){
            // Checking containsKey first avoids unboxing a null Integer for an unknown name.
            return typeIds.get(templateName);
        }
        return 0;
    }

    public String getRenderType(int viewType){
        return renderTypes.get(viewType);
    }

    public String getTypeName(int viewType){
        return typeNames.get(viewType);
    }

    public boolean isFullSpan(int viewType, boolean defaultValue){
        String value = fullSpanValues.get(viewType);
        // A missing or empty value returns the default without parsing; otherwise ValueParser
        // decides, with the default passed as its fallback.
        if(TextUtils.isEmpty(value)){
            return defaultValue;
        }
        return ValueParser.parseBoolean(value,defaultValue);
    }

}

/*
 * Turns a JSON response into an AHDXContainerModule. Everything is read from the "result" object:
 * "global" and "protocol" become beans, and four arrays become lists of AHDXCDataItem through
 * parseDataItems. parse is the safe entry point, returning null instead of throwing. hasDataList
 * and getContainerType read single values from the raw JSON without building a module, and hasData
 * checks a module that has already been parsed.
 */
package com.briretec.ahdxcontainer;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briretec.ahdxcontainer.bean.AHDXCDataItem;
import com.briretec.ahdxcontainer.bean.AHDXCGlobalBean;
import com.briretec.ahdxcontainer.bean.AHDXContainerModule;
import com.briretec.ahdxcontainer.bean.ProtocolData;
import com.briretec.dinamicX.util.DxLogger;
import com.briretec.dinamicX.util.JsonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AHDXContainerDataParser {

    /**
     * Returns null when the root or its "result" is missing or empty, and when any exception is
     * thrown during parsing; the exception is logged.
     */
    @Nullable
    public static AHDXContainerModule parse(JSONObject rootObject) {
        try {
            return parseModule(rootObject);
        } catch (Exception e) {
            e.printStackTrace();
            DxLogger.error("AHDXCDataChangeParser", "data parse error:" + e.getMessage());
            return null;
        }
    }

    private static AHDXContainerModule parseModule(JSONObject rootObject) {
        // 模块数据
        AHDXContainerModule module = null;
        // An empty root or result yields null rather than an empty module.
        if (rootObject == null || rootObject.size() <= 0) {
            return null;
        }

        JSONObject resultObject = rootObject.getJSONObject("result");
        if (resultObject == null || resultObject.size() <= 0) {
            return null;
        }
        // From here on, a module is always returned. Sections that are absent or empty leave their
        // fields at default values, so a result holding only {"x":1} gives a module with every
        // list unset.
        module = new AHDXContainerModule();

        // 全局参数
        JSONObject globalObject = resultObject.getJSONObject("global");
        if (globalObject != null) {
            module.global = JsonUtils.toJavaObject(AHDXCGlobalBean.class, globalObject);
        }
        // 协议数据
        JSONObject protocolObject = resultObject.getJSONObject("protocol");
        if (protocolObject != null) {
            module.protocol = JsonUtils.toJavaObject(ProtocolData.class, protocolObject);
        }
        // 列表元素
        JSONArray orgArray = resultObject.getJSONArray("dataList");
        if (orgArray != null && orgArray.size() > 0) {
            module.dataList = parseDataItems(orgArray);
        }
        // 悬浮元素
        JSONArray floatJsonArr = JsonUtils.getJsonArray(resultObject, "floatingDataList");
        if (floatJsonArr != null && floatJsonArr.size() > 0) {
            module.floatingDataList = parseDataItems(floatJsonArr);
        }
        // 头部元素
        JSONArray headerJsonArr = JsonUtils.getJsonArray(resultObject, "headerDataList");
        if (headerJsonArr != null && headerJsonArr.size() > 0) {
            module.headerList = parseDataItems(headerJsonArr);
        }
        // 固定元素
        JSONArray opsJsonArr = JsonUtils.getJsonArray(resultObject, "fixedDataList");
        if (opsJsonArr != null && opsJsonArr.size() > 0) {
            module.fixedOperationGroupList = parseDataItems(opsJsonArr);
        }
        return module;
    }

    /**
     * Returns null for a null or empty array. Otherwise it returns a list that can be empty, for
     * example when every element is skipped.
     */
    private static List<AHDXCDataItem> parseDataItems(JSONArray dataJsonArray) {
        if (dataJsonArray == null || dataJsonArray.size() <= 0) {
            return null;
        }
        List<AHDXCDataItem> dataItems = new ArrayList<>();
        Iterator<Object> iterator = dataJsonArray.iterator();
        while (iterator.hasNext()) {
            Object object = iterator.next();
            // Non-object elements such as numbers or strings are skipped. For example, [1, {valid
            // item}, {invalid item}] yields a list of one item.
            if (!(object instanceof JSONObject)) {
                continue;
            }
            JSONObject dataObj = (JSONObject) object;
            AHDXCDataItem item = JsonUtils.toJavaObject(AHDXCDataItem.class, dataObj);
            if (item == null) {
                continue;
            }
            // Invalid items are logged and left out rather than failing the whole list.
            if (!item.isDataValid()) {
                DxLogger.warn("AHDXCDataChangeParser", "dataItem is not valid:" + item.toString());
                continue;
            }
            // The source object is kept on the item; AHDXSimpleAdapter later binds item.rawJsonObj
            // to the card view.
            item.rawJsonObj = dataObj;
            item.setExtensionRawJson(parseExtension(dataObj));
            dataItems.add(item);
        }
        return dataItems;
    }

    /**
     * Reads templateInfo.extension from the item JSON. Returns null when the object or
     * templateInfo is missing.
     */
    private static JSONObject parseExtension(JSONObject dataObj) {
        if (dataObj == null) {
            return null;
        }
        JSONObject template = JsonUtils.getJsonObject(dataObj, "templateInfo");
        if (template == null) {
            return null;
        }
        JSONObject extensionObj = JsonUtils.getJsonObject(template, "extension");
        return extensionObj;
    }

    /**
     * Applies the same result and dataList checks as parseModule without converting anything. Any
     * exception gives false.
     */
    public static boolean hasDataList(JSONObject jsonObject) {
        try {
            if (jsonObject != null && jsonObject.size() > 0) {
                JSONObject resultObject = jsonObject.getJSONObject("result");
                if (resultObject == null || resultObject.size() <= 0) {
                    return false;
                }
                JSONArray orgArray = resultObject.getJSONArray("dataList");
                return orgArray != null && orgArray.size() > 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Looks only at dataList; a module with only header, floating or fixed items counts as empty.
     */
    public static boolean hasData(AHDXContainerModule container) {
        return container != null && container.dataList != null && container.dataList.size() > 0;
    }

    /**
     * Follows the path result.global.containerInfo.type. It gives "" for null input or on an
     * exception, and passes "" as the default to getTypedValue.
     */
    public static String getContainerType(JSONObject jsonObject) {
        if (jsonObject == null) {
            return "";
        }
        try {
            JSONObject result = JsonUtils.getJsonObject(jsonObject, "result");
            JSONObject globalObj = JsonUtils.getJsonObject(result, "global");
            JSONObject containerInfoObj = JsonUtils.getJsonObject(globalObj, "containerInfo");
            return JsonUtils.getTypedValue(containerInfoObj, "type", String.class, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}

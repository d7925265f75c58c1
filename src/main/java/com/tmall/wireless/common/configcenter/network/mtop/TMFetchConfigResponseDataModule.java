/*
 * One config module, which moves between a fetch response and a database row. The cursor
 * constructor reads the "name", "json" and "content" columns, parsing content as a JSON array of
 * catalog items. toContentValues writes the same three columns back, with the catalog list
 * serialized to JSON. The reaction field is not stored in either direction.
 */
package com.tmall.wireless.common.configcenter.network.mtop;

import android.content.ContentValues;
import android.database.Cursor;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 拉取配置mtop具体信息返回类中具体的配置组信息
 */
public class TMFetchConfigResponseDataModule implements Serializable, IMTOPDataObject {
    public static final long serialVersionUID = 980451738L;
    //组内包含的配置列表
    public List<TMFetchConfigResponseDataModuleCatalog> catalogList  = new ArrayList<TMFetchConfigResponseDataModuleCatalog>();
    //配置组件名
    public String name = null;
    //配置组件状态类型
    public String reaction = null;
    //配置组件后缀标示
    public String json = null;

    /**
     * Leaves catalogList empty and every string null.
     */
    public TMFetchConfigResponseDataModule(){

    }

    /**
     * 构造函数
     * @param name 配置组件名
     * @param data 配置组内数据
     * @param json 配置组件后缀标示
     */
    public TMFetchConfigResponseDataModule(String name, String data,String json){
        this.name = name;
        this.json = json;
        // Replaces the default empty list with whatever is parsed from data.
        this.catalogList = JSON.parseArray(data, TMFetchConfigResponseDataModuleCatalog.class);
    }

    /**
     * 构造函数
     * @param cursor 数据库游标
     */
    public TMFetchConfigResponseDataModule(Cursor cursor){
        // A null cursor leaves the default empty list and null strings.
        if(cursor != null){
            // Content is parsed before name and json are read, so a failure while parsing it
            // leaves name and json null.
            try {
                String data = cursor.getString(cursor.getColumnIndex("content"));
                catalogList =  JSON.parseArray(data, TMFetchConfigResponseDataModuleCatalog.class);
                name = cursor.getString(cursor.getColumnIndex("name"));
                json = cursor.getString(cursor.getColumnIndex("json"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 数据库存储值
     */
    public ContentValues toContentValues(){
        ContentValues value = new ContentValues();
        value.put("name", name);
        value.put("json", json);
        // Uses the same JSON array form that the cursor constructor parses back from the "content"
        // column.
        String data = JSON.toJSONString(catalogList);
        value.put("content", data);
        return value;
    }

}

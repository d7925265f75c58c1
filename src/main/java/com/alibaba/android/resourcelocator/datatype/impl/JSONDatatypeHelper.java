/*
 * Turns a JSON array into a list of config objects, creating one instance of the given class per
 * element and letting it bind that element.
 */
package com.alibaba.android.resourcelocator.datatype.impl;

import com.alibaba.android.resourcelocator.datatype.IBaseConfigType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * T必须继承自IBaseConfigType
 */
public class JSONDatatypeHelper<T extends IBaseConfigType> {
    public JSONDatatypeHelper(){
    }

    @SuppressWarnings("unchecked")
    public List<T> createArray(Class clazz, JSONArray array){
        // Null input gives null; an empty array gives an empty list.
        if(clazz == null || array == null){
            return null;
        }
        List<T> result = new ArrayList<T>();
        for(int i=0;i<array.length();i++) {
            try{
                // Elements that throw or fail to bind are skipped silently.
                T obj = (T)clazz.newInstance();
                boolean success = obj.bindData(array.optJSONObject(i));
                if(success){
                    result.add(obj);
                }
            }catch(Exception e){
            }
        }
        return result;
    }
}

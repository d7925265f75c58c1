// Stands in for fastjson's TypeReference (a generic type token) and hands the work to Gson.
package com.alibaba.fastjson;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public class TypeReference<T> {
    final Type type;

    protected TypeReference() {
        type = argument();
    }

    /** Fills the type variables of the subclass's type argument, in order, with the given types. */
    protected TypeReference(Type... actualTypeArguments) {
        Type t = argument();
        if (t instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) t;
            Type[] args = p.getActualTypeArguments().clone();
            for (int i = 0, k = 0; i < args.length && k < actualTypeArguments.length; i++) {
                if (args[i] instanceof TypeVariable) args[i] = actualTypeArguments[k++];
            }
            t = $Gson$Types.newParameterizedTypeWithOwner(p.getOwnerType(), p.getRawType(), args);
        }
        type = t;
    }

    private Type argument() {
        Type s = getClass().getGenericSuperclass();
        if (!(s instanceof ParameterizedType)) throw new JSONException("TypeReference has no type argument: " + getClass().getName());
        return ((ParameterizedType) s).getActualTypeArguments()[0];
    }
}
